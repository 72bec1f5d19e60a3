/*
 * Wraps an ad view in a FrameLayout that either shows it directly or hands it to a
 * CustomLayoutRenderer. Without a custom layout config, the ad view fills this view and the
 * renderer is null. With a config, the renderer places its elements in an AdContainerView each
 * time this view's size changes. As the LayoutEventHandler, it turns the layout's close,
 * full-screen, pause and replay actions into calls on the ad view, the layouter and the ad
 * instance.
 */
package com.elvovia.ad.internal.view

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutConfig
import com.elvovia.ad.internal.context.AdContext
import com.elvovia.ad.internal.hub.ad_instance.AdInstance
import com.elvovia.ad.internal.layouter.AdLayouter
import com.elvovia.ad.internal.layouter.CustomLayoutRenderer
import com.elvovia.ad.internal.layouter.LayoutCallback
import com.elvovia.ad.internal.layouter.LayoutEventHandler
import com.elvovia.ad.internal.viewability.ViewabilityCalculator

/**
 * Shows the ad's custom layout (when its format config has one) around the ad view and sends the
 * layout's events to the layouter.
 */
@SuppressLint("ViewConstructor")
internal class CustomLayoutAdView(
    activity: Activity,
    private val adInstance: AdInstance,
    private val adView: AbstractAdView,
    private val layouter: AdLayouter,
    private val adContext: AdContext,
    backgroundImageUrl: String?,
    viewabilityCalculator: ViewabilityCalculator,
    val contentSize: Size?,
    callback: LayoutCallback
) : FrameLayout(activity), LayoutEventHandler {

    private val renderer: CustomLayoutRenderer?

    init {
        // The config is read once here, so the renderer stays fixed for the life of the view.
        val config = getCustomLayoutConfig()
        renderer = if (config == null) {
            addView(adView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            null
        } else {
            val container = AdContainerView(activity)
            addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            // Touch handling is attached right away, before the first size change lays out the
            // elements.
            CustomLayoutRenderer(
                container, activity, adInstance, adView, this, adContext, backgroundImageUrl ?: "",
                viewabilityCalculator, config, callback
            ).also { it.attachTouchHandling() }
        }
    }

    fun getCustomLayoutConfig(): CustomLayoutConfig? = adContext.formatConfig.customLayoutConfig

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Elements are placed against the new width and height; without a renderer this does
        // nothing.
        renderer?.layoutElements(w, h)
    }

    override fun onClose() {
        // Close pauses the ad and hides the whole view, renderer included, without removing it
        // from its parent.
        adView.pause()
        visibility = View.GONE
    }

    override fun onFullScreen() {
        layouter.playInFullScreen()
    }

    override fun onPause() {
        layouter.onPause()
    }

    override fun onReplay() {
        // Replay restarts the ad through the ad instance.
        adInstance.start()
    }
}
