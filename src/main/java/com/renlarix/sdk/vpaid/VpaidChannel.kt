package com.renlarix.sdk.vpaid

import android.net.Uri
import android.view.View
import android.webkit.WebView
import org.json.JSONObject
import java.util.Locale

internal interface VpaidChannel {
    fun load()

    fun command(name: String, vararg args: Any?)

    //Reads the given property and passes its numeric value, or null, to the callback.
    fun read(property: String, callback: (Double?) -> Unit)

    fun wasTappedRecently(): Boolean

    fun release()

    fun finish()

    val view: WebView?

    interface Events {
        fun onViewCreated(view: WebView)
        fun onLoadFailed(detail: String)
        fun onResized(widthDp: Int, heightDp: Int)
        fun onGone()
        fun onMessage(event: String, payload: JSONObject)
        fun onNavigation(url: String)

        // Visibility of changedView changed in a way that may affect the ad view.
        fun onVisibilityChanged(view: WebView, changedView: View)
    }

    fun callJs(script: String)
}

fun String.isHttpUrl(): Boolean {
    // Locale.ROOT keeps lowercasing stable under locales such as Turkish, where "I" would not
    // lower to "i".
    when (Uri.parse(this).scheme?.lowercase(Locale.ROOT)) {
        "http", "https" -> return true
        else -> return false
    }
}
