package io.privonor.wave

import android.view.View

/**
 * Runs once the container's page has finished loading: the WebView, added invisible and paused,
 * is resumed and shown in place of the loading view, and the host hears that the ad is shown.
 */
class LoadTask(private val container: AdContainer) : () -> Unit {
   override fun invoke() {
      val webView = (container.state as? OnScreenAdState)?.webView ?: return
      container.resume()
      webView.visibility = View.VISIBLE
      container.view?.visibility = View.GONE
      container.callback?.onShow(webView)
   }
}
