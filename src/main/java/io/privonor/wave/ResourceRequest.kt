/*
 * Immutable proto2 message naming a campaign, a creative and a session by optional strings, plus a
 * required AssetType mode, coded by the companion CreativeAdapter. The secondary constructor
 * covers the case where only the creative and the mode are known.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

public class ResourceRequest(
  @JvmField
  public val campaignId: String?,
  @JvmField
  public val creativeId: String?,
  @JvmField
  public val sessionId: String?,
  @JvmField
  public val mode: AssetType,
  unknownFields: ByteString
) : Message<ResourceRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Leaves campaignId and sessionId null and starts with empty unknown fields. Such an instance
   * equals another built the same way with a matching creativeId and mode.
   */
  public constructor(creativeId: String?, mode: AssetType) :
      this(null, creativeId, null, mode, ByteString.EMPTY)

  @Suppress("DEPRECATION")
  override fun newBuilder(): Nothing = throw
      java.lang.AssertionError("Builders are deprecated and only available in a javaInterop build; "
      + "see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ResourceRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (campaignId != other.campaignId) return false
    if (creativeId != other.creativeId) return false
    if (sessionId != other.sessionId) return false
    if (mode != other.mode) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The hash is computed once and cached in the inherited field. A computed value of 0 looks the
    // same as the unset state, so it would be recomputed on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + campaignId.hashCode()
      result = result * 37 + creativeId.hashCode()
      result = result * 37 + sessionId.hashCode()
      result = result * 37 + mode.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String = adapter.encodeByteString(this).base64()

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ResourceRequest> =
      CreativeAdapter(FieldEncoding.LENGTH_DELIMITED, ResourceRequest::class, Syntax.PROTO_2)
  }
}
