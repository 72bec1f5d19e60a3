/*
 * Carries nine nullable event metadata fields as an immutable proto2 message, with unknown fields
 * from parsing kept alongside them. Encoding and decoding go through the companion ADAPTER,
 * equality compares the unknown fields and then each field in turn, and the hash is computed once
 * and then cached.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Unlike ProtoEnvelope, no argument has a default, so callers must pass every field and
 * unknownFields explicitly, using null for absent values.
 */
public class ProtoEventPayload(
  @JvmField public val eventId: String?,
  @JvmField public val sequence: Int?,
  @JvmField public val platform: String?,
  @JvmField public val release: String?,
  @JvmField public val environment: String?,
  @JvmField public val handled: Boolean?,
  @JvmField public val crashed: Boolean?,
  @JvmField public val level: Int?,
  @JvmField public val logger: String?,
  unknownFields: ByteString,
) : Message<ProtoEventPayload, Nothing>(ADAPTER, unknownFields) {
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProtoEventPayload) return false
    // Unknown fields take part in equality, so two payloads with identical fields but different
    // preserved unknown bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (eventId != other.eventId) return false
    if (sequence != other.sequence) return false
    if (platform != other.platform) return false
    if (release != other.release) return false
    if (environment != other.environment) return false
    if (handled != other.handled) return false
    if (crashed != other.crashed) return false
    if (level != other.level) return false
    if (logger != other.logger) return false
    return true
  }

  override fun hashCode(): Int {
    // Each field is folded in as result * 37 plus its hash, with null counting as 0. A null level
    // and a level of 0 therefore contribute the same, while a false flag contributes its Boolean
    // hash and not 0. A result of exactly 0 is never treated as cached.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (eventId?.hashCode() ?: 0)
      result = result * 37 + (sequence?.hashCode() ?: 0)
      result = result * 37 + (platform?.hashCode() ?: 0)
      result = result * 37 + (release?.hashCode() ?: 0)
      result = result * 37 + (environment?.hashCode() ?: 0)
      result = result * 37 + (handled?.hashCode() ?: 0)
      result = result * 37 + (crashed?.hashCode() ?: 0)
      result = result * 37 + (level?.hashCode() ?: 0)
      result = result * 37 + (logger?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Prints the base64 of the wire encoding, so logs show the encoded form and not readable fields.
   */
  override fun toString(): String = ADAPTER.encodeByteString(this).base64()

  public companion object {
    // The adapter named TcfConfigAdapter is cast to this message's adapter type and also passed to
    // the superclass.
    @JvmField
    public val ADAPTER: ProtoAdapter<ProtoEventPayload> = TcfConfigAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      ProtoEventPayload::class,
      Syntax.PROTO_2
    ) as ProtoAdapter<ProtoEventPayload>
  }
}
