/*
 * Holds network and telephony readings as an immutable proto2 message: thirteen nullable fields, a
 * repeated radioAccessTechnologies list, and unknown bytes kept from decoding. ADAPTER encodes and
 * decodes it. equals and hashCode walk the same fields in the same order, and toString returns the
 * encoded bytes as Base64.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class NetworkInfoMessage(
  @JvmField val cellId: Int?,
  @JvmField val hasVoice: Boolean?,
  @JvmField val lac: Int?,
  @JvmField val isRoaming: Boolean?,
  @JvmField val mcc: Int?,
  @JvmField val operatorName: String?,
  @JvmField val signalStrength: Int?,
  @JvmField val carrierName: String?,
  @JvmField val isWifi: Boolean?,
  @JvmField val isDataEnabled: Boolean?,
  @JvmField val isAirplaneMode: Boolean?,
  @JvmField val isNetworkAvailable: Boolean?,
  @JvmField val networkType: String?,
  radioAccessTechnologies: List<String>,
  unknownFields: ByteString
) : Message<NetworkInfoMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Unlike the other fields this one is never null; when no values are given it is an empty list.
   * immutableCopyOf makes it read-only.
   */
  @JvmField val radioAccessTechnologies: List<String> = immutableCopyOf("radio_access_technologies", radioAccessTechnologies)

  /**
   * Always throws; to change a field, build a new instance with all fifteen constructor arguments,
   * since none has a default.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NetworkInfoMessage) return false
    // The checks stop at the first difference, and a null Boolean is unequal to false.
    if (unknownFields != other.unknownFields) return false
    if (cellId != other.cellId) return false
    if (hasVoice != other.hasVoice) return false
    if (lac != other.lac) return false
    if (isRoaming != other.isRoaming) return false
    if (mcc != other.mcc) return false
    if (operatorName != other.operatorName) return false
    if (signalStrength != other.signalStrength) return false
    if (carrierName != other.carrierName) return false
    if (isWifi != other.isWifi) return false
    if (isDataEnabled != other.isDataEnabled) return false
    if (isAirplaneMode != other.isAirplaneMode) return false
    if (isNetworkAvailable != other.isNetworkAvailable) return false
    if (networkType != other.networkType) return false
    if (radioAccessTechnologies != other.radioAccessTechnologies) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each nullable field adds 0 when null, while Boolean true and false add 1231 and 1237, so
      // hasVoice being null rather than false changes the hash.
      result = result * 37 + (cellId?.hashCode() ?: 0)
      result = result * 37 + (hasVoice?.hashCode() ?: 0)
      result = result * 37 + (lac?.hashCode() ?: 0)
      result = result * 37 + (isRoaming?.hashCode() ?: 0)
      result = result * 37 + (mcc?.hashCode() ?: 0)
      result = result * 37 + (operatorName?.hashCode() ?: 0)
      result = result * 37 + (signalStrength?.hashCode() ?: 0)
      result = result * 37 + (carrierName?.hashCode() ?: 0)
      result = result * 37 + (isWifi?.hashCode() ?: 0)
      result = result * 37 + (isDataEnabled?.hashCode() ?: 0)
      result = result * 37 + (isAirplaneMode?.hashCode() ?: 0)
      result = result * 37 + (isNetworkAvailable?.hashCode() ?: 0)
      result = result * 37 + (networkType?.hashCode() ?: 0)
      // List.hashCode depends on element order, so the same technologies in another order give a
      // different hash and are unequal.
      result = result * 37 + radioAccessTechnologies.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * The Base64 text carries no field names, so readings in logs have to be decoded to be read.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    // The cast is checked only as far as ProtoAdapter, because its type argument is erased at
    // runtime.
    @JvmField
    val ADAPTER: ProtoAdapter<NetworkInfoMessage> = TelephonyAndSimAdapter(FieldEncoding.LENGTH_DELIMITED, NetworkInfoMessage::class, Syntax.PROTO_2) as ProtoAdapter<NetworkInfoMessage>
  }
}
