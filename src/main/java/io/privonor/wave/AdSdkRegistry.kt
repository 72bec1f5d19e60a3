package io.privonor.wave

/**
 * The DSP side's registry of lazily built services (PrivonorAds, the DSP adapter, ad resources).
 * Java reads each as a static Lazy field; each member is added with its service type.
 */
object AdSdkRegistry {
    /** The ad asset cache (VAST media, end cards, HTML creatives). */
    @JvmField val cacheManager: Lazy<CacheManager> = lazy { CacheManager(ServiceLocator.application, ServiceLocator.eventSender) }
    /** The DSP ad manager: bid token, load from a token (GetAdm, then the MRAID or VAST build) and show. */
    @JvmField val adManager: Lazy<AdManager> = lazy {
        val app = ServiceLocator.application
        AdManager(
            BidTokenGenerator(
                ServiceLocator.trackingInfoProvider, ServiceLocator.localUserStore, ServiceLocator.tcfConsentStore, ServiceLocator.consentStore,
                ServiceLocator.deviceInfoCollector,
                ServiceLocator.deviceCollector, ServiceLocator.lifecycle, ServiceLocator.preferencesStore, ServiceLocator.consentGate,
            ),
            SspServiceClient(DefaultClientFactory(app), RequestHeaders(ServiceLocator.trackingInfoProvider)),
            adCache.value,
            AdShowController(app, ServiceLocator.adRepository, ServiceLocator.analyticsTracker, ConnectionProvider(app, SchedulerHolder.secondary.value)),
            AdShowHooks(),
            ServiceLocator.analyticsTracker,
        )
    }
    /** [adManager]'s ad builder (MRAID container or VAST parse into adRepository), which Wave loads build through too. */
    @JvmField val adCache: Lazy<AdRequestDispatcher> = lazy {
        val app = ServiceLocator.application
        val deviceInfo = ServiceLocator.deviceInfoProvider.value
        AdRequestDispatcher(
            app, ServiceLocator.adRepository, VastParser(Partitioner(deviceInfo), ServiceLocator.eventSender, MacroTemplates()),
            VideoPlayerSettings(FlagsMessage()), OmSdkResourceProvider(app, cacheManager.value), RewardManager(ServiceLocator.adRepository), deviceInfo,
        )
    }
    /** The DSP side as Wave's PRIVONOR network; PrivonorDSPAdapterInitializer starts it before registering the providers below. */
    @JvmField val adSdkManager: Lazy<AdSdkManager> = lazy { AdSdkManager(adCache) }
    /** The PRIVONOR network's providers for mediation, one per ad type. */
    @JvmField val bannerAdProvider: Lazy<BannerAdapterImpl> = lazy { BannerAdapterImpl() }
    @JvmField val rewardedAdProvider: Lazy<RewardedAdProvider> = lazy { RewardedAdProvider() }
    @JvmField val interstitialAdProvider: Lazy<InterstitialAdProvider> = lazy { InterstitialAdProvider() }
}

/** Starting the DSP side inside Wave builds its ad builder, which the network's Wave loads build their creatives through. */
class AdSdkManager(private val adBuilder: Lazy<AdRequestDispatcher>) {
    fun initialize() {
        adBuilder.value
    }
}
