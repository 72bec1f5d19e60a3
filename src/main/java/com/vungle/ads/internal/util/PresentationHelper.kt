package com.vungle.ads.internal.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vungle.ads.internal.ui.AdView

/**
 * Opens an ad's click outside the SDK: a deep link in the app that handles it, or a web URL in
 * the system browser.
 */
object PresentationHelper {
    private const val TAG = "PresentationHelper"

    /**
     * Tries [url] (a deep link) first, then [fallbackUrl]; returns true when an activity was
     * started. Starts from [adView]'s context when given, as that is the ad's activity. Callers
     * with [hasRegisteredHandlers] report the click and the leave-application themselves.
     */
    fun open(
        url: String?,
        fallbackUrl: String?,
        context: Context,
        logEntry: LogEntry?,
        adView: AdView? = null,
        hasRegisteredHandlers: Boolean,
    ): Boolean {
        val from = adView?.context ?: context
        if (url != null && start(from, url, logEntry)) return true
        return fallbackUrl != null && start(from, fallbackUrl, logEntry)
    }

    private fun start(context: Context, url: String, logEntry: LogEntry?): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (_: ActivityNotFoundException) {
            VungleLogger.w(TAG, "no app opens ${Uri.parse(url).scheme} links (placement ${logEntry?.placementRefId})")
            false
        }
    }
}
