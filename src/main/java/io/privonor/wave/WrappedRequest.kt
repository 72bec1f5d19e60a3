package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Wrapper around a single optional TimingCounters message; a null request encodes as an absent
 * field.
 */
class WrappedRequest(val request: TimingCounters?, unknownFields: ByteString) : Message<WrappedRequest, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is WrappedRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (request != other.request) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // With unknownFields empty and request null, the hash is 0, so it is recomputed each call
      // rather than cached.
      result = result * 37 + (request?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<WrappedRequest> = NetworkSettingsAdapter(FieldEncoding.LENGTH_DELIMITED, WrappedRequest::class, Syntax.PROTO_2) as ProtoAdapter<WrappedRequest>
  }
}
