/*
 * Wraps three optional nested messages and any unknown field bytes as a Wire protobuf message.
 * Equality and hashing cover all four parts, and the text form is the Base64 of the message as
 * encoded by the shared ADAPTER.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class RequestBundle(
  @JvmField val header: LogSettings?,
  @JvmField val state: LogLevelConfig?,
  @JvmField val target: SentryLogsConfig?,
  unknownFields: ByteString
) : Message<RequestBundle, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so instances can only come from the constructor.
   */
  public override fun newBuilder(): Nothing = throw AssertionError(
      "Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RequestBundle) return false
    // Two bundles with equal fields but different unknown bytes count as unequal.
    if (unknownFields != other.unknownFields) return false
    if (header != other.header) return false
    if (state != other.state) return false
    if (target != other.target) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in super.hashCode, and 0 means not yet computed, so a hash that works out
    // to exactly 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null field adds 0, so with all three fields null the result is unknownFields.hashCode()
      // multiplied by 37 three times.
      result = result * 37 + (header?.hashCode() ?: 0)
      result = result * 37 + (state?.hashCode() ?: 0)
      result = result * 37 + (target?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    // Encodes the whole message, unknown bytes included.
    return adapter.encodeByteString(this).base64()
  }

  public companion object {
    /**
     * One adapter per class, declared length-delimited proto2, with its type fixed by an unchecked
     * cast.
     */
    @JvmField public val ADAPTER: ProtoAdapter<RequestBundle> = LoggingConfigAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      RequestBundle::class, 
      Syntax.PROTO_2) as ProtoAdapter<RequestBundle>
  }
}
