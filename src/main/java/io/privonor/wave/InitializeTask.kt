package io.privonor.wave

import io.privonor.wave.dsp.adapter.PrivonorDSPAdapterInitializer
import io.privonor.wave.dsp.ads.PrivonorAdsInitializationListener
import io.privonor.wave.mediation.adapter.config.AdapterConfig
import io.privonor.wave.sdk.PrivonorInitializationListener

/**
 * Starts the SDK's one initialization. PrivonorWave.initialize runs it on the main thread after it
 * has taken InitState.started itself; PrivonorAds.initialize runs it on the primary executor, and
 * its form takes InitState.started here, so the Wave and DSP starts share one init.
 */
class InitializeTask private constructor(
    private val sdkHash: String?,
    private val listener: PrivonorInitializationListener?,
    private val takesStart: Boolean,
) : () -> Unit {
    constructor(listener: PrivonorInitializationListener?, sdkHash: String?) : this(sdkHash, listener, false)

    /** The DSP's app key is the SDK hash of the Wave start. */
    constructor(appKey: String, listener: PrivonorAdsInitializationListener?) :
        this(appKey, listener?.let { PrivonorInitializationListener(it::onInitialized) }, true)

    override fun invoke() {
        if (takesStart && InitState.started.getAndSet(true)) {
            // Already started: no second init; the listener hears when the first one is done.
            listener?.let { MainThreadPoster.runOnMainThread(InitializedNotify(it)) }
            return
        }
        CoroutineRunner.launch(SdkInitTask(listener, sdkHash))
    }
}

/** Tells [listener] that the SDK is initialized, waiting for the running init if needed. Main thread. */
class InitializedNotify(private val listener: PrivonorInitializationListener) : () -> Unit {
    override fun invoke() {
        ServiceLocator.lifecycle.waitForInitialization { listener.onInitialized() }
    }
}

/**
 * The init work, run off the main thread. It then marks the SDK ready on the main thread, runs
 * the calls queued until then, and tells [listener] and the listener set through
 * setInitializationListener.
 */
class SdkInitTask(
    private val listener: PrivonorInitializationListener?,
    private val sdkHash: String?,
) : () -> Unit {
    override fun invoke() {
        // The SDK hash goes to the request headers; the SDK config is fetched and applied to its
        // holders. The install referrer fetcher waits for the config's referrer section.
        ServiceLocator.trackingInfoProvider.clientId = sdkHash
        // Logged errors that pass the config's Sentry section go to the error reporter (once, if started again).
        WaveLogger.listeners.addIfAbsent(ServiceLocator.sentryLogListener)
        ServiceLocator.configClient.fetch(LanguageFilter(emptyList(), null, null, null, null, null, okio.ByteString.EMPTY),
            RequestHeaders(ServiceLocator.trackingInfoProvider).headers) {}
        ServiceLocator.installReferrerFetcher.initialize()
        // Wave's mediation start: the PRIVONOR network (the DSP side) registers its providers in the banner manager's adapters.
        PrivonorDSPAdapterInitializer().initialize(ServiceLocator.application, AdapterConfig(AdNetworkType.PRIVONOR, null, null),
            InitializationState(MediationRegistry(ServiceLocator.bannerManager.adapterFactory, listOf(AdNetworkType.PRIVONOR)) {}, MediationAppConfig(null, sdkHash)))
        MainThreadPoster.runOnMainThread {
            InitState.ready.set(true)
            ServiceLocator.lifecycle.ready()
            listOfNotNull(listener, InitState.initializationListener).distinct().forEach { it.onInitialized() }
        }
    }
}
