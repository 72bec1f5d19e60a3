/*
 * Immutable proto2 message with an optional count and an optional nested AdEventPayload, encoded
 * through the companion RegsAdapter. Comparing or hashing a wrapper recurses into the nested
 * payload's own equals and hashCode.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

public class ConfigWrapper(
  @JvmField
  public val count: Int?,
  @JvmField
  public val event: AdEventPayload?,
  unknownFields: ByteString
) : Message<ConfigWrapper, Nothing>(ADAPTER, unknownFields) {
  @Suppress("DEPRECATION")
  override fun newBuilder(): Nothing = throw
      java.lang.AssertionError("Builders are deprecated and only available in a javaInterop build; "
      + "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConfigWrapper) return false
    if (unknownFields != other.unknownFields) return false
    if (count != other.count) return false
    // A null event and a non-null event compare unequal. Two non-null events fall through to
    // AdEventPayload.equals, which also compares their unknown fields.
    if (event != other.event) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // A null count or event adds 0 to the running value through Kotlin's nullable hashCode.
      result = result * 37 + count.hashCode()
      result = result * 37 + event.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String = adapter.encodeByteString(this).base64()

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConfigWrapper> =
      RegsAdapter(FieldEncoding.LENGTH_DELIMITED, ConfigWrapper::class, Syntax.PROTO_2) as ProtoAdapter<ConfigWrapper>
  }
}
