package io.privonor.wave

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Routes a fullscreen web page's navigation (WebAdController): MRAID calls, store links and
 * links the user tapped go to the controller's listener; the page's finished load runs the work
 * queued for it.
 */
class JsBridge(private val controller: WebAdController) : WebViewClient() {

   override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean =
      request?.url?.let { handleUrl(it, request.hasGesture()) } ?: super.shouldOverrideUrlLoading(view, request)

   override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean =
      if (!url.isNullOrEmpty()) handleUrl(Uri.parse(url), false) else super.shouldOverrideUrlLoading(view, url)

   override fun onPageFinished(view: WebView?, url: String?) {
      controller.animator.runPending()
      super.onPageFinished(view, url)
   }

   /** Same routing as the ad containers' client: true when the URL is taken over. */
   fun handleUrl(uri: Uri, hasGesture: Boolean): Boolean {
      if (uri.scheme == "mraid") {
         when (MraidMethod.all.firstOrNull { it.methodName == uri.host } ?: MraidMethod.UNKNOWN) {
            MraidMethod.OPEN -> uri.getQueryParameter("url")?.let { controller.adListener?.onOpen(it) }
            MraidMethod.CLOSE -> controller.setResult(AdOutcome.CLOSED)
            else -> WaveLogger.warn(LogCategory.WebView, "Unsupported MRAID method was called", "Method" to uri.host)
         }
         return true
      }
      if (uri.scheme == "market" || uri.host == "play.google.com" || hasGesture) {
         controller.adListener?.onOpen(uri.toString())
         return true
      }
      return false
   }
}
