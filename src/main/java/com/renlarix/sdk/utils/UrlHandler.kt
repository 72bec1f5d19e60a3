/*
 * Opens a URL with an ACTION_VIEW intent in a new task, so any context can start it; when no app
 * can handle the URL the exception is logged, not thrown.
 */
package com.renlarix.sdk.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.renlarix.sdk.StabilityHelper

object UrlHandler {
    /** Opens the URL in the device's browser. */
    fun openBrowser(url: String, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            StabilityHelper.logException(this, e)
        }
    }
}
