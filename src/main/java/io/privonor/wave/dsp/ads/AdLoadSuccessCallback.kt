/*
 * Receives the outcome of an ad load. An error is wrapped as a LoadError and passed to onFailure.
 * A success logs timing, caches the ad in adCache under its token with the load time, and then
 * passes that token to onSuccess.
 */
package io.privonor.wave.dsp.ads

import io.privonor.wave.AdCallback
import io.privonor.wave.AdData
import io.privonor.wave.AdLoadError
import io.privonor.wave.AdManager
import io.privonor.wave.getAnalyticsParams
import io.privonor.wave.LogCategory
import io.privonor.wave.LogRecord
import io.privonor.wave.LogLevel
import io.privonor.wave.NetworkConfig
import io.privonor.wave.TotalTime
import io.privonor.wave.WaveLogger

internal class AdLoadSuccessCallback(
    val adData: NetworkConfig,
    val startTime: Long,
    val requestTime: Long,
    val adCache: AdManager,
    val onSuccess: (String) -> Unit,
    val onFailure: (PrivonorAdsAdLoadFailureException) -> Unit,
) : AdCallback {
    override fun onError(error: AdLoadError) {
        onFailure.invoke(PrivonorAdsAdLoadFailureException.LoadError(cause = error))
    }

    override fun onLoaded() {
        val logger = WaveLogger.instance
        val category = LogCategory.Load
        // LoadTime is measured from startTime and the total from requestTime. For a request at
        // 1000, a start at 1200 and a load at 1500, these give 300 and 500.
        val params = arrayOf<Pair<Any, Any?>>(
            *adData.getAnalyticsParams(),
            "LoadTime" to System.currentTimeMillis().minus(startTime),
            TotalTime.INSTANCE to System.currentTimeMillis().minus(requestTime),
        )
        logger.log(
            LogRecord(
                LogLevel.INFO,
                "Successfully loaded a new ad",
                mutableSetOf(category.tag()),
                null,
                params.toMap().mapKeys { it.key.toString() },
                17,
            ),
        )
        // The ad is cached before onSuccess runs, so the caller can already find it by its token.
        adCache.pendingAds[adData.token] = AdData(adData, System.currentTimeMillis())
        onSuccess(adData.token)
    }
}
