package io.privonor.wave

/**
 * The DSP side's registry of lazily built services (PrivonorAds, the DSP adapter, ad resources).
 * Java reads each as a static Lazy field; each member is added with its service type.
 */
object AdSdkRegistry {
    /** The ad asset cache (VAST media, end cards, HTML creatives). */
    @JvmField val cacheManager: Lazy<CacheManager> = lazy { CacheManager(ServiceLocator.application, ServiceLocator.eventSender) }
}
