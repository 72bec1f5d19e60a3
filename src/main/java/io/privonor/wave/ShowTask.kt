package io.privonor.wave

/**
 * Runs once the page has finished loading while it is on screen: the listener hears that the
 * page is shown.
 */
class ShowTask(private val controller: WebAdController) : () -> Unit {
   override fun invoke() {
      val webView = (controller.state as? ReadyState)?.webView ?: return
      controller.adListener?.onShow(webView)
   }
}
