package com.vungle.ads.internal.embeddedbrowser

import android.content.Context
import com.vungle.ads.internal.ui.AdView
import com.vungle.ads.internal.util.LogEntry
import com.vungle.ads.internal.util.PresentationHelper
import com.vungle.ads.internal.util.VungleLogger

/**
 * Click pipeline: route a tapped URL to a deep link, an installed app, the
 * embedded browser or the system browser.
 */
internal object ClickHandler {

    fun handleClick(
        context: Context,
        url: String?,
        deepLink: String?,
        resolution: ClickBehavior,
        source: BrowserSource,
        logEntry: LogEntry?,
        adView: AdView?,
        coordinator: EmbeddedBrowserManager,
        owner: Any,
        onAdClick: () -> Unit,
        onAdLeftApplication: () -> Unit,
    ) {
        // Browser already active: the click is consumed.
        if (resolution is EnabledState && coordinator.isBrowserActive) {
            VungleLogger.debug("EmbeddedBrowserClickFlow", "browser already active, click consumed")
            return
        }

        // Try the deep link first.
        if (deepLink != null &&
            PresentationHelper.open(
                url = deepLink,
                fallbackUrl = null,
                context = context,
                logEntry = logEntry,
                adView = adView,
                hasRegisteredHandlers = true
            )
        ) {
            // Deep-link success skips resolvePolicy, so no request or fallback metric is emitted.
            onAdClick()
            onAdLeftApplication()
            return
        }

        // Emits request/fallback/error metrics even if the click later ends in the system browser.
        val policy = EmbeddedBrowserMetrics.resolvePolicy(resolution, source, logEntry)

        // Open-in-installed-app handler. When it opens the app, skip the WebView:
        // log the click + report APP_OPENED and return.
        if (policy != null && ExternalUrlHandler.shouldOpenExternally(context, url, policy)) {
            EmbeddedBrowserMetrics.reportAppOpened(source, logEntry, BrowserTrigger.CLICK_URL)
            onAdClick()
            onAdLeftApplication()
            return
        }

        // A null policy skips launch, leaving launched false so the system-browser fallback runs.
        val launched = policy != null && coordinator.launch(
            context = context,
            policy = policy,
            source = source,
            logEntry = logEntry,
            owner = owner,
            url = url,
            callback = onAdLeftApplication,
        )

        // The click is logged once whether or not the embedded browser launched.
        onAdClick()

        // Fall back to the system browser.
        if (!launched && PresentationHelper.open(null, url, context, logEntry, hasRegisteredHandlers = true)) {
            onAdLeftApplication()
        }
    }
}
