package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * Optional network and telephony readings; every scalar is nullable, so absence is kept apart from
 * false or 0.
 */
class NetworkInfoMessage(
  val cell_id: Int?,
  val has_voice: Boolean?,
  @JvmField val lac: Int?,
  val is_roaming: Boolean?,
  @JvmField val mcc: Int?,
  val operator_name: String?,
  val signal_strength: Int?,
  val carrier_name: String?,
  val is_wifi: Boolean?,
  val is_data_enabled: Boolean?,
  val is_airplane_mode: Boolean?,
  val is_network_available: Boolean?,
  val network_type: String?,
  radio_access_technologies: List<String>,
  unknownFields: ByteString
) : Message<NetworkInfoMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Copied immutably because equals and the cached hash depend on the list staying unchanged.
   */
  val radio_access_technologies: List<String> = immutableCopyOf("radio_access_technologies", radio_access_technologies)

  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NetworkInfoMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (cell_id != other.cell_id) return false
    if (has_voice != other.has_voice) return false
    if (lac != other.lac) return false
    if (is_roaming != other.is_roaming) return false
    if (mcc != other.mcc) return false
    if (operator_name != other.operator_name) return false
    if (signal_strength != other.signal_strength) return false
    if (carrier_name != other.carrier_name) return false
    if (is_wifi != other.is_wifi) return false
    if (is_data_enabled != other.is_data_enabled) return false
    if (is_airplane_mode != other.is_airplane_mode) return false
    if (is_network_available != other.is_network_available) return false
    if (network_type != other.network_type) return false
    // The list compares element by element in order, so the same technologies in another order
    // make the messages unequal.
    if (radio_access_technologies != other.radio_access_technologies) return false
    return true
  }

  /**
   * Hash covers unknownFields then all fourteen fields in declaration order; it is computed once
   * and reused unless the result is 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (cell_id?.hashCode() ?: 0)
      result = result * 37 + (has_voice?.hashCode() ?: 0)
      result = result * 37 + (lac?.hashCode() ?: 0)
      result = result * 37 + (is_roaming?.hashCode() ?: 0)
      result = result * 37 + (mcc?.hashCode() ?: 0)
      result = result * 37 + (operator_name?.hashCode() ?: 0)
      result = result * 37 + (signal_strength?.hashCode() ?: 0)
      result = result * 37 + (carrier_name?.hashCode() ?: 0)
      result = result * 37 + (is_wifi?.hashCode() ?: 0)
      result = result * 37 + (is_data_enabled?.hashCode() ?: 0)
      result = result * 37 + (is_airplane_mode?.hashCode() ?: 0)
      result = result * 37 + (is_network_available?.hashCode() ?: 0)
      result = result * 37 + (network_type?.hashCode() ?: 0)
      // The list is never null, so its hash is used directly; an empty list adds the empty-list
      // hash of 1.
      result = result * 37 + radio_access_technologies.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Output is the Base64 of the wire encoding, so the readings are not readable in logs.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NetworkInfoMessage> = TelephonyAndSimAdapter(FieldEncoding.LENGTH_DELIMITED, NetworkInfoMessage::class, Syntax.PROTO_2) as ProtoAdapter<NetworkInfoMessage>
  }
}
