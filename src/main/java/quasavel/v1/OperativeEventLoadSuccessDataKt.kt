@file:kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
package quasavel.v1

/**
 * Blocks receivers of enclosing message DSLs from being used implicitly inside this builder.
 */
@com.google.protobuf.kotlin.ProtoDslMarker
public object OperativeEventLoadSuccessDataKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  public class Dsl private constructor(
    private val _builder: quasavel.v1.OperativeEventRequestOuterClass.OperativeEventLoadSuccessData.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: quasavel.v1.OperativeEventRequestOuterClass.OperativeEventLoadSuccessData.Builder): Dsl = Dsl(builder)
    }

    /**
     * A new message is built on each call; the builder stays usable afterwards.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): quasavel.v1.OperativeEventRequestOuterClass.OperativeEventLoadSuccessData = _builder.build()

    /**
     * <code>optional int64 load_time_ms;</code>
     */
    public var loadTimeMs: kotlin.Long
      /**
       * An unset field reads as 0, so a real zero load time can only be told apart through
       * hasLoadTimeMs().
       */
      @JvmName("getLoadTimeMs")
      get() = _builder.getLoadTimeMs()
      @JvmName("setLoadTimeMs")
      set(value) {
        _builder.setLoadTimeMs(value)
      }
    /**
     * <code>optional int64 load_time_ms;</code>
     */
    public fun clearLoadTimeMs() {
      _builder.clearLoadTimeMs()
    }
    /**
     * <code>optional int64 load_time_ms;</code>
     * @return Whether the loadTimeMs field is set.
     */
    public fun hasLoadTimeMs(): kotlin.Boolean {
      // Being optional, the field tracks presence, so this stays true after an explicit set to 0.
      return _builder.hasLoadTimeMs()
    }

    /**
     * <code>optional bool cache_hit;</code>
     */
    public var cacheHit: kotlin.Boolean
      /**
       * Unset reads as false, the same as an explicit false; use hasCacheHit() to tell them apart.
       */
      @JvmName("getCacheHit")
      get() = _builder.getCacheHit()
      @JvmName("setCacheHit")
      set(value) {
        _builder.setCacheHit(value)
      }
    /**
     * <code>optional bool cache_hit;</code>
     */
    public fun clearCacheHit() {
      // Restores the unset state, not just the false value, so hasCacheHit() turns false.
      _builder.clearCacheHit()
    }
    /**
     * <code>optional bool cache_hit;</code>
     * @return Whether the cacheHit field is set.
     */
    public fun hasCacheHit(): kotlin.Boolean {
      return _builder.hasCacheHit()
    }

    /**
     * <code>optional int64 cached_asset_size_bytes;</code>
     */
    public var cachedAssetSizeBytes: kotlin.Long
      /**
       * Stored as int64, so sizes beyond the Int range fit without overflow; an unset field reads
       * as 0.
       */
      @JvmName("getCachedAssetSizeBytes")
      get() = _builder.getCachedAssetSizeBytes()
      @JvmName("setCachedAssetSizeBytes")
      set(value) {
        _builder.setCachedAssetSizeBytes(value)
      }
    /**
     * <code>optional int64 cached_asset_size_bytes;</code>
     */
    public fun clearCachedAssetSizeBytes() {
      _builder.clearCachedAssetSizeBytes()
    }
    /**
     * <code>optional int64 cached_asset_size_bytes;</code>
     * @return Whether the cachedAssetSizeBytes field is set.
     */
    public fun hasCachedAssetSizeBytes(): kotlin.Boolean {
      return _builder.hasCachedAssetSizeBytes()
    }

    /**
     * <code>optional int64 caching_time_ms;</code>
     */
    public var cachingTimeMs: kotlin.Long
      /**
       * An unset field reads as 0, so a zero reading alone doesn't show whether caching time was
       * recorded.
       */
      @JvmName("getCachingTimeMs")
      get() = _builder.getCachingTimeMs()
      @JvmName("setCachingTimeMs")
      set(value) {
        _builder.setCachingTimeMs(value)
      }
    /**
     * <code>optional int64 caching_time_ms;</code>
     */
    public fun clearCachingTimeMs() {
      _builder.clearCachingTimeMs()
    }
    /**
     * <code>optional int64 caching_time_ms;</code>
     * @return Whether the cachingTimeMs field is set.
     */
    public fun hasCachingTimeMs(): kotlin.Boolean {
      return _builder.hasCachingTimeMs()
    }

    /**
     * <code>optional int32 mandatory_files_requested;</code>
     */
    public var mandatoryFilesRequested: kotlin.Int
      /**
       * A 32-bit count; an unset field reads as 0, the same as a recorded count of zero.
       */
      @JvmName("getMandatoryFilesRequested")
      get() = _builder.getMandatoryFilesRequested()
      @JvmName("setMandatoryFilesRequested")
      set(value) {
        _builder.setMandatoryFilesRequested(value)
      }
    /**
     * <code>optional int32 mandatory_files_requested;</code>
     */
    public fun clearMandatoryFilesRequested() {
      _builder.clearMandatoryFilesRequested()
    }
    /**
     * <code>optional int32 mandatory_files_requested;</code>
     * @return Whether the mandatoryFilesRequested field is set.
     */
    public fun hasMandatoryFilesRequested(): kotlin.Boolean {
      return _builder.hasMandatoryFilesRequested()
    }
  }
}
