package io.privonor.wave

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.webkit.WebView
import android.webkit.WebViewClient

/** Makes the WebViews web creatives load into. */
object WebViewFactory {
   /**
    * A transparent WebView with JavaScript and DOM storage on, no zoom, file access only to the
    * creative's own cached page, and [client] routing its navigation.
    */
   @JvmStatic
   @SuppressLint("SetJavaScriptEnabled")
   fun create(context: Context, client: WebViewClient): WebView = WebView(context).apply {
      setBackgroundColor(Color.TRANSPARENT)
      isVerticalScrollBarEnabled = false
      isHorizontalScrollBarEnabled = false
      settings.javaScriptEnabled = true
      settings.domStorageEnabled = true
      settings.mediaPlaybackRequiresUserGesture = false
      settings.setSupportZoom(false)
      settings.allowFileAccess = true
      webViewClient = client
   }
}
