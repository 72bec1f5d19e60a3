package com.vungle.ads.internal

import android.os.SystemClock
import com.vungle.ads.internal.protos.Sdk.SDKMetric

/**
 * A metric for [AnalyticsClient.logMetric]: its type and the value sent with it.
 */
sealed class Metric(val type: SDKMetric.SDKMetricType) {
    abstract val value: Long
}

/** One occurrence: sent with value 1. */
class MetricEvent(type: SDKMetric.SDKMetricType) : Metric(type) {
    override val value: Long get() = 1L
}

/** A duration: sent with the milliseconds from its creation to the time it is logged. */
class MetricTimer(type: SDKMetric.SDKMetricType) : Metric(type) {
    private val startedAt = SystemClock.elapsedRealtime()
    override val value: Long get() = SystemClock.elapsedRealtime() - startedAt
}
