/*
 * Defines a proto2 Wire message holding a string tag, an ExperimentGroup status and the
 * unknown-field bytes given to the constructor; instances are built with that constructor, since
 * newBuilder always throws.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

public class ClickTrackingInfo(
  @JvmField
  public val tag: String,
  @JvmField
  public val status: ExperimentGroup,
  unknownFields: ByteString
) : Message<ClickTrackingInfo, Nothing>(ADAPTER, unknownFields) {
  @Suppress("DEPRECATION")
  override fun newBuilder(): Nothing = throw
      java.lang.AssertionError("Builders are deprecated and only available in a javaInterop build; "
      + "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClickTrackingInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (tag != other.tag) return false
    if (status != other.status) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // Zero means not yet computed, so the hash is built once and stored in the base class field; a
    // hash that works out to zero is recomputed on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + tag.hashCode()
      result = result * 37 + status.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Renders the message as base64 of its encoded bytes, not as readable field values.
   */
  override fun toString(): String = adapter.encodeByteString(this).base64()

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ClickTrackingInfo> =
      ClickTrackingInfoAdapter(FieldEncoding.LENGTH_DELIMITED, ClickTrackingInfo::class, Syntax.PROTO_2) as ProtoAdapter<ClickTrackingInfo>
  }
}
