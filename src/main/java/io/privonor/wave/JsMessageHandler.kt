package io.privonor.wave

import android.net.Uri

/**
 * Messages from a container's page: each is an MRAID call URL (`mraid://close`,
 * `mraid://open?url=...`), routed as the WebView client routes navigation to it.
 */
class JsMessageHandler(private val container: AdContainer) : (String) -> Unit {
   override fun invoke(message: String) {
      container.listener.handleUrl(Uri.parse(message), false)
   }
}
