/*
 * Selects an ad for a slot in stages that hop between threads. First, signals are collected and
 * the resulting AdConfig is posted to the main thread. An AdCheckTask then runs on a new thread,
 * and a completed check is posted back to the main thread, where the first candidate is loaded
 * through AdContextManager. Each failure handler ends with one listener.onFailureToSelectAd call.
 * Signal and ad-load failures also send an error beacon, while check errors and an empty candidate
 * list send an ERROR remote log.
 */
package com.elvovia.ad.internal.adselector

import android.os.Handler
import android.os.Looper
import com.elvovia.ad.FiveAdErrorCode
import com.elvovia.ad.internal.AdCheckErrorCode
import com.elvovia.ad.internal.AdCheckDispatcher
import com.elvovia.ad.internal.AdCheckTask
import com.elvovia.ad.internal.DetailedError
import com.elvovia.ad.internal.ad.Ad
import com.elvovia.ad.internal.ad_check.AdCandidate
import com.elvovia.ad.internal.ad_check.AdCheckErrorListener
import com.elvovia.ad.internal.ad_check.AdCheckListener
import com.elvovia.ad.internal.ad_check.AdCheckOutcome
import com.elvovia.ad.internal.beacon.BeaconEvent
import com.elvovia.ad.internal.context.AdConfig
import com.elvovia.ad.internal.context.AdContextManager
import com.elvovia.ad.internal.context.AdFormat
import com.elvovia.ad.internal.context.LoadContext
import com.elvovia.ad.internal.context.LoadingContext
import com.elvovia.ad.internal.context.SignalCollector
import com.elvovia.ad.internal.hub.global.GlobalEventHub
import com.elvovia.ad.internal.logger.LogEvent
import com.elvovia.ad.internal.media_config.LogLevel
import com.elvovia.ad.internal.time.Clock

internal class AdSelector(
    val adContext: AdContextManager,
    val adCheckDispatcher: AdCheckDispatcher,
    val signalRequester: SignalCollector,
    clock: Clock,
    val globalLogger: GlobalEventHub
) {
    /**
     * This handler is bound to the main looper, so the posted steps loadAdForSlot and
     * selectFirstAd run on the main thread whichever thread delivered the callback.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    companion object {
        private val tag: String = AdSelector::class.java.toString()
    }

    fun requestSlot(
        loadContext: LoadContext,
        adFormat: AdFormat,
        listener: AdSelectionListener
    ) {

        // On success, the collected AdConfig continues through postLoadSlot. On failure, the
        // DetailedError goes to reportLoadFailure. The current wall-clock time is passed along
        // with the load context.
        signalRequester.collectSignals(loadContext, System.currentTimeMillis(),
            {
                postLoadSlot(it, adFormat, listener)
            },
            {
                reportLoadFailure(loadContext, listener, it)
            })
    }


    fun postLoadSlot(
        adConfig: AdConfig,
        adFormat: AdFormat,
        listener: AdSelectionListener,
    ) {
        mainHandler.post {
            loadAdForSlot(adConfig, adFormat, listener)
        }
    }

    fun reportLoadFailure(
        loadContext: LoadContext,
        listener: AdSelectionListener,
        it: DetailedError
    ) {
        // No AdConfig exists yet when signal collection fails, so the beacon is built from the raw
        // LoadContext.
        globalLogger.sendErrorBeacon(
            BeaconEvent(
                null, loadContext, it,
                null, 0L, null, null
            )
        )
        listener.onFailureToSelectAd(it.errorCode.code)
    }

    fun postSelectFirstAd(
        candidates: List<AdCandidate>,
        loadingContext: LoadingContext,
        listener: AdSelectionListener,
    ) {
        mainHandler.post {
            selectFirstAd(candidates, loadingContext, listener)
        }
    }

    fun handleAdCheckResult(
        loadingContext: LoadingContext,
        listener: AdSelectionListener,
        it: AdCheckOutcome
    ) {
        when (it.kind) {
            AdCheckOutcome.Kind.COMPLETED -> {
                // A COMPLETED outcome must carry candidates, and `!!` throws if they are null.
                // Only this branch is posted to the main handler; the other two call the listener
                // on the thread that delivered the outcome.
                postSelectFirstAd(it.candidates!!, loadingContext, listener)
            }

            AdCheckOutcome.Kind.NO_MATCHING_AD -> {
                listener.onFailureToSelectAd(FiveAdErrorCode.NO_AD)
            }

            AdCheckOutcome.Kind.CANCELLED -> {
                listener.onFailureToSelectAd(FiveAdErrorCode.SUPPRESSED)
            }
        }
    }

    fun reportSlotError(
        adConfig: AdConfig,
        listener: AdSelectionListener,
        it: DetailedError
    ) {
        val loadContext = adConfig.loadContext
        // Check errors are sent as an ERROR remote log tied to the slot's LoadContext, not as an
        // error beacon.
        globalLogger.sendRemoteLog(
            LogEvent(
                LogLevel.ERROR, loadContext, null,
                it.message()
            )
        )
        listener.onFailureToSelectAd(it.errorCode.code)
    }

    fun loadAdForSlot(
        adConfig: AdConfig,
        adFormat: AdFormat,
        listener: AdSelectionListener,
    ) {
        // adContext.syncedData is read once per load and bound into the LoadingContext that the
        // check task receives.
        val loadingContext = LoadingContext(
            adFormat, adConfig, adContext.syncedData.get(),
            // 呼び出された時点の時刻を loadingContext に紐付ける
            System.currentTimeMillis()
        )
        val task = AdCheckTask(
            adCheckDispatcher, loadingContext,
            // error handler
            AdCheckErrorListener {
                reportSlotError(adConfig, listener, it)
            },
            AdCheckListener {
                handleAdCheckResult(loadingContext, listener, it)
            }
        )
        // Each slot load starts its own unpooled thread, so the ad check runs off the main thread
        // that called this method.
        val thread = Thread(task)
        thread.start()
    }

    fun selectFirstAd(
        candidates: List<AdCandidate>,
        loadingContext: LoadingContext,
        listener: AdSelectionListener
    ) {
        // Only the first candidate is used and its order comes from the check result: for
        // candidates [A, B], A is loaded and B is ignored.
        if (candidates.isNotEmpty()) {
            val ad = candidates[0].ad
            selectAd(ad, loadingContext, listener)
            return
        }
        // An empty list after a COMPLETED check is logged remotely with
        // AD_CHECK_ERROR_WIN_AD_LIST_EMPTY, and that code is also passed to the listener.
        val winAdListEmpty = AdCheckErrorCode.AD_CHECK_ERROR_WIN_AD_LIST_EMPTY
        val e = DetailedError(winAdListEmpty)
        globalLogger.sendRemoteLog(
            LogEvent(
                LogLevel.ERROR, loadingContext.adConfig.loadContext, null,
                e.message()
            )
        )
        listener.onFailureToSelectAd(winAdListEmpty.code)
    }

    fun reportAdLoadFailure(
        loadingContext: LoadingContext,
        listener: AdSelectionListener,
        it: DetailedError
    ) {
        globalLogger.sendErrorBeacon(
            BeaconEvent(
                null, loadingContext.adConfig.loadContext, it,
                null, 0L, null, null
            )
        )
        listener.onFailureToSelectAd(it.errorCode.code)
    }

    fun selectAd(
        ad: Ad,
        loadingContext: LoadingContext,
        listener: AdSelectionListener
    ) {
        // Success goes straight to onAdSuccessfullySelected. Failure goes through
        // reportAdLoadFailure, which sends a beacon before notifying the listener.
        adContext.startAdLoad(ad, null, loadingContext.adConfig, loadingContext.adFormat,
            listener::onAdSuccessfullySelected,
            {
                reportAdLoadFailure(loadingContext, listener, it)
            }
        )
    }
}
