package io.privonor.wave

import android.app.Application
import android.view.View
import android.webkit.WebView

/**
 * Builds the install prompt's page holder: it loads within the time the ad's main page has
 * ([AdContainer.timeoutMillis]) and logs under the ad's log pairs.
 */
internal class InstallPromptFactory(private val presenter: AdShowViewModel) : () -> WebAdController {
   override fun invoke(): WebAdController = WebAdController(
      presenter.getApplication<Application>(),
      presenter.mainPageLazy.value?.timeoutMillis,
      presenter.adUnit?.asPairs() ?: arrayOf(),
   )
}

/**
 * What the install prompt's page tells its presenter: shown is the prompt creative shown, an URL is
 * a click on the prompt, and its outcome (closed, or an error, reported first) ends the prompt.
 */
internal class ListenerCallback(private val host: InstallPromptPresenter) : WebAdControllerCallback {
   override fun onShow(webView: WebView) {
      host.presenter.onCreativeShown()
   }

   override fun onOpen(url: String) {
      host.presenter.handleClick(AdButtonType.CREATIVE, null, url)
   }

   override fun onResult(outcome: AdOutcome) {
      if (outcome !== AdOutcome.CLOSED) {
         val error = ShowException("Install prompt page ended with $outcome")
         outcome.cause?.let { error.initCause(it) }
         host.presenter.reportShowError(AdEventType.INSTALL_PROMPT, error)
      }
      host.dismiss(host.presenter.currentCreative)
   }

   override fun getPresenter(): View.OnTouchListener = host
}

/** The ad has no main page to show: the main creative fails to show and the ad moves on. */
internal class EmptyShowListener(private val host: InstallPromptPresenter) : () -> Unit {
   override fun invoke() {
      host.presenter.reportShowError(AdEventType.MAIN, MediaNotReady.INSTANCE)
      host.dismiss(host.presenter.currentCreative)
   }
}
