/*
 * Caches a campaign's assets for an ad. Required assets are fetched concurrently and all awaited;
 * optional assets are launched in the ad's own scope only after every required one succeeded. Each
 * call sends one timing diagnostic, tagged with a failure reason on failure. It returns true only
 * when no required asset returned a failure or threw.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.CacheResult
import com.unity3d.ads.core.extensions.elapsedMillis

import quasavel.v1.CampaignMetadataOuterClass.CampaignAsset

import java.util.concurrent.CancellationException

import kotlin.time.TimeSource

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class CacheAssets(
    private val cacheFile: CacheFile,
    private val sendDiagnosticEvent: SendDiagnosticEvent,
) {
    suspend operator fun invoke(
        adObject: AdObject,
        assets: List<CampaignAsset>,
    ): Boolean {
        val startMark = TimeSource.Monotonic.markNow()
        // The partition keeps the input order within each group; an empty required list awaits
        // nothing and counts as success.
        val (required, optional) = assets.partition { it.required }

        val result = try {
            Result.success(
                coroutineScope {
                    required
                        .map { asset -> async { cache(asset, adObject) } }
                        .awaitAll()
                }
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the caller's cancellation propagates instead of
            // becoming a failure result.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        // A null value means success. Otherwise it holds the first failed result's error name, or
        // else the thrown exception's message, falling back to its class name.
        val failureReason = result.fold(
            onSuccess = { results ->
                results.filterIsInstance<CacheResult.Failure>().firstOrNull()?.error?.name
            },
            onFailure = { it.message ?: it.javaClass.simpleName },
        )

        if (failureReason == null) {
            sendDiagnosticEvent("native_asset_cache_success_time", startMark.elapsedMillis(), adObject = adObject)
            // Optional assets are cached in the background; their failures are ignored.
            optional.forEach { asset ->
                adObject.adScope.launch {
                    try {
                        cache(asset, adObject)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                    }
                }
            }
        } else {
            sendDiagnosticEvent(
                "native_asset_cache_failure_time",
                startMark.elapsedMillis(),
                tags = mapOf("reason_debug" to failureReason),
                adObject = adObject,
            )
        }

        return failureReason == null
    }

    /**
     * Forwards the asset's URL, priority and required flag along with the ad object.
     */
    private suspend fun cache(asset: CampaignAsset, adObject: AdObject): CacheResult = cacheFile(
        url = asset.url,
        adObject = adObject,
        null,
        priority = asset.priority,
        required = asset.required,
    )
}
