package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * The two list fields are taken as plain constructor parameters and copied into immutable
 * properties below; the rest are optional scalars where null means absent.
 */
class NetworkInfo2(
  @JvmField val network_type: Int?,
  @JvmField val network_subtype: Int?,
  @JvmField val signal_strength: Int?,
  @JvmField val is_roaming: Boolean?,
  network_transport_type: List<Int>,
  network_capabilities: List<Int>,
  @JvmField val bandwidth: Long?,
  @JvmField val is_metered: Boolean?,
  @JvmField val is_vpn: Boolean?,
  @JvmField val is_wifi: Boolean?,
  @JvmField val carrier_name: String?,
  unknownFields: ByteString
) : Message<NetworkInfo2, Nothing>(ADAPTER, unknownFields) {
  /**
   * Immutable copy guards against later edits to the caller's list; element order is kept and is
   * significant for equality.
   */
  @JvmField
  val network_transport_type: List<Int> = immutableCopyOf("network_transport_type", network_transport_type)

  @JvmField
  val network_capabilities: List<Int> = immutableCopyOf("network_capabilities", network_capabilities)

  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * List fields compare element by element in order, so the same values in a different order make
   * the messages unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NetworkInfo2) return false
    if (unknownFields != other.unknownFields) return false
    if (network_type != other.network_type) return false
    if (network_subtype != other.network_subtype) return false
    if (signal_strength != other.signal_strength) return false
    if (is_roaming != other.is_roaming) return false
    if (network_transport_type != other.network_transport_type) return false
    if (network_capabilities != other.network_capabilities) return false
    if (bandwidth != other.bandwidth) return false
    if (is_metered != other.is_metered) return false
    if (is_vpn != other.is_vpn) return false
    if (is_wifi != other.is_wifi) return false
    if (carrier_name != other.carrier_name) return false
    return true
  }

  /**
   * Lists are never null, so they hash directly; an empty list contributes 1.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (network_type?.hashCode() ?: 0)
      result = result * 37 + (network_subtype?.hashCode() ?: 0)
      result = result * 37 + (signal_strength?.hashCode() ?: 0)
      result = result * 37 + (is_roaming?.hashCode() ?: 0)
      result = result * 37 + network_transport_type.hashCode()
      result = result * 37 + network_capabilities.hashCode()
      result = result * 37 + (bandwidth?.hashCode() ?: 0)
      result = result * 37 + (is_metered?.hashCode() ?: 0)
      result = result * 37 + (is_vpn?.hashCode() ?: 0)
      result = result * 37 + (is_wifi?.hashCode() ?: 0)
      result = result * 37 + (carrier_name?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Renders the encoded message as base64 instead of listing its fields.
  override fun toString(): String = adapter.encodeByteString(this).base64()
  /**
   * NetworkInfoAdapter defines the wire encoding used by toString and by any serialisation of this
   * type.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NetworkInfo2> = NetworkInfoAdapter(FieldEncoding.LENGTH_DELIMITED,
        NetworkInfo2::class, Syntax.PROTO_2) as ProtoAdapter<NetworkInfo2>
  }
}
