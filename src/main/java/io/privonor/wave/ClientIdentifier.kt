package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Single required placementId field; any other fields read from the wire are kept only in unknownFields.
 */
class ClientIdentifier(
  @JvmField val placementId: String,
  unknownFields: ByteString
) : Message<ClientIdentifier, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClientIdentifier) return false
    // Unknown fields are compared first, so equal ids alone do not make two instances equal.
    if (unknownFields != other.unknownFields) return false
    if (placementId != other.placementId) return false
    return true
  }

  /**
   * With one field the hash is unknownFields.hashCode() * 37 + placementId.hashCode(), cached after the
   * first call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + placementId.hashCode()
      hashCode = result
    }
    return result
  }

  // Renders the encoded message as base64 instead of listing its fields.
  override fun toString(): String = adapter.encodeByteString(this).base64()
  /**
   * Encoded and decoded through MetaParamsAdapter.
   */
  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ClientIdentifier> = MetaParamsAdapter(FieldEncoding.LENGTH_DELIMITED,
        ClientIdentifier::class, Syntax.PROTO_2)
  }
}
