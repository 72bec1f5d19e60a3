/*
 * Carries an optional numeric code and text message as an immutable proto2 message, encoded and
 * decoded by the UserExtAdapter held in ADAPTER, with field-by-field equality and a lazily cached
 * hash.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

class ErrorResponse(
  @JvmField val code: Int? = null,
  @JvmField val message: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ErrorResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so instances have to be created through the constructor.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ErrorResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (code != other.code) return false
    if (message != other.message) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // For example, with unknownFields hash u, code 5 and message null, the result is
      // (u*37+5)*37+0, because an Int hashes to itself and null hashes to 0.
      result = result * 37 + code.hashCode()
      result = result * 37 + message.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ErrorResponse> = UserExtAdapter(FieldEncoding.LENGTH_DELIMITED, ErrorResponse::class, Syntax.PROTO_2)
  }
}
