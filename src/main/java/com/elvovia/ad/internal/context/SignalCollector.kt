/*
 * Answers signal requests on one private handler thread by building an AdConfig from the current
 * media config and the advertising id. Data sync and TCF consent updates are posted to the same
 * thread, so mediaConfig, lastSyncTime and tcfConsent are only changed there, and each request
 * sees the updates posted before it. A request fails when GDPR applies or its slot is not
 * deliverable. An unknown slot still succeeds with a default slot config, while the event hub is
 * told why the slot was not found. After stop() quits the thread, posted work no longer runs.
 */
package com.elvovia.ad.internal.context

import android.os.Handler
import android.os.HandlerThread
import com.elvovia.ad.internal.AdCheckErrorCode
import com.elvovia.ad.internal.DataSyncResponse
import com.elvovia.ad.internal.DetailedError
import com.elvovia.ad.internal.hub.global.GlobalDataSyncListener
import com.elvovia.ad.internal.hub.global.GlobalEventHub
import com.elvovia.ad.internal.hub.global.TcfConsentListener
import com.elvovia.ad.internal.media_config.DefaultMediaConfigSlot
import com.elvovia.ad.internal.media_config.MediaConfig
import com.elvovia.ad.internal.media_config.SlotConfig
import com.elvovia.ad.internal.soundstate.SoundState
import com.elvovia.ad.internal.time.Clock
import com.elvovia.ad.internal.tracking_data.AdIdFetcher
import com.elvovia.ad.internal.tracking_data.TcfConsentData

internal class SignalCollector(
    private val clock: Clock,
    private val adIdFetcher: AdIdFetcher,
    private val globalEventHub: GlobalEventHub
) : GlobalDataSyncListener, TcfConsentListener {

    /**
     * Default configuration, used until the first data sync replaces it.
     */
    private var mediaConfig: MediaConfig =
        MediaConfig(
            ArrayList(),
            false,
            300000L,
            false,
            DefaultMediaConfigSlot(),
            MediaConfig.DEFAULT_SETTINGS
        )

    /**
     * Zero means no sync has been applied yet, which makes a missing slot report UNINITIALIZED
     * instead of SLOT_NOT_FOUND.
     */
    private var lastSyncTime: Long = 0
    private var tcfConsent: TcfConsentData? = null

    private val handlerThread = HandlerThread("signal collector worker thread").apply { start() }
    private val handler = Handler(handlerThread.looper)

    fun stop() {
        handlerThread.quit()
    }

    fun collectSignals(
        loadContext: LoadContext,
        now: Long,
        signalCollectCallback: SignalCollectCallback,
        signalErrorCollectCallback: SignalErrorCallback
    ) {
        handler.post {
            // A gdprApplies value of 1 rejects the request before the advertising id is fetched; a
            // null consent or any other value lets the request continue.
            if (tcfConsent?.gdprApplies == 1) {
                signalErrorCollectCallback.onError(
                    DetailedError(AdCheckErrorCode.LOAD_AD_ERROR_SIGNAL_COLLECT_GDPR_USER)
                )
                return@post
            }
            // The id is fetched on the worker thread, so a slow fetch delays every request and
            // update queued behind it.
            val advertisingId = adIdFetcher.fetch()
            val slotConfig =
                mediaConfig.slots.firstOrNull { it.slotId == loadContext.slotId }?.let { sc ->
                    AdConfig(loadContext, mediaConfig, sc, advertisingId)
                }
            if (slotConfig != null) {
                if (slotConfig.slotConfig.isDeliverable) {
                    signalCollectCallback.onSuccess(slotConfig)
                } else {
                    signalErrorCollectCallback.onError(
                        DetailedError(
                            AdCheckErrorCode.LOAD_AD_ERROR_SIGNAL_COLLECT_NOT_DELIVERABLE_SLOT
                        )
                    )
                }
                // This check runs whether or not the slot was deliverable. Example: with
                // lastSyncTime 1000, now 400000 and a threshold of 300000, 399000 > 300000, so
                // STALE_DATA is sent.
                if (now - lastSyncTime > mediaConfig.staleThresholdMillis) {
                    // Data is stale
                    globalEventHub.notifyReason(SignalFailReason.STALE_DATA)
                }
            } else {
                // Notify the global event hub
                val reason =
                    if (lastSyncTime == 0L) SignalFailReason.UNINITIALIZED
                    else SignalFailReason.SLOT_NOT_FOUND
                globalEventHub.notifyReason(reason)
                // Return a default unknown slot
                signalCollectCallback.onSuccess(
                    AdConfig(
                        loadContext,
                        mediaConfig,
                        SlotConfig(
                            loadContext.slotId,
                            true,
                            SoundState.UNSPECIFIED,
                            0.01,
                            false
                        ),
                        advertisingId
                    )
                )
            }
        }
    }

    override fun onDataSyncResponse(dataSyncResponse: DataSyncResponse) {
        // The sync time is read from the clock when the worker runs this update, not when the
        // response arrived.
        handler.post { lastSyncTime = clock.now(); mediaConfig = dataSyncResponse.mediaConfig }
    }

    override fun onTcfConsentUpdated(tcfConsentData: TcfConsentData) {
        // Replacing the consent on the worker keeps it ordered with the GDPR check in
        // collectSignals.
        handler.post { tcfConsent = tcfConsentData }
    }
}
