package io.privonor.wave

import io.privonor.wave.dsp.ads.BiddingTokenListener

/**
 * Builds the bid token once the device features are gathered: [features] is null when none were
 * collected (no consent), else they go into the token with the time they came in.
 */
class CollectedFeaturesHandler(
    private val startTime: Long,
    private val generator: BidTokenGenerator,
    private val listener: BiddingTokenListener,
) : (SdkConfigMessage?) -> Unit {
    override fun invoke(features: SdkConfigMessage?) =
        generator.generateBidToken(listener, startTime, features, features?.let { System.currentTimeMillis() })
}

/**
 * Takes the device feature results of [ConcurrentTasks.invokeAllWithTimeout] (completed in time or
 * not, a kotlin Result per feature): each failed or timed-out feature is logged, then [onFeatures]
 * builds the token. The collectors' models have no mapping onto the DeviceFeatures message
 * ([SdkConfigMessage]) in this build, so the token is built without features.
 */
class CollectionResultHandler(
    private val collector: DeviceCollector,
    private val onFeatures: (SdkConfigMessage?) -> Unit,
) : (Boolean, Map<Any?, Any?>) -> Unit {
    override fun invoke(completed: Boolean, results: Map<Any?, Any?>) {
        for ((feature, result) in results) {
            result?.let(::exceptionOrNull)?.let {
                WaveLogger.instance.warn(LogCategory.DeviceFeatures, "Device feature collection failed", it, "Feature" to feature.toString())
            }
        }
        onFeatures(null)
    }
}
