/*
 * Loads a local file into a newly created web view for an AdContainer. On success the container
 * moves to WebAdState and is shown. Any Throwable moves it to PendingState, notifies the callback
 * and destroys the container.
 */
package io.privonor.wave

class WebViewLoader(val webView: AdContainer, val fileUrl: String) : () -> Unit {

    override fun invoke(){
        loadPage()
    }

    fun loadPage() {
        // Only LoadingState proceeds, so invoking again after success or failure does nothing.
        if (webView.state !is LoadingState) {
            return
        }

        try {
            val view = WebViewFactory.create(webView.context, webView.listener).apply {
                setOnTouchListener { v, e ->
                    webView.callback?.touchListener?.onTouch(v, e)
                    // Returning false leaves the touch unconsumed for the web view.
                    false
                }
                // Pages reach the bridge as the JavaScript object "Privonor".
                addJavascriptInterface(
                    JsBridgeWrapper(JsMessageHandler(webView)),
                    "Privonor"
                )
                loadUrl("file://$fileUrl")
            }

            webView.state = WebAdState(view, "Loaded")
            webView.showOnScreen()
        } catch (e: Throwable) {
            val error = WrappedThrowable(LoadFailure(e))
            webView.state = PendingState(error)
            webView.callback?.onFailure(error)
            webView.destroy()
        }
    }


}
