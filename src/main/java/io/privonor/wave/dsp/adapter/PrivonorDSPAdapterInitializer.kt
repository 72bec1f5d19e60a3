/*
 * Registers this network's ad providers with the shared registry and then starts it. initialize
 * gathers the banner, rewarded and interstitial providers into an AdapterInitRequest whose
 * callback is onCallbackCompleted. It touches the registry only while the init context is still
 * pending: it adds entries and a listener, drops PRIVONOR from the pending set, then calls
 * registry.initialize. Each later report flows through onCallbackCompleted, which counts it on a
 * shared counter and hands the results on when the count matches the number of network types.
 */
package io.privonor.wave.dsp.adapter

import android.content.Context
import io.privonor.wave.InitReport
import io.privonor.wave.AdNetworkType
import io.privonor.wave.AdSdkRegistry
import io.privonor.wave.AdapterAdEntry
import io.privonor.wave.AdapterInitRequest
import io.privonor.wave.AdapterSetup
import io.privonor.wave.BaseAdapterInitializer
import io.privonor.wave.CompletionTask
import io.privonor.wave.InitContext
import io.privonor.wave.InitializationState
import io.privonor.wave.PendingCallback
import io.privonor.wave.PendingInitState
import io.privonor.wave.ad.AdType

/**
 * Registers the PRIVONOR network's banner, rewarded and interstitial providers with the shared
 * registry, then starts the registry's own initialization.
 */
internal class PrivonorDSPAdapterInitializer : BaseAdapterInitializer() {
    override fun initialize(
        context: Context,
        setup: AdapterSetup,
        initContext: InitContext,
    ) {
        val adSdkManager = AdSdkRegistry.adSdkManager.value
        adSdkManager.initialize()

        val init = AdapterInitRequest(AdNetworkType.PRIVONOR, ::onCallbackCompleted)

        // A provider is added only when its adType matches its slot, so pendingAds may end up with
        // anywhere from zero to three entries.
        with(AdSdkRegistry.bannerAdProvider.value) {
            if (AdType.BANNER == adType) {
                init.pendingAds[adType] = this
            }
        }
        with(AdSdkRegistry.rewardedAdProvider.value) {
            if (AdType.VIDEO_REWARDED == adType) {
                init.pendingAds[adType] = this
            }
        }
        with(AdSdkRegistry.interstitialAdProvider.value) {
            if (AdType.INTERSTITIAL == adType) {
                init.pendingAds[adType] = this
            }
        }
        // The pending flag lets registration run once per context, and a second call returns here
        // without touching the registry.
        val pendingState = initContext as PendingInitState
        if (!pendingState.pending) return
        pendingState.pending = false
        val state = pendingState as InitializationState
        val registry = state.registry
        val config = state.config
        val appId = config.appId
        val appKey = config.appKey
        // Each entry is keyed by a network and ad type pair such as (PRIVONOR, BANNER), and it
        // carries the configured app id and key along with the completion callback.
        registry.holder.adapters +=
            init.pendingAds.map { (adType, adTypeHolder) ->
                (init.networkType to adType) to
                    AdapterAdEntry(appId, appKey, adTypeHolder, init.onCallbackCompleted)
            }
        registry.eventSink.listeners += init.listener
        // The network must be dropped from the pending set before registry.initialize() runs, so
        // that call no longer counts PRIVONOR as outstanding.
        registry.pendingAdapters -= init.networkType
        registry.initialize()
    }

    // Hands the collected results on once every network has reported back.
    private fun onCallbackCompleted(
        type: AdType,
        result: InitReport
    ) {
        // Clearing the pending flag means each report is counted once, so a repeated report
        // returns early.
        val callback = result as PendingCallback
        if (!callback.pending) return
        callback.pending = false
        val task = callback as CompletionTask
        val counter = task.counter
        val onDone = task.onDone
        val results = task.result
        // The counter is shared through the task, and onDone fires only on an exact match. If all
        // held three types, the third report would make the count 3 and fire it, and any later
        // increment would skip it.
        if (++counter.element == AdNetworkType.all.size) {
            onDone(results)
        }
    }
}
