package io.privonor.wave

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import io.privonor.wave.sdk.PrivonorBannerConfig
import io.privonor.wave.sdk.banner.PrivonorBannerAdListener

/**
 * Takes the render result of a preparing banner back into [manager]'s state machine: the ready
 * state on success, the failed state otherwise. A refreshed ad replaces the shown one at once,
 * or, while the banner is hidden, waits until it is shown again.
 */
class CloseTask(
    private val manager: BannerManager,
    private val placementId: String,
    private val state: BannerPreparing,
) {
    fun onSuccess(view: View) {
        if (manager.states[placementId] !== state) return
        val ready = BannerReady(state.activity, state.ad, view, state.isRefresh)
        if (!state.isRefresh) {
            manager.updateState(placementId, ready)
            return
        }
        manager.pendingAds[placementId] = state.ad
        manager.eventSink.setPending(placementId, view)
        manager.updateState(placementId, ready)
        if (manager.loadedAds.containsKey(placementId)) manager.showPending(placementId)
    }

    fun onFailure(error: Exception) {
        if (manager.states[placementId] !== state) return
        val injectionError = error as? InjectionException ?: InjectionException("Error Loading Ad", error)
        BannerManager.failLoad(manager, placementId, state, injectionError, state.ad.config)
    }
}

/**
 * Hands a render result, which arrives on the main thread, to [listener] on the task executor,
 * where the banner state machine runs.
 */
class BannerLoadCallback(private val listener: CloseTask) {
    fun onLoaded(view: View) {
        TaskExecutor.execute { listener.onSuccess(view) }
    }

    fun onFailed(error: Exception) {
        TaskExecutor.execute { listener.onFailure(error) }
    }
}

/**
 * Renders the ad markup of [response] in a web view (main thread) and keeps the view in
 * [viewStore] under [adId].
 */
class BannerLoadTask(
    private val activity: Activity,
    private val viewStore: BannerViewStore,
    private val adId: String,
    private val response: NetworkConfig,
    private val callback: BannerLoadCallback,
) : () -> Unit {
    override fun invoke() {
        val view = try {
            WebView(activity).apply {
                settings.javaScriptEnabled = true
                loadDataWithBaseURL(null, response.sdkInfo.adUnitId, "text/html", "UTF-8", null)
            }
        } catch (e: Exception) {
            callback.onFailed(e)
            return
        }
        viewStore.views[adId] = view
        callback.onLoaded(view)
    }
}

/** Shows a ready banner's view. */
class BannerShowTask(
    private val controller: BannerViewController,
    private val placementId: String,
    private val activity: Activity,
    private val config: PrivonorBannerConfig,
    private val view: View,
) : () -> Unit {
    override fun invoke() = controller.show(placementId, activity, config, view)
}

/** Shows the placement's pending view in place of the current one. */
class BannerSwapTask(
    private val controller: BannerViewController,
    private val placementId: String,
) : () -> Unit {
    override fun invoke() = controller.swap(placementId)
}

/** Removes a destroyed placement's views. */
class BannerRemoveTask(
    private val controller: BannerViewController,
    private val placementId: String,
) : () -> Unit {
    override fun invoke() = controller.remove(placementId)
}

/**
 * Runs when a ready banner is to be shown. An ad that expired meanwhile is not shown: the ready
 * state is handed back to the manager, which loads a new ad, and that one is shown once ready.
 */
class BannerReadyTask(
    private val manager: BannerManager,
    private val placementId: String,
    private val ready: BannerReady,
) : () -> Unit {
    override fun invoke() {
        if (!ready.ad.isExpired()) return
        TaskExecutor.execute {
            manager.retryFlags[placementId] = true
            manager.updateState(placementId, ready)
        }
    }
}

/** Records the layout a placement is to show in. */
class AttachBannerLayoutTask(
    private val controller: BannerViewController,
    private val placementId: String,
    private val layout: ViewGroup,
) : () -> Unit {
    override fun invoke() = controller.attach(placementId, layout)
}

/** Takes a hidden placement's view off screen, on the main thread. */
class HideBannerLayoutTask(
    private val controller: BannerViewController,
    private val placementId: String,
) : () -> Unit {
    override fun invoke() = MainThreadPoster.runOnMain { controller.hide(placementId) }
}

class NotifyAdLoaded(private val listener: PrivonorBannerAdListener) : () -> Unit {
    override fun invoke() = listener.onBannerAdLoaded()
}

class NotifyAdFailed(
    private val listener: PrivonorBannerAdListener,
    private val error: InjectionException,
) : () -> Unit {
    override fun invoke() = listener.onBannerAdLoadFailed(error)
}

class NotifyAdDestroyed(private val listener: PrivonorBannerAdListener) : () -> Unit {
    override fun invoke() = listener.onBannerAdDestroyed()
}
