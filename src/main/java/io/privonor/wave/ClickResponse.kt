/*
 * Holds the URL a click leads to as an immutable Wire message, and keeps fields this class does
 * not know as raw bytes. Equality and hashing cover both the URL and those bytes. Encoding and
 * decoding go through the ClickResponseAdapter that the companion exposes as ADAPTER.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * s2s_wrapper ClickResponse: the required URL a click leads to.
 */
class ClickResponse(
  @JvmField val url: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ClickResponse, Nothing>(ADAPTER, unknownFields) {
  /**
   * Calling newBuilder always throws, so a changed copy has to be built through the constructor.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClickResponse) return false
    return unknownFields == other.unknownFields &&
        url == other.url
  }

  /**
   * The hash is worked out once and kept in the inherited hashCode field, as unknownFields' hash
   * times 37 plus the URL's hash; a result of exactly 0 looks uncomputed and is recomputed on
   * every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      for (field in listOf<Any?>(url)) {
        result = result * 37 + (field?.hashCode() ?: 0)
      }
      hashCode = result
    }
    return result
  }

  /**
   * Prints the encoded message as base64, not the URL text.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ClickResponse> =
      ClickResponseAdapter(FieldEncoding.LENGTH_DELIMITED, ClickResponse::class, Syntax.PROTO_2)
  }
}
