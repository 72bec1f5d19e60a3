package com.unity3d.ads.core.domain

import android.content.Intent
import android.net.Uri

/** Builds the intent that opens [url]. */
fun interface IntentCreation {
    operator fun invoke(url: String, packageName: String?, action: String?, extras: Map<String, Any>?): Intent

    companion object {
        /** An intent for the url with the given action (view by default), package and extras. */
        val DEFAULT = IntentCreation { url, packageName, action, extras ->
            Intent(action ?: Intent.ACTION_VIEW, Uri.parse(url)).apply {
                packageName?.let { setPackage(it) }
                extras?.forEach { (key, value) ->
                    when (value) {
                        is Boolean -> putExtra(key, value)
                        is Int -> putExtra(key, value)
                        is Long -> putExtra(key, value)
                        else -> putExtra(key, value.toString())
                    }
                }
            }
        }
    }
}
