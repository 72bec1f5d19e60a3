/*
 * Immutable protobuf message of four optional Boolean flags, built only by its constructor since
 * newBuilder always throws. Each flag has three states, true, false or null, and equals and
 * hashCode treat null as distinct from false. The hash is computed once and cached in the base
 * class. toString gives Base64 of the ADAPTER encoding.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

public class FlagsMessage(
  @JvmField public val flagA: Boolean? = null,
  @JvmField public val flagB: Boolean? = null,
  @JvmField public val flagC: Boolean? = null,
  @JvmField public val flagD: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<FlagsMessage, Nothing>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FlagsMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (flagA != other.flagA) return false
    if (flagB != other.flagB) return false
    if (flagC != other.flagC) return false
    if (flagD != other.flagD) return false
    return true
  }

  public override fun hashCode(): Int {
    // A cache value of 0 means not yet computed, so a real 0 hash is recomputed each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Boolean hashes are 1231 for true and 1237 for false, while null adds 0. With unknown hash
      // h and flagA true, the first step gives h*37 + 1231.
      result = result * 37 + (flagA?.hashCode() ?: 0)
      result = result * 37 + (flagB?.hashCode() ?: 0)
      result = result * 37 + (flagC?.hashCode() ?: 0)
      result = result * 37 + (flagD?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String = adapter.encodeByteString(this).base64()

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<FlagsMessage> = VideoPlayerSettingsAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      FlagsMessage::class, 
      Syntax.PROTO_2
    ) as ProtoAdapter<FlagsMessage>
  }
}
