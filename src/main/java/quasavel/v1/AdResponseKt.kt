/*
 * Gives a Kotlin builder scope for AdResponse messages: Dsl wraps an AdResponse.Builder, each
 * property reads and writes one field straight through to that builder, and _build turns the
 * builder's state into an immutable message. A Dsl is made through _create, which the copy
 * extension uses.
 */
package quasavel.v1

public object AdResponseKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: quasavel.v1.AdResponseOuterClass.AdResponse.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: quasavel.v1.AdResponseOuterClass.AdResponse.Builder): Dsl = Dsl(builder)
    }

    /**
     * Each call builds from the builder's current state, so setter calls made afterwards leave a
     * message that is already built unchanged.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): quasavel.v1.AdResponseOuterClass.AdResponse = _builder.build()

    /**
     * <code>string ad_data;</code>
     */
    public var adData: kotlin.String
      @JvmName("getAdData")
      get() = _builder.getAdData()
      @JvmName("setAdData")
      set(value) {
        _builder.setAdData(value)
      }

    /**
     * <code>bytes ad_data_refresh_token;</code>
     */
    public var adDataRefreshToken: com.google.protobuf.ByteString
      /**
       * Bytes fields take and return ByteString, which is immutable, so the builder holds no array
       * the caller can still change.
       */
      @JvmName("getAdDataRefreshToken")
      get() = _builder.getAdDataRefreshToken()
      @JvmName("setAdDataRefreshToken")
      set(value) {
        _builder.setAdDataRefreshToken(value)
      }

    /**
     * <code>bytes tracking_token;</code>
     */
    public var trackingToken: com.google.protobuf.ByteString
      @JvmName("getTrackingToken")
      get() = _builder.getTrackingToken()
      @JvmName("setTrackingToken")
      set(value) {
        _builder.setTrackingToken(value)
      }

    /**
     * <code>CampaignMetadata campaign_metadata;</code>
     */
    public var campaignMetadata: quasavel.v1.CampaignMetadataOuterClass.CampaignMetadata
      @JvmName("getCampaignMetadata")
      get() = _builder.getCampaignMetadata()
      @JvmName("setCampaignMetadata")
      set(value) {
        _builder.setCampaignMetadata(value)
      }
  }
}
