package io.privonor.wave

/**
 * Loads a web ad container's main page: once its HTML creative is cached (downloaded or written
 * by [HtmlRefreshHandler]), the page is loaded from the file on the main thread; a failed
 * download ends the container with the failure.
 */
class LoadMainPageTask(private val container: AdContainer) : () -> Unit {
   override fun invoke() {
      val page = container.adRequest
      synchronized(page) {
         val localPath = page.localPath
         if (page.isAvailableLocally() && localPath != null) {
            WebViewLoader(container, localPath).invoke()
            return
         }
         page.callbacks.add({ result: Any? ->
            @Suppress("UNCHECKED_CAST")
            (result as Result<String>).fold(
               onSuccess = { path -> MainThreadPoster.post(WebViewLoader(container, path)) },
               onFailure = { error -> MainThreadPoster.post { fail(error) } },
            )
         })
      }
      AdResource.download(page)
   }

   private fun fail(cause: Throwable) {
      val error = WrappedThrowable(LoadFailure(cause))
      container.state = PendingState(error)
      container.callback?.onFailure(error)
      container.destroy()
   }
}
