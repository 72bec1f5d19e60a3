package com.elvovia.ad

import android.content.Context
import androidx.preference.PreferenceManager
import com.elvovia.ad.internal.AdCheckDispatcher
import com.elvovia.ad.internal.AdViewFactory
import com.elvovia.ad.internal.BeaconDispatcher
import com.elvovia.ad.internal.DataSyncJob
import com.elvovia.ad.internal.adselector.AdSelectionListener
import com.elvovia.ad.internal.adselector.AdSelector
import com.elvovia.ad.internal.bgtask.BackgroundTaskQueue
import com.elvovia.ad.internal.bgtask.BackgroundTaskRunner
import com.elvovia.ad.internal.bgtask.RequestContext
import com.elvovia.ad.internal.bgtask.TaskContext
import com.elvovia.ad.internal.bgtask.TaskQueue
import com.elvovia.ad.internal.cache.LocalCacheFileCollection
import com.elvovia.ad.internal.context.AdContext
import com.elvovia.ad.internal.context.AdContextManager
import com.elvovia.ad.internal.context.AdFormat
import com.elvovia.ad.internal.context.SignalCollector
import com.elvovia.ad.internal.http.HttpClient
import com.elvovia.ad.internal.http.auxcache.AuxiliaryResourceCacheDownloadManager
import com.elvovia.ad.internal.http.connection.ConnectionManager
import com.elvovia.ad.internal.hub.global.GlobalEventHub
import com.elvovia.ad.internal.logger.ExceptionLogger
import com.elvovia.ad.internal.media_config.LogLevel
import com.elvovia.ad.internal.time.Clock
import com.elvovia.ad.internal.tracking_data.AdIdFetcher
import com.elvovia.ad.internal.tracking_data.TcfConsentObserver
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.io.File
import java.util.concurrent.Executors

/**
 * Public start: builds the event hub, the signal collector, the ad context manager and the ad
 * selector for one app, watches the TCF consent, syncs the app's settings from the ad service
 * (a background task), and loads ads for slots; a loaded [FiveAdAd] is shown with its show call.
 */
class FiveAd private constructor(context: Context, config: FiveAdConfig, serverUrl: String?) {

    fun interface LoadListener {
        /** [ad] is null when the load failed with [errorCode]. */
        fun onResult(slotId: String, ad: FiveAdAd?, errorCode: FiveAdErrorCode?)
    }

    private val hub = GlobalEventHub()
    private val clock = Clock { System.currentTimeMillis() }
    private val httpClient = HttpClient(context, ConnectionManager())
    private val signalCollector = SignalCollector(clock, AdIdFetcher {
        // Null when the user limited ad tracking or Play services cannot tell.
        runCatching {
            AdvertisingIdClient.getAdvertisingIdInfo(context).takeUnless { it.isLimitAdTrackingEnabled }?.id
        }.getOrNull()
    }, hub)
    private val localCacheFiles = LocalCacheFileCollection(File(context.cacheDir, "elvovia"))
    private val downloads = AuxiliaryResourceCacheDownloadManager(httpClient, Executors.newSingleThreadExecutor())
    private val adContextManager = AdContextManager(
        config,
        localCacheFiles,
        clock,
        downloads,
        hub,
        AdViewFactory(context)
    )
    private val adSelector = AdSelector(
        adContextManager, AdCheckDispatcher(httpClient, serverUrl, localCacheFiles, downloads), signalCollector, clock, hub
    )
    // Kept here because shared preferences hold their listeners weakly.
    private val consentObserver = TcfConsentObserver(context, hub)
    internal val backgroundTasks = BackgroundTaskRunner(
        BackgroundTaskQueue(ExceptionLogger(hub)), clock,
        TaskContext(serverUrl?.let { RequestContext(it, config.appId) }, httpClient)
    )

    init {
        hub.tcfConsentListeners.add(signalCollector)
        if (serverUrl != null) {
            hub.beaconListeners.add(
                BeaconDispatcher(
                    TaskQueue(Executors.newSingleThreadExecutor()),
                    RequestContext(serverUrl, config.appId), httpClient, LogLevel.ERROR
                )
            )
        }
        PreferenceManager.getDefaultSharedPreferences(context)
            .registerOnSharedPreferenceChangeListener(consentObserver)
        consentObserver.updateConsentData()
        hub.taskListeners.add(backgroundTasks.listener)
        hub.postBackgroundTask(DataSyncJob(listOf(signalCollector, adContextManager)))
    }

    /** Selects and loads an ad for [slotId]; [listener] gets the result on the main thread or the worker. */
    fun loadAd(slotId: String, listener: LoadListener) = load(slotId, AdFormat.CUSTOM_LAYOUT, listener)

    /** Like [loadAd] for a full-screen (interstitial) ad, which [FiveAdAd.show] opens in [FiveAdActivity]. */
    fun loadFullScreenAd(slotId: String, listener: LoadListener) = load(slotId, AdFormat.INTERSTITIAL, listener)

    private fun load(slotId: String, format: AdFormat, listener: LoadListener) {
        adSelector.requestSlot(
            adContextManager.createContext(slotId), format,
            object : AdSelectionListener {
                override fun onAdSuccessfullySelected(adContext: AdContext) =
                    listener.onResult(slotId, FiveAdAd(slotId, adContext, hub), null)

                override fun onFailureToSelectAd(errorCode: FiveAdErrorCode) =
                    listener.onResult(slotId, null, errorCode)
            })
    }

    companion object {
        /** System property with the base URL of the ad service (ad check, beacons, downloads). */
        const val SERVER_URL_PROPERTY = "elvovia.ad.server"

        @JvmStatic
        fun initialize(context: Context, config: FiveAdConfig): FiveAd =
            FiveAd(context.applicationContext, config, System.getProperty(SERVER_URL_PROPERTY))
    }
}
