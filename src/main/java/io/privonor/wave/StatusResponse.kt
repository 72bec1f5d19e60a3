/*
 * Wraps a single ClickType status in an immutable proto2 message serialized by the
 * ShowExtrasAdapter in ADAPTER. Because status is non-null and has no default, every instance must
 * be built with one.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

class StatusResponse(
  @JvmField val status: ClickType,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StatusResponse, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StatusResponse) return false
    if (unknownFields != other.unknownFields) return false
    // Equality depends only on the unknown bytes and on ClickType's own equality.
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Because status can never be null, its hash always comes from ClickType's own hashCode, and
      // the total is cached in the inherited field unless it is 0.
      result = result * 37 + status.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<StatusResponse> = ShowExtrasAdapter(FieldEncoding.LENGTH_DELIMITED, StatusResponse::class, Syntax.PROTO_2)
  }
}
