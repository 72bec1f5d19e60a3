package io.privonor.wave

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.result.ActivityResultLauncher

import com.safedk.android.utils.Logger

object UrlLauncher {

    /**
     * Attempts to open the given URL in an external application.
     *
     * This function tries to open the URL in an appropriate app based on its scheme or content.
     * If the link is a Google Play Store link (e.g., `market://` or `play.google.com`), it will be
     * opened in the Google Play Store app.
     *
     * @param context The context to launch the intent from.
     * @param url The URL to open.
     * @return A `Result` indicating success or failure.
     */
    @JvmStatic
    fun openUrl(context: Context, url: String): Result<Unit> = runCatching {
        // Parsing never throws on a malformed string, so a bad URL only fails later when no
        // activity can handle the intent; runCatching turns that exception into a failed Result.
        val uri = Uri.parse(url)
        if (uri.scheme == "market" || uri.host == "play.google.com") {
            // The packageName of the Google PlayStore
            val marketPackage = "com.android.vending"
            // Pinning the package makes the launch fail with an exception, caught by runCatching,
            // when the Play Store app is absent, rather than falling back to a browser.
            startActivity(
                context,
                Intent(Intent.ACTION_VIEW, uri).setPackage(marketPackage)
            )
        } else {
            // Any other scheme goes to whatever app the system resolves, so the result depends on
            // installed apps.
            startActivity(context, Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * Opens a URL in an external app; Google Play links are opened in the Google Play Store app
     * through the given launcher.
     *
     * @param context The context to launch the intent from.
     * @param url The URL to open.
     * @param launcher The activity result launcher used for Google Play Store intents.
     * @return A `Result` indicating success or failure.
     */
    @JvmStatic
    fun openUrlForResult(context: Context, url: String, launcher: ActivityResultLauncher<Intent>): Result<Unit> = runCatching {
        val uri = Uri.parse(url)
        // Same Play detection as openUrl; only Play links go through the launcher, so only they
        // can deliver a result back.
        if (uri.scheme == "market" || uri.host == "play.google.com") {
            // The packageName of the Google PlayStore
            val marketPackage = "com.android.vending"
            // The launcher must be registered before this call, or launch throws and the failure
            // is returned in the Result.
            launcher.launch(Intent(Intent.ACTION_VIEW, uri).apply {
                putExtra("overlay", true)
                putExtra("callerId", context.packageName)
                setPackage(marketPackage)
            })
        } else {
            startActivity(context, Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * Logs the call and starts the given intent; a null intent is ignored.
     */
    @JvmStatic
    fun startActivity(context: Context, intent: Intent?) {
        // The log line is written before the null check, so it also appears for ignored null
        // intents.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) {
            return
        }
        // Starting from a non-activity context may need FLAG_ACTIVITY_NEW_TASK, which is not added
        // here; the resulting exception propagates to the caller.
        context.startActivity(intent)
    }
}
