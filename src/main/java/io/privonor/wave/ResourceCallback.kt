package io.privonor.wave

/** Ends the download of [resource]: records its local file and wakes whoever waits for it. */
class ResourceCallback(private val resource: AdResource) {
    fun onDownloaded(localPath: String) {
        resource.localPath = localPath
        resource.notifyCallbacks(Result.success(localPath))
    }

    fun onFailed(error: Throwable) {
        WaveLogger.instance.warn(LogCategory.AdResource, "Ad resource download failed", error, AdIdState.INSTANCE to resource.url)
        resource.notifyCallbacks(Result.failure<String>(error))
    }
}

/** Hands a cache download's result for [action] on to its [listener]. */
class DownloadCallback(
    private val listener: ResourceCallback,
    private val action: AdResourceAction,
) : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        result.fold(
            onSuccess = {
                WaveLogger.instance.trace(LogCategory.AdResource, "Ad resource downloaded", AdIdState.INSTANCE to action.url, UrlType.INSTANCE to action.resourceUrl)
                listener.onDownloaded(it)
            },
            onFailure = listener::onFailed,
        )
    }
}

/** Starts the download of a resource right after it is made. */
class AdResourcePreloader(private val resource: AdResource) : () -> Unit {
    override fun invoke() = AdResource.download(resource)
}

/** Hands the download of an HTML creative's refresh target ([redirectUrl]) on to [listener]. */
class RedirectDownloadCompletion(
    private val listener: ResourceCallback,
    private val handler: HtmlRefreshHandler,
    private val redirectUrl: String,
) : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        result.fold(
            onSuccess = {
                WaveLogger.instance.trace(LogCategory.AdResource, "Ad resource downloaded", AdIdState.INSTANCE to handler.url, UrlType.INSTANCE to redirectUrl)
                listener.onDownloaded(it)
            },
            onFailure = listener::onFailed,
        )
    }
}

/** Hands the cache write of an HTML creative on to [listener]. */
class HtmlCacheCompletion(
    private val listener: ResourceCallback,
    private val handler: HtmlRefreshHandler,
) : (Result<String>) -> Unit {
    override fun invoke(result: Result<String>) {
        result.fold(
            onSuccess = {
                WaveLogger.instance.trace(LogCategory.AdResource, "Ad resource cached", AdIdState.INSTANCE to handler.url)
                listener.onDownloaded(it)
            },
            onFailure = listener::onFailed,
        )
    }
}
