/*
 * Wire proto2 message holding seven optional display fields that cannot change after construction.
 * Encoding and decoding go through the companion ADAPTER, which is built from WifiFeaturesAdapter
 * and cast to ProtoAdapter<ClientSettings>. newBuilder always throws, so a changed copy has to be
 * made with the constructor.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class ClientSettings(
  val title: String?,
  val width: Int?,
  val height: Int?,
  val description: String?,
  val clickable: Boolean?,
  val visible: Boolean?,
  val enabled: Boolean?,
  unknownFields: ByteString
) : Message<ClientSettings, Nothing>(ADAPTER, unknownFields) {
  public override fun newBuilder(): Nothing = throw AssertionError(
      "Builders are deprecated and only available in a javaInterop build; " +
      "see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two instances are equal only if unknownFields and every nullable field match, and a null field
   * equals only null.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClientSettings) return false
    if (unknownFields != other.unknownFields) return false
    if (title != other.title) return false
    if (width != other.width) return false
    if (height != other.height) return false
    if (description != other.description) return false
    if (clickable != other.clickable) return false
    if (visible != other.visible) return false
    if (enabled != other.enabled) return false
    return true
  }

  /**
   * Caches the hash in super.hashCode, where 0 means not yet computed, so a hash that is exactly 0
   * is recomputed on every call; null fields contribute 0.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (title?.hashCode() ?: 0)
      result = result * 37 + (width?.hashCode() ?: 0)
      result = result * 37 + (height?.hashCode() ?: 0)
      result = result * 37 + (description?.hashCode() ?: 0)
      result = result * 37 + (clickable?.hashCode() ?: 0)
      result = result * 37 + (visible?.hashCode() ?: 0)
      result = result * 37 + (enabled?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    return adapter.encodeByteString(this).base64()
  }

  public companion object {
    @JvmField public val ADAPTER: ProtoAdapter<ClientSettings> = WifiFeaturesAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      ClientSettings::class, 
      Syntax.PROTO_2) as ProtoAdapter<ClientSettings>
  }
}
