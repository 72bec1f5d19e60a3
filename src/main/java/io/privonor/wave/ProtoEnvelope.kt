/*
 * Holds an optional header and body as an immutable proto2 message whose encoding and decoding go
 * through the companion ADAPTER. Equality and hashing cover both fields plus any unknown fields
 * kept from parsing, and the hash is computed once and then cached.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

public class ProtoEnvelope(
  @JvmField public val header: EightFlagMessage? = null,
  @JvmField public val body: SevenFlagMessage? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProtoEnvelope, Nothing>(ADAPTER, unknownFields) {
  /**
   * Builders are not supported in this build, so this always throws; new values must be made
   * through the constructor.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is ProtoEnvelope) {
      return false
    }
    if (unknownFields != other.unknownFields) {
      return false
    }
    if (header != other.header) {
      return false
    }
    if (body != other.body) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field is the cache, and 0 means not yet computed, so a hash that
    // really sums to 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (header?.hashCode() ?: 0)
      result = result * 37 + (body?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Prints the base64 of the encoded bytes rather than a field listing.
   */
  override fun toString(): String = ADAPTER.encodeByteString(this).base64()

  public companion object {
    // The same adapter instance is handed to the Message superclass, so encoding any envelope goes
    // through it.
    @JvmField
    public val ADAPTER: ProtoAdapter<ProtoEnvelope> = ProtoEnvelopeAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      ProtoEnvelope::class,
      Syntax.PROTO_2
    ) as ProtoAdapter<ProtoEnvelope>
  }
}
