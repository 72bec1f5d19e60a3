package com.elvovia.ad

import android.content.Context
import androidx.preference.PreferenceManager
import com.elvovia.ad.internal.AdCheckDispatcher
import com.elvovia.ad.internal.AdViewFactory
import com.elvovia.ad.internal.BeaconDispatcher
import com.elvovia.ad.internal.adselector.AdSelectionListener
import com.elvovia.ad.internal.adselector.AdSelector
import com.elvovia.ad.internal.bgtask.RequestContext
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
import com.elvovia.ad.internal.media_config.LogLevel
import com.elvovia.ad.internal.time.Clock
import com.elvovia.ad.internal.tracking_data.AdIdFetcher
import com.elvovia.ad.internal.tracking_data.TcfConsentObserver
import java.io.File
import java.util.concurrent.Executors

/**
 * Public start: builds the event hub, the signal collector, the ad context manager and the ad
 * selector for one app, watches the TCF consent, and loads ads for slots.
 */
class FiveAd private constructor(context: Context, config: FiveAdConfig, serverUrl: String?) {

    fun interface LoadListener {
        /** [creativeType] is null when the load failed with [errorCode]. */
        fun onResult(slotId: String, creativeType: CreativeType?, errorCode: FiveAdErrorCode?)
    }

    private val hub = GlobalEventHub()
    private val clock = Clock { System.currentTimeMillis() }
    private val httpClient = HttpClient(context, ConnectionManager())
    private val signalCollector = SignalCollector(clock, AdIdFetcher { null }, hub)
    private val adContextManager = AdContextManager(
        config,
        LocalCacheFileCollection(File(context.cacheDir, "elvovia")),
        clock,
        AuxiliaryResourceCacheDownloadManager(httpClient, Executors.newSingleThreadExecutor()),
        hub,
        AdViewFactory(context)
    )
    private val adSelector = AdSelector(
        adContextManager, AdCheckDispatcher(httpClient, serverUrl), signalCollector, clock, hub
    )
    // Kept here because shared preferences hold their listeners weakly.
    private val consentObserver = TcfConsentObserver(context, hub)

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
    }

    /** Selects and loads an ad for [slotId]; [listener] gets the result on the main thread or the worker. */
    fun loadAd(slotId: String, listener: LoadListener) {
        adSelector.requestSlot(
            adContextManager.createContext(slotId), AdFormat.CUSTOM_LAYOUT,
            object : AdSelectionListener {
                override fun onAdSuccessfullySelected(adContext: AdContext) =
                    listener.onResult(slotId, adContext.ad.creativeType, null)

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
