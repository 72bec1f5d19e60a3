/*
 * Decides what an ad click that asks for the embedded browser leads to. An invalid landing URL is
 * reported and returns false so the caller runs its own click behavior. A click while a browser is
 * already active is swallowed. Otherwise the request is stored in EmbeddedBrowserManager's shared
 * fields and EmbeddedBrowserActivity is started. Those fields are set before startActivity and
 * cleared if the launch throws. A timeout posted for five seconds later clears them if nothing
 * consumes the request in that time.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import com.vungle.ads.internal.protos.Sdk
import com.vungle.ads.internal.util.LogEntry
import com.vungle.ads.internal.util.VungleLogger
import java.lang.ref.WeakReference

/**
 * Runs the validations, metrics and intent launch; returns true when a new browser starts or a
 * duplicate click is consumed, false when the caller's original click behavior should run.
 * Must run on the main thread.
 */
internal class BrowserLaunchAction(
    val context: Context,
    val policy: EmbeddedBrowserPolicy,
    val source: BrowserSource,
    val logEntry: LogEntry?,
    val owner: Any?,
    val url: String?,
    val callback: (() -> Unit)?
) : () -> Boolean {

    override fun invoke(): Boolean {
        // A code of 0 means the URL passed validation; any other value is described, reported as
        // an error plus a fallback, and yields false.
        val invalidCode = UrlUtils.urlValidationCode(url)
        if (invalidCode != 0) {
            VungleLogger.d(
                TAG,
                "[launch] landing url rejected (${UrlValidationCode.describe(invalidCode)}), " +
                    "original click behavior: ${UrlUtils.redactUrl(url)}"
            )
            EmbeddedBrowserMetrics.reportError(
                Sdk.SDKError.Reason.EMBEDDED_BROWSER_INVALID_LANDING_URL,
                source,
                logEntry,
                "reason=${UrlValidationCode.describe(invalidCode)}"
            )
            EmbeddedBrowserMetrics.reportFallback(source, logEntry, "invalid_landing_url")
            return false
        }

        // Checked only after validation, so an invalid URL is still reported while a browser is
        // open.
        if (EmbeddedBrowserManager.isBrowserActive) {
            VungleLogger.d(TAG, "browser already active, duplicate click consumed")
            return true
        }

        EmbeddedBrowserMetrics.reportInvalidStoreRule(policy, source, logEntry)
        // After a 0 validation code the URL is expected to be non-null; otherwise this throws
        // IllegalArgumentException before any shared state has been touched.
        requireNotNull(url)
        val activity = context as? Activity
        // Taken before the launch and carried in the request; a non-Activity context has no
        // orientation, so UNSPECIFIED stands in.
        val originalOrientation = activity?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        // Set the synchronous guards before startActivity: the activity must never be created
        // with the manager state unset. If the launch throws, everything is rolled back.
        EmbeddedBrowserManager.activeState =
            BrowserRequest(url, policy, logEntry, source, originalOrientation, callback)
        EmbeddedBrowserManager.isBrowserActive = true
        // Held weakly so the manager does not keep the owner alive; a null owner leaves no
        // reference at all.
        EmbeddedBrowserManager.ownerRef = owner?.let { WeakReference(it) }

        val intent = Intent(context, EmbeddedBrowserActivity::class.java)
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            startActivityTracked(context, intent)
            VungleLogger.d(TAG, "[launch] embedded browser started url=${UrlUtils.redactUrl(url)} hasIiUrl=${policy.iiUrl != null}")

            // Safety net: if the activity never binds, reset the synchronous guards.
            val token = ++EmbeddedBrowserManager.launchToken
            // Example: this launch takes token 3; if a later launch takes 4 before this fires,
            // onStartTimeout(3) sees the mismatch and does nothing.
            EmbeddedBrowserManager.mainHandler.postDelayed({ onStartTimeout(token) }, 5000L)
        } catch (e: Throwable) {
            // Undoes the three assignments made before the launch; the token was not bumped and no
            // timeout was posted, so nothing else needs undoing.
            EmbeddedBrowserManager.activeState = null
            EmbeddedBrowserManager.isBrowserActive = false
            EmbeddedBrowserManager.ownerRef = null
            VungleLogger.e(
                TAG,
                "embedded browser could not be presented: ${e.javaClass.simpleName}"
            )
            EmbeddedBrowserMetrics.reportError(
                Sdk.SDKError.Reason.EMBEDDED_BROWSER_PRESENTATION_FAILED,
                source,
                logEntry,
                "reason=unavailable_context"
            )
            EmbeddedBrowserMetrics.reportFallback(source, logEntry, "presentation_failed")
            return false
        }
        return true
    }

    private companion object {
        private const val TAG = "EmbeddedBrowser"

        fun onStartTimeout(i: Int) {
            // A non-null activeState means nothing took the request through takeActiveState within
            // 5000 ms, so the guards are reset; a newer token or an already taken request leaves
            // them alone.
            if (i == EmbeddedBrowserManager.launchToken && EmbeddedBrowserManager.activeState != null) {
                EmbeddedBrowserManager.activeState = null
                EmbeddedBrowserManager.ownerRef = null
                EmbeddedBrowserManager.isBrowserActive = false
                VungleLogger.e(TAG, "embedded browser did not start within 5000ms, state reset")
            }
        }

        fun startActivityTracked(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "com.vungle")
            context.startActivity(intent)
        }
    }
}
