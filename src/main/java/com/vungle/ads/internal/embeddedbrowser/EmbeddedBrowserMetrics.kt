package com.vungle.ads.internal.embeddedbrowser

import com.vungle.ads.internal.AnalyticsClient
import com.vungle.ads.internal.MetricEvent
import com.vungle.ads.internal.MetricTimer
import com.vungle.ads.internal.protos.Sdk.SDKError
import com.vungle.ads.internal.protos.Sdk.SDKMetric
import com.vungle.ads.internal.util.LogEntry

/**
 * Builds typed SDK metrics for the embedded-browser surface through
 * [AnalyticsClient].
 *
 * Source attribution is encoded into the metric's `description` string. Format:
 *   "source=<source>;<key=value;...>"
 *
 * Error emissions go through [AnalyticsClient.logError].
 */
internal object EmbeddedBrowserMetrics {

    fun reportMetric(
        type: SDKMetric.SDKMetricType,
        source: BrowserSource,
        logEntry: LogEntry?,
    ) {
        reportMetricWithDetail(type, source, logEntry, detail = null)
    }

    fun reportMetricWithDetail(
        type: SDKMetric.SDKMetricType,
        source: BrowserSource,
        logEntry: LogEntry?,
        detail: String?,
    ) {
        // Every metric carries the source in its description, e.g.
        // "source=banner;trigger=click_url" or just "source=banner" when detail is null.
        AnalyticsClient.logMetric(MetricEvent(type), logEntry, describeSource(source, detail))
    }

    /**
     * Emit a typed [MetricTimer], kept separate from [reportMetricWithDetail]
     * which builds a [MetricEvent].
     */
    fun reportTypedMetric(
        metric: MetricTimer,
        source: BrowserSource,
        logEntry: LogEntry?,
        extra: String,
    ) {
        AnalyticsClient.logMetric(metric, logEntry, describeSource(source, extra))
    }

    fun reportError(
        reason: SDKError.Reason,
        source: BrowserSource,
        logEntry: LogEntry?,
        extra: String,
    ) {
        AnalyticsClient.logError(
            reason = reason,
            errorMessage = describeSource(source, extra),
            logEntry = logEntry,
        )
    }

    fun reportAppOpened(
        source: BrowserSource,
        logEntry: LogEntry?,
        trigger: BrowserTrigger,
    ) {
        reportMetricWithDetail(
            type = SDKMetric.SDKMetricType.EMBEDDED_BROWSER_APP_OPENED,
            source = source,
            logEntry = logEntry,
            detail = "trigger=${trigger.value}",
        )
    }

    fun reportDownloadBlocked(
        source: BrowserSource,
        logEntry: LogEntry?,
    ) {
        reportMetricWithDetail(
            type = SDKMetric.SDKMetricType.EMBEDDED_BROWSER_DOWNLOAD_BLOCKED,
            source = source,
            logEntry = logEntry,
            detail = null,
        )
    }

    /**
     * Resolve a click into the policy to launch with. Emits the appropriate
     * request / error / fallback metric for the [resolution], then returns the
     * policy when the click should open the embedded browser, or null when it
     * should fall back to the system browser (no/invalid config). Does NOT log
     * the click.
     */
    fun resolvePolicy(
        resolution: ClickBehavior,
        source: BrowserSource,
        logEntry: LogEntry?,
    ): EmbeddedBrowserPolicy? = when (resolution) {
        // The default behaviour emits nothing: no request, no fallback.
        DefaultClickBehavior -> null

        NoConfigClickBehavior -> {
            // Request is counted before the fallback, so each non-default click yields exactly one
            // request metric.
            reportMetricWithDetail(SDKMetric.SDKMetricType.EMBEDDED_BROWSER_REQUEST, source, logEntry, detail = null)
            reportFallback(source, logEntry, reason = "disabled_config")
            null
        }

        is InvalidResolution -> {
            reportMetricWithDetail(SDKMetric.SDKMetricType.EMBEDDED_BROWSER_REQUEST, source, logEntry, detail = null)
            // The error carries the specific reason; the fallback below uses the generic
            // "invalid_index" so fallbacks group by cause class.
            reportError(
                reason = SDKError.Reason.EMBEDDED_BROWSER_INVALID_INDEX,
                source = source,
                logEntry = logEntry,
                extra = "reason=${resolution.reason}",
            )
            reportFallback(source, logEntry, reason = "invalid_index")
            null
        }

        is EnabledState -> {
            reportMetricWithDetail(SDKMetric.SDKMetricType.EMBEDDED_BROWSER_REQUEST, source, logEntry, detail = null)
            // Only this branch returns a policy; callers treat null as "use the system browser".
            resolution.policy
        }

        else -> null
    }

    fun reportFallback(
        source: BrowserSource,
        logEntry: LogEntry?,
        reason: String,
    ) {
        reportMetricWithDetail(
            type = SDKMetric.SDKMetricType.EMBEDDED_BROWSER_FALLBACK,
            source = source,
            logEntry = logEntry,
            detail = "reason=$reason",
        )
    }

    /**
     * Report a misconfigured store-detection rule as an SDK error.
     * No-op when the rule is valid.
     */
    fun reportInvalidStoreRule(
        policy: EmbeddedBrowserPolicy,
        source: BrowserSource,
        logEntry: LogEntry?,
    ) {
        val reason = when {
            // An invalid pattern is reported in preference to a missing URL when both apply.
            policy.storeViewPatternInvalid != null -> "invalid_pattern"
            // A store-view pattern is unusable for inline install without an iiUrl.
            policy.storeViewPattern != null && policy.iiUrl == null -> "missing_ii_url"
            else -> return
        }
        reportError(
            reason = SDKError.Reason.EMBEDDED_BROWSER_INVALID_STORE_RULE,
            source = source,
            logEntry = logEntry,
            extra = "mode=inline_install;reason=$reason",
        )
    }

    fun describeSource(source: BrowserSource, extra: String?): String =
        if (extra.isNullOrEmpty()) "source=${source.value}" else "source=${source.value};$extra"
}
