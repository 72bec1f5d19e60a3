/*
 * Builds and drives the view tree for a full-screen ad inside an ad layout view. The tree has a
 * container that holds a custom-layout ad view, an optional non-clickable background layer under
 * it, and one extra content view placed by size ratios and an alignment. The constructor adds the
 * container and background, initialize() puts the ad view in the container, and each layout change
 * resizes the ad view and rebuilds the content view. Playback and lifecycle calls forward to the
 * AppState shared through the fullscreen config, and clicks on the content view start the ad
 * instance.
 */
package com.elvovia.ad.internal.layouter

import android.app.Activity
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.elvovia.ad.internal.AdViewFactory
import com.elvovia.ad.internal.DetailedError
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutConfig
import com.elvovia.ad.internal.ad.fullscreen.ContentRef
import com.elvovia.ad.internal.ad.fullscreen.FullscreenAdLayout
import com.elvovia.ad.internal.ad.fullscreen.FullscreenAdSize
import com.elvovia.ad.internal.AlignmentConverter
import com.elvovia.ad.internal.AppState
import com.elvovia.ad.internal.StartPlaybackTask
import com.elvovia.ad.internal.cache.AdCache
import com.elvovia.ad.internal.context.AdContext
import com.elvovia.ad.internal.fullscreen.FullscreenConfig
import com.elvovia.ad.internal.hub.ad_instance.AdInstance
import com.elvovia.ad.internal.logger.LogEvent
import com.elvovia.ad.internal.media_config.LogLevel
import com.elvovia.ad.internal.view.AbstractAdView
import com.elvovia.ad.internal.view.AdLayoutView
import com.elvovia.ad.internal.view.ColorParser
import com.elvovia.ad.internal.view.ContentViewFactory
import com.elvovia.ad.internal.view.CustomLayoutAdView
import com.elvovia.ad.internal.viewability.ViewabilityCalculator

/**
 * Implements AdLayouter. It passes itself as the layouter to the CustomLayoutAdView it creates, so
 * the ad view and this class refer to each other from construction on.
 */
internal class FullScreenAdLayouter(adLayoutView: AdLayoutView, val activity: Activity,
                           adViewFactory: AdViewFactory, val adInstance: AdInstance,
                           abstractAdView: AbstractAdView, adContext: AdContext,
                           val layoutConfig: LayoutConfigProvider,
                           val fullScreen: FullscreenConfig,
                           viewability: ViewabilityCalculator,
                           callback: LayoutCallback) : AdLayouter {
    val adViewFactory: AdViewFactory = adViewFactory
    val adView: CustomLayoutAdView
    // the container is added to the view group
    val container: FrameLayout
    /**
     * Holds the content views that showCustomLayout added, so the next call can remove and release
     * them before it adds new ones.
     */
    val addedViews: HashSet<View>

    var imageView: ImageView
    val cache: AdCache

    /**
     * The container is added to adLayoutView before the optional background, and the background
     * is put below it in child order.
     */
    init {
        addedViews = HashSet()
        container = FrameLayout(activity)
        adView = CustomLayoutAdView(activity, adInstance, abstractAdView, this,
            adContext, null, viewability, layoutConfig.contentSize, callback)
        // initialize the image view
        imageView = ImageView(activity)
        cache = adContext.cache

        adLayoutView.addView(container)

        // optional non-clickable background layer
        val backgroundDrawable: BitmapDrawable? = BackgroundDrawableFactory.create(adContext.backgroundSource,
            activity.resources, adInstance)
        if (backgroundDrawable != null) {
            val backgroundContainer = FrameLayout(activity)
            backgroundContainer.isClickable = false
            backgroundContainer.isFocusable = false
            backgroundContainer.background = backgroundDrawable
            // Inserting at the container's current index moves the container one slot later, so
            // the background is drawn beneath the ad content.
            adLayoutView.addView(backgroundContainer, adLayoutView.indexOfChild(container))
        }
    }

    fun initialize() {
        // Must run after construction. The constructor only creates the ad view and does not
        // attach it.
        container.addView(adView)
    }

    fun onViewLayoutChanged(width: Int, height: Int) {
        // Sizes the ad view first and then rebuilds the extra content view, which takes its size
        // from the same width.
        adView.layoutParams = createLayoutParams(width, height)
        showCustomLayout(width)
    }

    override fun playInFullScreen() {
        playInFullScreen(layoutConfig.autoPlay)
    }

    private fun playInFullScreen(autoplay: Boolean) {
        fullScreen.logger.log(LogEvent.create("PLAY_IN_FULLSCREEN feature is currently not supported (ResizableFullScreen)."))
        // Once the finished flag is set, every playback and lifecycle entry point here returns
        // without touching AppState. A missing fullScreenConfig also stops it.
        if (fullScreen.finished.get()) {
            return
        }
        val state: AppState = fullScreen.appState
        if (state.fullScreenConfig == null) {
            return
        }
        state.showFullScreen()
        if (autoplay) {
            // Playback starts through a task posted to the state's handler, after showFullScreen
            // has already run.
            state.handler.post(StartPlaybackTask(state))
        }
    }

    override fun onPause() {
        if (fullScreen.finished.get()) {
            return
        }
        val state: AppState = fullScreen.appState
        // The safe call with the elvis return pauses the config when it exists and leaves the
        // method otherwise, so the player is never stopped without a config.
        state.fullScreenConfig?.pause() ?: return
        // Captured before stop(), so the tracker gets the position where playback was paused
        // together with the last player state.
        val currentPosition: Int = state.player.currentPositionMs
        // stop the playback
        state.player.stop()

        // update the auto play position
        state.positionTracker.updatePosition(currentPosition, state.lastPlayerState)
    }

    /**
     * Same checks and sequence as playInFullScreen, driven by layoutConfig.autoPlay.
     */
    override fun onResume() {
        val autocontinue = layoutConfig.autoPlay
        if (fullScreen.finished.get()) {
            return
        }
        val state: AppState = fullScreen.appState
        if (state.fullScreenConfig == null) {
            return
        }
        // set the full screen
        state.showFullScreen()
        // play the video if autocontinue is specified
        if (autocontinue) {
            state.handler.post(StartPlaybackTask(state))
        }
    }

    override fun onVideoStarted() {
        fullScreen.appState.onVideoStarted()
    }

    override fun onMediaEvent(e: DetailedError) {
        val state: AppState = fullScreen.appState
        // Attaches the player's current position to the reported error.
        state.reportError(state.player.currentPositionMs, e)
    }

    /**
     * Fits the custom layout's aspect ratio inside the given box and centres it. Without a custom
     * layout config it returns 0 by 0 params. Comparing cross products avoids a floating-point
     * division. For example, with a 16x9 config in 1080x1920, 9*1080 < 16*1920, so the result is
     * 1080 wide and 1080*9/16 = 607 high (integer division truncates). In 1920x1080 the products
     * are equal, so the else branch gives 1920x1080.
     */
    fun createLayoutParams(adViewWidth: Int, adViewHeight: Int): FrameLayout.LayoutParams {
        val customLayoutConfig: CustomLayoutConfig? = this.adView.getCustomLayoutConfig()
        if (customLayoutConfig == null) {
            return FrameLayout.LayoutParams(0, 0)
        }
        val customLayoutWidth = customLayoutConfig.width
        val customLayoutHeight = customLayoutConfig.height
        // and we do something similar to CSS object-fit: contain
        // (with default object position, i.e., centered)
        return if (customLayoutHeight * adViewWidth < customLayoutWidth * adViewHeight) {
            // wide, so match the width
            FrameLayout.LayoutParams(adViewWidth, adViewWidth * customLayoutHeight / customLayoutWidth,
                Gravity.CENTER)
        } else {
            // Taken when the box is relatively wider than the layout or matches it exactly. The
            // height is kept and the width is scaled.
            FrameLayout.LayoutParams(adViewHeight * customLayoutWidth / customLayoutHeight,
                adViewHeight, Gravity.CENTER)
        }
    }

    /**
     * Clears the earlier content views first, so repeated layout changes never stack copies in the
     * container. A null fullscreen layout leaves the container with no extra view.
     */
    fun showCustomLayout(adViewWidth: Int) {
        for (view in this.addedViews) {
            this.container.removeView(view)
            ColorParser.release(view)
        }
        addedViews.clear()
        val fullscreenLayout: FullscreenAdLayout = layoutConfig.fullscreenLayout
            ?: return
        val fullscreenLayoutContent: ContentRef = fullscreenLayout.content
        val view: View = ContentViewFactory.create(activity, cache, fullscreenLayoutContent.contentType, fullscreenLayoutContent.contentPath)
        view.setOnClickListener(this::onClick)
        val fullscreenLayoutSize: FullscreenAdSize = fullscreenLayout.size
        val fullscreenLayoutAlignment: Int = fullscreenLayout.alignment
        val width: Int
        val height: Int
        // Orientation is read from the factory context's current configuration each time, so a
        // rebuild after rotation picks the matching ratios.
        if (this.adViewFactory.context.resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The height comes from the computed width and not from the view height. For example,
            // width 1000 with ratio 0.5 gives 500, and a height ratio of 0.6 gives 300. toInt()
            // truncates.
            width = (adViewWidth * fullscreenLayoutSize.portraitWidthRatio).toInt()
            height = (width * fullscreenLayoutSize.portraitHeightRatio).toInt()
        } else {
            width = (adViewWidth * fullscreenLayoutSize.landscapeWidthRatio).toInt()
            height = (width * fullscreenLayoutSize.landscapeHeightRatio).toInt()
        }
        val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(width, height)
        // alignment index mapped to a gravity; other values leave the default gravity
        when (AlignmentConverter.convert(fullscreenLayoutAlignment)) {
            1 -> layoutParams.gravity = Gravity.TOP or Gravity.LEFT
            2 -> layoutParams.gravity = Gravity.TOP or Gravity.RIGHT
            3 -> layoutParams.gravity = Gravity.BOTTOM or Gravity.LEFT
            4 -> layoutParams.gravity = Gravity.BOTTOM or Gravity.RIGHT
            5 -> layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            6 -> layoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            7 -> layoutParams.gravity = Gravity.CENTER
            8 -> layoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            9 -> layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            else -> {}
        }

        // Recorded before it is added, so the next showCustomLayout call removes and releases this
        // view.
        this.addedViews.add(view)
        view.setLayoutParams(layoutParams)
        this.container.addView(view)
    }

    fun onClick(view: View) {
        // Every Throwable from start() is caught and logged at FATAL level with its stack trace,
        // so a failing click does not propagate into the view's click dispatch.
        try {
            adInstance.start()
        } catch (e: Throwable) {
            adInstance.log(LogEvent(LogLevel.FATAL, null, null, Log.getStackTraceString(e)))
        }
    }

    companion object {
        private val TAG: String = FullScreenAdLayouter::class.java.toString()
    }
}
