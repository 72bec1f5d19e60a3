package io.privonor.wave

import android.webkit.JavascriptInterface

/**
 * The object pages reach as `Privonor`: each message the page posts is handed to [handler] on
 * the main thread (JavaScript calls arrive on the WebView's own thread).
 */
class JsBridgeWrapper(private val handler: (String) -> Unit) {
   @JavascriptInterface
   fun postMessage(message: String?) {
      if (message.isNullOrEmpty()) return
      MainThreadPoster.post { handler(message) }
   }
}
