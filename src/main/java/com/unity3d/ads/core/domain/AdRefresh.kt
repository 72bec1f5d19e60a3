package com.unity3d.ads.core.domain

import com.google.protobuf.ByteString
import com.unity3d.ads.adplayer.AdPlayer
import com.unity3d.ads.adplayer.DeferredAdPlayer
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AdRefreshState
import com.unity3d.ads.core.data.repository.AdRepository
import quasavel.v1.ErrorOuterClass
import quasavel.v1.copy
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Refreshes deferred ads when an ad player broadcasts an AD_REFRESH event, allowing at most one
 * refresh per opportunity at a time.
 */
public class AdRefresh(
    private val scope: CoroutineScope,
    private val adRepository: AdRepository,
    private val cacheAssets: CacheAssets,
    private val refresh: Refresh,
    private val sendDiagnosticEvent: SendDiagnosticEvent,
    private val broadcastEvents: Flow<String> = AdPlayer.broadcastEventChannel,
) {
    // Opportunities with a refresh in flight.
    // Each ad can have at most one refresh in flight.
    private val refreshing: MutableSet<ByteString> =
        Collections.newSetFromMap(ConcurrentHashMap())

    // Guards startRequestObserver against a second invocation registering the
    // broadcastEvents collector twice.
    private val isRunning = AtomicBoolean(false)

    /**
     * Start listening for ad refresh events and fetch fresh ad data.
     */
    public fun startRequestObserver() {
        // A second call returns at once while a collector is active; the flag is cleared when the
        // collector ends, so a later call can start it again.
        if (!isRunning.compareAndSet(false, true)) return
        broadcastEvents
            .filter { isAdRefreshEvent(it) }
            .onEach {
                adRepository.getAllAds().values.forEach { ad ->
                    if (ad.adPlayer is DeferredAdPlayer && refreshing.add(ad.opportunityId)) {
                        // The refresh runs in the ad's own scope, so cancelling that scope also
                        // cancels the refresh.
                        ad.adScope.launch { refreshAd(ad) }.invokeOnCompletion {
                            // Runs on finish and on cancellation, so the opportunity can be refreshed again.
                            refreshing.remove(ad.opportunityId)
                        }
                    }
                }
            }
            .launchIn(scope)
            .invokeOnCompletion { isRunning.set(false) }
    }

    /**
     * Refresh Ad Data after delay as requested by the ad server.
     */
    internal suspend fun refreshAd(adObject: AdObject) {
        val player = adObject.adPlayer as? DeferredAdPlayer ?: return
        val ad = player.getCurrentAd()
        val delayMs = ad?.campaignMetadata?.adDataRefreshDelayMs
        // No refresh happens without a current ad, a non-empty refresh token and a positive server
        // delay; for example, a delay of 0 or -5 ms skips it.
        if (ad == null || ad.adDataRefreshToken.isEmpty() || delayMs == null || delayMs <= 0) return
        delay(delayMs.milliseconds)

        // Re-check after the delay: `show` may have committed during the refresh wait.
        if (player.isCommittedToShow) {
            report(adObject, AdRefreshState.REUSE_DURING_RELOAD)
            return
        }

        // Mark the ad as being reloaded unless a state is already set.
        if (adObject.adRefreshState == null) {
            adObject.adRefreshState = AdRefreshState.REUSE_DURING_RELOAD
        }

        // Any failure other than cancellation is recorded as REUSE_ERROR, and cancellation is
        // rethrown so the coroutine still stops.
        try {
            applyRefresh(adObject, player, ad.adDataRefreshToken)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            report(adObject, AdRefreshState.REUSE_ERROR)
        }
    }

    private suspend fun applyRefresh(adObject: AdObject, player: DeferredAdPlayer, token: ByteString) {
        val response = refresh.invoke(adObject.opportunityId, token)
        // Errors and empty responses decide the outcome before the player is touched, and only a
        // null outcome lets tryRefresh run.
        val shouldReuse = when {
            // API error during refresh
            response.hasError() -> if (response.error.errorCode == ErrorOuterClass.PublicErrorCode.PUBLIC_ERROR_CODE_LOAD_NO_FILL)
                // A no-fill error is kept apart from other errors so diagnostics can tell them
                // apart.
                AdRefreshState.REUSE_NO_FILL else AdRefreshState.REUSE_ERROR
            // No ad data or no assets to cache counts as no fill
            response.adData.isEmpty() || !response.hasCampaignMetadata() || response.campaignMetadata.assetsToCacheList.isEmpty() -> AdRefreshState.REUSE_NO_FILL
            // Caching the assets failed
            !cacheAssets.invoke(adObject, response.campaignMetadata.assetsToCacheList) -> AdRefreshState.REUSE_ERROR
            else -> null
        } ?: if (player.tryRefresh {
                // The current ad's data, tokens and metadata are replaced together from the same
                // response.
                it.copy {
                    this.adData = response.adData
                    this.adDataRefreshToken = response.adDataRefreshToken
                    this.trackingToken = response.trackingToken
                    this.campaignMetadata = response.campaignMetadata
                }
            }
        ) {
            // The player accepted the refresh.
            AdRefreshState.REUSE_RELOADED
        } else {
            // The player did not accept the refresh.
            AdRefreshState.REUSE_DURING_RELOAD
        }
        report(adObject, shouldReuse)
    }

    /**
     * The stored state and the diagnostic event always carry the same outcome.
     */
    private fun report(adObject: AdObject, outcome: AdRefreshState) {
        adObject.adRefreshState = outcome
        sendDiagnosticEvent(
            "native_ad_refresh_outcome",
            tags = mapOf("reason" to outcome.name),
            adObject = adObject
        )
    }

    /**
     * Check if a broadcast message is of event type "AD_REFRESH"
     */
    private fun isAdRefreshEvent(message: String): Boolean {
        // A malformed message or a missing eventType counts as not a refresh event instead of
        // throwing.
        return runCatching { JSONObject(message).optString("eventType") }.getOrNull() == "AD_REFRESH"
    }
}
