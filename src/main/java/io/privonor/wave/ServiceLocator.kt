package io.privonor.wave

import android.app.Application

import io.privonor.wave.internal.WaveLifecycle

/**
 * Process-wide registry of lazily built services. Each provider is built on first use, not
 * when the object loads.
 */
object ServiceLocator {
   /**
    * Volatile so the double-checked write in setApplication is visible to other threads without
    * locking on read.
    */
   @Volatile private var app: Application? = null
   @JvmField val instance = this

   /** providerC: the SDK lifecycle; built on first read. */
   @JvmStatic val lifecycle: WaveLifecycle by lazy { WaveLifecycle() }
   val localUserStore: LocalUserStore by lazy { LocalUserStore(application) }

   @JvmStatic val jsonCodec: JsonCodec by lazy { JsonCodec(BuiltAdapters(listOf(WireMessageAdapterFactory.INSTANCE))) }
   @JvmStatic val preferencesStore: PreferencesStore by lazy { PreferencesStore(application, jsonCodec) }
   @JvmStatic val tcfConsentStore: ConsentStore by lazy { ConsentStore(preferencesStore, TokenParser) }
   @JvmStatic val consentStore: PreferenceStore by lazy { PreferenceStore(preferencesStore) }
   @JvmStatic val gatingConfigManager: GatingConfigManager by lazy { GatingConfigManager(lifecycle, preferencesStore) }
   @JvmStatic internal val consentGate: ConsentGate by lazy { ConsentGate(tcfConsentStore, consentStore, gatingConfigManager) }
   @JvmStatic val userProfileStore: UserProfileStore by lazy { UserProfileStore(preferencesStore, consentGate) }
   @JvmStatic val logConfigManager: LogConfigManager by lazy { LogConfigManager(lifecycle, preferencesStore) }
   @JvmStatic val sentryConfigHolder: SentryConfigHolder by lazy { SentryConfigHolder(lifecycle, preferencesStore) }
   @JvmStatic val configManager: ConfigManager by lazy { ConfigManager(lifecycle, preferencesStore) }
   /** Application activity callbacks; LastActivityTimeTracker records activity times in [lifecycle]. */
   @JvmField val lifecycleTracker: Lazy<ActivityLifecycleTracker> = lazy {
      ActivityLifecycleTracker(application).apply { addListener(LastActivityTimeTracker(LifecycleHost(lifecycle))) }
   }

   /**
    * Throws until an application is stored, so anything that needs the context must run after
    * initialization. Assigning it replaces the stored application.
    */
   @JvmStatic var application: Application
      get() = app ?: throw IllegalStateException("Context access before initialization")
      @JvmName("replaceApplication") set(value) { app = value }

   @JvmStatic val eventSender: EventSender by lazy { EventSender(okhttp3.OkHttpClient()) } // plain HTTP: VAST wrappers, pixels, assets
   /** The install referrer section of the SDK config and the fetcher that waits on it. */
   @JvmStatic val installReferrerController: InstallReferrerController by lazy { InstallReferrerController(lifecycle, preferencesStore) }
   @JvmStatic internal val installReferrerFetcher: InstallReferrerFetcher by lazy { InstallReferrerFetcher(application, preferencesStore, installReferrerController, ScheduledExecutor()) }

   /** The bid token's device feature collector, gated by [consentGate] for EventType.DEVICE. */
   @JvmStatic val deviceCollector: DeviceCollector by lazy { DeviceCollector(DeviceDataSource(application), consentGate, SchedulerHolder.secondary.value) }

   /** Device and app facts (screen, connection, installed apps); BaseActivity reads the Lazy. */
   @JvmField val deviceInfoProvider: Lazy<DeviceInfoProvider> = lazy { DeviceInfoProvider(application, ConnectionProvider(application, SchedulerHolder.secondary.value)) }

   /** Fetches the SDK config from the config service and applies it to the config holders above. */
   @JvmStatic val configClient: ConfigClient by lazy { ConfigClient({ DefaultClientFactory(application) }, preferencesStore, logConfigManager, sentryConfigHolder, gatingConfigManager, configManager, installReferrerController, AdSdkRegistry.adManager) }
   /** App, session, user and acquisition messages for the requests and headers. */
   @JvmStatic val trackingInfoProvider: TrackingInfoProvider by lazy { TrackingInfoProvider(application, userProfileStore, SessionManager(consentGate), preferencesStore, installReferrerFetcher) }

   /** Hands the logger's entries that pass the Sentry config to the error reporter; added to the logger at init. */
   @JvmStatic val sentryLogListener: SentryLogListener by lazy { SentryLogListener(SentryErrorReporter(application, trackingInfoProvider, userProfileStore, GpsAdIdProvider(application, preferencesStore, lifecycle, consentGate), eventSender, preferencesStore, jsonCodec), sentryConfigHolder) }

   @JvmStatic val adRepository: LoadedAdRepository by lazy { LoadedAdRepository() } // the DSP ads loaded and not yet shown, by ad id
   /** The Open Measurement sessions of the shown ads' views (web pages, video), reporting to [analyticsTracker]. */
   @JvmStatic internal val omidSessionManager: OmidSessionManager by lazy { OmidSessionManager(application, OmSdkResourceProvider(application, AdSdkRegistry.cacheManager.value), analyticsTracker) }
   /** The banner state machine of every placement; PrivonorBannerLayout reads it as bannerAdService. */
   @JvmStatic val bannerManager: BannerManager by lazy { BannerManager(AdLoader(lazy { DefaultClientFactory(application) }), AdapterStore(), BannerViewController(), RefreshScheduler(), RefreshTimers(), lifecycleTracker.value) }
   @JvmStatic val bannerAdService: BannerManager get() = bannerManager
   @JvmStatic internal val analyticsTracker: AnalyticsTracker by lazy { AnalyticsTracker() } // the shown ads' events and their listeners
   /** Sends ad events to the event tracker service (Notify) with the ad request and the headers. */
   @JvmStatic val adEventTracker: AdEventTracker by lazy { AdEventTracker(DefaultClientFactory(application), AdRequestBuilder(trackingInfoProvider, deviceInfoCollector, localUserStore), RequestHeaders(trackingInfoProvider)) }
   /** The trackers ShowTrackers adds to each shown ad: the event tracker service (Notify) under consent, a VAST ad's tracking pixels. */
   @JvmStatic internal val trackingEventTracker: TrackingEventTracker by lazy { TrackingEventTracker(adEventTracker, analyticsTracker, consentGate) }
   @JvmStatic internal val vastTracker: VastTracker by lazy { VastTracker(eventSender, deviceInfoProvider.value, analyticsTracker, MacroTemplates(), MacroContext(MetaDataReader(application))) }
   @JvmStatic val adManager: AdLoadManager by lazy { AdLoadManager(AdLoader(lazy { DefaultClientFactory(application) }), AdShowController(application, adRepository, analyticsTracker, deviceInfoProvider.value.connectionProvider)) } // PrivonorWave's fullscreen loads and shows
   @JvmStatic val deviceInfoCollector: DeviceInfoCollector by lazy { DeviceInfoCollector(deviceInfoProvider.value, GpsAdIdProvider(application, preferencesStore, lifecycle, consentGate)) } // the requests' OpenRTB device message
   /**
    * Only the first non-null application is kept; later calls are ignored. The second null check
    * inside the lock stops two racing callers from both writing it.
    */
   fun setApplication(app: Application?) {
      if (this.app == null) {
         synchronized(this) {
            if (this.app == null) {
               this.app = app
            }
         }
      }
   }
}
