/*
 * Holds one ad session request as an immutable Wire protobuf message in proto2 syntax, with five
 * non-null parts, six optional ones and any unrecognized wire bytes. The constructor hands the
 * companion ADAPTER to the Message base class, and toString encodes through it. Equality and
 * hashing cover every field together with unknownFields, and the hash is cached on the base class
 * once computed.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * bidRequest to requestId are non-null and always hashed directly. payload, stringPair and settings have no
 * default, so every caller must pass them, even as null.
 */
public class AdSessionConfig(
  @JvmField public val bidRequest: AdCreative,
  @JvmField public val sdk: ApiRecord,
  @JvmField public val session: StringValue,
  @JvmField public val placementConfigId: String,
  @JvmField public val requestId: String,
  @JvmField public val placement: AdPlacement? = null,
  @JvmField public val payload: AdPayload?,
  @JvmField public val stringPair: WrapperInfo?,
  @JvmField public val settings: SettingsMessage?,
  @JvmField public val timestamp: Timestamp? = null,
  @JvmField public val sdkConfig: SdkConfigMessage? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AdSessionConfig, Nothing>(ADAPTER, unknownFields) {
  /**
   * Calling this always throws, so a changed copy has to be built through the constructor instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AdSessionConfig) return false
    // Unknown fields count too, so two messages with the same known fields but different
    // unrecognized bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (bidRequest != other.bidRequest) return false
    if (sdk != other.sdk) return false
    if (session != other.session) return false
    if (placementConfigId != other.placementConfigId) return false
    if (requestId != other.requestId) return false
    if (placement != other.placement) return false
    if (payload != other.payload) return false
    if (stringPair != other.stringPair) return false
    if (settings != other.settings) return false
    if (timestamp != other.timestamp) return false
    if (sdkConfig != other.sdkConfig) return false
    return true
  }

  public override fun hashCode(): Int {
    // super.hashCode caches the result and 0 means not yet computed, so a message whose hash
    // really comes out as 0 is rehashed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + bidRequest.hashCode()
      result = result * 37 + sdk.hashCode()
      result = result * 37 + session.hashCode()
      result = result * 37 + placementConfigId.hashCode()
      result = result * 37 + requestId.hashCode()
      // An absent optional field adds 0, so with placement null this step is just result * 37.
      result = result * 37 + (placement?.hashCode() ?: 0)
      result = result * 37 + (payload?.hashCode() ?: 0)
      result = result * 37 + (stringPair?.hashCode() ?: 0)
      result = result * 37 + (settings?.hashCode() ?: 0)
      result = result * 37 + (timestamp?.hashCode() ?: 0)
      result = result * 37 + (sdkConfig?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  /**
   * Gives the base64 of the encoded bytes rather than field names, re-encoding on each call, so
   * logged output must be decoded to read.
   */
  public override fun toString(): String = adapter.encodeByteString(this).base64()

  public companion object {
    // Exposed as a static field so Java callers reach it as AdSessionConfig.ADAPTER.
    @JvmField
    public val ADAPTER: ProtoAdapter<AdSessionConfig> = RequestAdRequestAdapter(
      FieldEncoding.LENGTH_DELIMITED, 
      AdSessionConfig::class, 
      Syntax.PROTO_2
    )
  }
}
