package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Wire message whose fields are all optional proto2 values, so null means the field was absent on
 * the wire; unknownFields keeps tags this class does not model so they survive a re-encode.
 */
class SdkEventPayload(val eventName: String?, val eventCount: Int?, val ratio: Double?, val timestampMillis: Long?, val sessionId: String?, val isTracking: Boolean?, val isForeground: Boolean?, val isCharging: Boolean?, val isOptedOut: Boolean?, val isRooted: Boolean?, unknownFields: ByteString) : Message<SdkEventPayload, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SdkEventPayload) return false
    if (unknownFields != other.unknownFields) return false
    if (eventName != other.eventName) return false
    if (eventCount != other.eventCount) return false
    if (ratio != other.ratio) return false
    if (timestampMillis != other.timestampMillis) return false
    if (sessionId != other.sessionId) return false
    if (isTracking != other.isTracking) return false
    if (isForeground != other.isForeground) return false
    if (isCharging != other.isCharging) return false
    if (isOptedOut != other.isOptedOut) return false
    if (isRooted != other.isRooted) return false
    return true
  }

  override fun hashCode(): Int {
    // Caches the hash in the Message base field; 0 means not yet computed, so a message whose real
    // hash is 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field folds in as result * 37 + fieldHash, with null counting as 0; reordering these
      // lines changes every hash value.
      result = result * 37 + (eventName?.hashCode() ?: 0)
      result = result * 37 + (eventCount?.hashCode() ?: 0)
      result = result * 37 + (ratio?.hashCode() ?: 0)
      result = result * 37 + (timestampMillis?.hashCode() ?: 0)
      result = result * 37 + (sessionId?.hashCode() ?: 0)
      result = result * 37 + (isTracking?.hashCode() ?: 0)
      result = result * 37 + (isForeground?.hashCode() ?: 0)
      result = result * 37 + (isCharging?.hashCode() ?: 0)
      result = result * 37 + (isOptedOut?.hashCode() ?: 0)
      result = result * 37 + (isRooted?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * toString yields the Base64 of the encoded bytes rather than field names, so logs show only an
   * opaque string.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SdkEventPayload> = BatteryAndPowerAdapter(FieldEncoding.LENGTH_DELIMITED, SdkEventPayload::class, Syntax.PROTO_2) as ProtoAdapter<SdkEventPayload>
  }
}
