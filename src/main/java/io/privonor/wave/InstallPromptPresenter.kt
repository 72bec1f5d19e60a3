/*
 * Runs one ad show in two stages: first a main page, then an install prompt web page loaded from a
 * local file. initialize prepares and shows the main page, preloads the prompt through release,
 * then binds MainViewState. bindAd acts on the current creative state, and prepareAd picks the
 * next state handed to finish: the main page leads to the prompt when retry data exists, and any
 * other state leads to DefaultCreative, which bindAd turns into closing the ad. Touches on four
 * containers record position and press duration into presenter.clickState without consuming them.
 */
package io.privonor.wave

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import java.util.concurrent.TimeUnit

internal class InstallPromptPresenter(
    presenter: AdShowViewModel,
    views: AdViewBinding,
    val omidSessionManager: OmidSessionManager
) : AdPresenterBase(presenter, views), View.OnTouchListener {
    /**
     * Built by InstallPromptFactory on first access, then shared by release for preloading,
     * showInstallPrompt for showing and bindAd for teardown.
     */
    private val webHolder by lazy(InstallPromptFactory(presenter))

    private fun showInstallPrompt() {
        // Set before the checks below, so a failed check makes prepareAd see a non-main state and
        // return DefaultCreative, which leads to closing.
        presenter.currentCreative = InstallPromptState.instance
        val adInfo = presenter.retryLazy.value
        if (adInfo == null) {
            finish(prepareAd(presenter.currentCreative))
            return
        }
        presenter.adUnit?.asPairs().orEmpty()
            .also { WaveLogger.trace(LogCategory.InstallPrompt, "Showing ad install prompt", *it) }
        // When skipping is not allowed, the prompt is not shown: a MediaNotReady error is reported
        // and the show moves on to the default state.
        if (!presenter.skipAllowedLazy.value) {
            presenter.reportShowError(
                AdEventType.INSTALL_PROMPT, MediaNotReady.INSTANCE
            )
            finish(prepareAd(presenter.currentCreative))
            return
        }
        // The other views are hidden and the main page is paused before the prompt is revealed.
        hideViews()
        presenter.mainPageLazy.value?.pause()
        with(webHolder) {
            val listener = ListenerCallback(this@InstallPromptPresenter)
            adListener = listener
            // A ReadyState page becomes visible, its activeTimer (in milliseconds) is scheduled as
            // a DelayedTask, and showing is queued. Native content is passed straight to the
            // listener. Any other state becomes an error result named after that state.
            when (val state = state) {
                is ReadyState -> {
                    container?.isVisible = true
                    activeTimer?.also {
                        SchedulerHolder.scheduler.value.schedule(it, TimeUnit.MILLISECONDS, DelayedTask(this))
                    }
                    animator.enqueue(
                        ShowTask(this)
                    )
                }

                is NativePageContent -> listener.onResult(state.result)
                else -> setResult(ErrorPageContent(state.name))
            }
        }
        // For AdConfig units, a video frame taken at videoDuration (0 when unknown) replaces the
        // main page. The main page is destroyed and hidden only when a bitmap comes back.
        if (presenter.adUnit is AdConfig) {
            views.contentRoot.setBackgroundColor(Color.BLACK)
            presenter.videoLazy.value?.let { settings ->
                settings.getFrameBitmap(presenter.videoDuration ?: 0L)?.let {
                    with(views.frameImage) {
                        setImageBitmap(it)
                        isVisible = true
                    }
                    presenter.mainPageLazy.value?.destroy()
                    views.mainContainer.isVisible = false
                }
            }
        }
        // Uses a fixed 5000 ms circle countdown, with false in the slot where bindAd passes the
        // skippable flag.
        startAnimation(
            CloseTrigger.CLOSE,
            CloseAction.CLOSE, 5000L, false, ButtonTimer.CIRCLE
        )
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let { e ->
            val x = e.rawX
            val y = e.rawY
            val action = e.actionMasked
            val time = e.eventTime
            presenter.clickState.also {
                it.position = ScreenPoint(x, y)
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        it.downTime = time
                        it.duration = null
                    }

                    MotionEvent.ACTION_UP -> {
                        // Press length is the up time minus the down time, floored at 0. For
                        // example, down at 1000 and up at 1250 gives 250. With no recorded down
                        // time it stays null.
                        it.duration = it.downTime?.let { d -> (time - d).coerceAtLeast(0L) }
                        it.downTime = null
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        it.downTime = null
                        it.duration = null
                    }
                }
            }
        }
        // Returning false lets each touch continue to the view's normal handling.
        return false
    }

    override fun initialize() {
        presenter.adUnit?.asPairs().orEmpty()
            .also { WaveLogger.trace(LogCategory.Show, "Preparing ad main page for show", *it) }
        presenter.mainPageLazy.value?.let { handler ->
            handler.container = views.mainContainer
            // A pending handler is reset to Idle so that the load check below starts it.
            if (handler.state is PendingState) {
                handler.state = Idle.INSTANCE
            }
            if (handler.state == Idle.INSTANCE) {
                // The state is set to LoadingState before posting, so a handler that is no longer
                // Idle is not posted again.
                handler.state = LoadingState.instance
                MainThreadPoster.post(
                    LoadMainPageTask(
                        handler
                    )
                )
            }
            // Runs whatever the load state is, after the container has been attached.
            handler.showOnScreen()
        }
        super.initialize()
        // Nothing else starts the ad: the install prompt is preloaded and the main page shown.
        release()
        bindAd(MainViewState.INSTANCE)
    }

    override fun setupViews() {
        val touchViews =
            listOf(views.adContainer, views.overlayContainer, views.clickContainer, views.webContainer)
        touchViews.forEach { it.setOnTouchListener(this) }
    }

    override fun release() {
        presenter.adUnit?.asPairs().orEmpty()
            .also {
                WaveLogger.trace(
                    LogCategory.Companion,
                    "Preparing ad install prompt for show",
                    *it
                )
            }
        // Preloading needs skipping to be allowed, retry data, and a ready local path. If any is
        // missing, the method returns without loading.
        if (!presenter.skipAllowedLazy.value) {
            return
        }
        val data = presenter.retryLazy.value ?: return
        val prompt = (if (data.isReady()) data.localPath else null) ?: return
        val url = "file:///${prompt}${data.queryString}"
        webHolder.load(views.webContainer, url)
    }

    /**
     * Only MainViewState can lead to the prompt, and only when retry data exists; every other
     * input yields DefaultCreative.
     */
    override fun prepareAd(creative: CreativeViewState): CreativeViewState {
        when (creative) {
            is MainViewState -> {
                return presenter.retryLazy.value?.let { InstallPromptState.instance } ?: DefaultCreative.instance
            }

            else -> {}
        }
        return DefaultCreative.instance
    }

    override fun bindAd(creative: CreativeViewState) {
        when (creative) {
            is MainViewState -> {
                presenter.adUnit?.asPairs().orEmpty()
                    .also { WaveLogger.trace(LogCategory.Show, "Showing ad main page", *it) }
                presenter.currentCreative = MainViewState.INSTANCE
                // Units that are not MainPageInfo cannot show the main view and finish at once.
                val config = presenter.adUnit as? MainPageInfo
                if (config != null) {
                    views.mainContainer.isVisible = true
                    // When there is no main page handler, EmptyShowListener is invoked instead of
                    // show.
                    presenter.mainPageLazy.value?.show(
                        views.mainContainer,
                        MraidController(this, config)
                    ) ?: EmptyShowListener(this).invoke()
                    val detailConfig = config.adConfig?.item?.detailConfig

                    val animationType =
                        detailConfig?.closeType
                            ?: CloseType.CLOSE

                    val animation = CloseAction.from(
                        animationType,
                        config.isRewardable
                    )

                    val timer = CloseButtonStyle.from(
                        detailConfig?.closeConfig?.buttonShape ?: CountdownStyle.CIRCLE,
                        config.isRewardable
                    )

                    // The timeout comes from the detail config, else 30000 ms for rewardable units
                    // or 10000 ms otherwise. The close is not skippable unless the config says so.
                    startAnimation(
                        CloseTrigger.CLOSE,
                        animation,
                        detailConfig?.timeoutMillis ?: (30000L.takeIf { config.isRewardable }
                            ?: 10000L),
                        detailConfig?.closeConfig?.skippable ?: false,
                        timer
                    )
                } else {
                    finish(prepareAd(presenter.currentCreative))
                }
            }

            is InstallPromptState -> showInstallPrompt()
            else -> {
                // A ready prompt's web view is detached from its parent and destroyed, and the
                // holder's container and listener are cleared before the ad closes.
                if (presenter.skipAllowedLazy.value) {
                    webHolder.apply {
                        (state as? ReadyState)?.also {
                            val container = it.webView
                            (container.parent as? ViewGroup)?.removeView(container)
                            container.destroy()
                        }
                        this.container = null
                        this.adListener = null
                    }
                }
                // Closing happens whether or not the teardown above ran.
                presenter.closeAd()
            }
        }
    }
}
