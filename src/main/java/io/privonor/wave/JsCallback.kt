package io.privonor.wave

import android.net.Uri

/**
 * Messages a fullscreen web page posts to the `Privonor` object: each is an MRAID call URL,
 * routed as the page's navigation is.
 */
class JsCallback(private val controller: WebAdController) : (String) -> Unit {
   override fun invoke(message: String) {
      controller.jsBridge.handleUrl(Uri.parse(message), false)
   }
}
