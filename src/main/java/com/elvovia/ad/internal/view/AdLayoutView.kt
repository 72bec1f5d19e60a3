/*
 * Full-screen FrameLayout that hands its child views and sizing to a FullScreenAdLayouter, built
 * from the constructor's collaborators and given this view as its container. attachChildViews must
 * be called for the layouter to initialize; after that, each layout pass that changes the bounds
 * forwards the new width and height to it. Touches are reported to DetectTouchUtils before normal
 * dispatch.
 */
package com.elvovia.ad.internal.view

import android.app.Activity
import android.view.MotionEvent
import android.widget.FrameLayout
import com.elvovia.ad.internal.AdViewFactory
import com.elvovia.ad.internal.context.AdContext
import com.elvovia.ad.internal.fullscreen.FullscreenConfig
import com.elvovia.ad.internal.hub.ad_instance.AdInstance
import com.elvovia.ad.internal.layouter.FullScreenAdLayouter
import com.elvovia.ad.internal.layouter.LayoutCallback
import com.elvovia.ad.internal.layouter.LayoutConfigProvider
import com.elvovia.ad.internal.viewability.ViewabilityCalculator
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

internal class AdLayoutView(
    activity: Activity,
    adViewFactory: AdViewFactory,
    adInstance: AdInstance,
    adView: AbstractAdView,
    adContext: AdContext,
    layoutConfigProvider: LayoutConfigProvider,
    fullscreenConfig: FullscreenConfig,
    viewabilityCalculator: ViewabilityCalculator,
    callback: LayoutCallback
) : FrameLayout(activity) {

    private val layouter: FullScreenAdLayouter = FullScreenAdLayouter(
        this,
        activity,
        adViewFactory,
        adInstance,
        adView,
        adContext,
        layoutConfigProvider,
        fullscreenConfig,
        viewabilityCalculator,
        callback
    )

    fun attachChildViews() {
        layouter.initialize()
    }

    final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed) {
            // Size comes from the edges: bounds (0, 0, 1080, 1920) report 1080 by 1920. Passes
            // with unchanged bounds report nothing.
            layouter.onViewLayoutChanged(r - l, b - t)
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent?): Boolean
    {
                    DetectTouchUtils.viewOnTouch("com.elvovia.ad",this,me)
                return super.dispatchTouchEvent(me)
            }

     override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if(1 == 0){
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
