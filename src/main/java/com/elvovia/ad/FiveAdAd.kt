package com.elvovia.ad

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.elvovia.ad.internal.ShownAd
import com.elvovia.ad.internal.context.AdContext
import com.elvovia.ad.internal.context.AdFormat
import com.elvovia.ad.internal.hub.global.GlobalEventHub
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * A loaded ad, as [FiveAd.LoadListener] hands it over. [show] puts it on screen: a full-screen
 * format in [FiveAdActivity], any other in the container the app gives.
 */
class FiveAdAd internal constructor(
    val slotId: String,
    internal val adContext: AdContext,
    private val hub: GlobalEventHub
) {
    val creativeType: CreativeType
        get() = adContext.ad.creativeType

    val isFullScreen: Boolean
        get() = adContext.adFormat == AdFormat.INTERSTITIAL || adContext.adFormat == AdFormat.REWARD

    /** The showing in progress, null before [show]. */
    internal var shown: ShownAd? = null
        private set

    /**
     * Shows the ad in [container] (whose context must be an Activity), or for a full-screen format
     * starts [FiveAdActivity] from the container's context.
     */
    fun show(container: ViewGroup) {
        if (isFullScreen) {
            val key = UUID.randomUUID().toString()
            pending[key] = this
            container.context.startActivity(
                Intent(container.context, FiveAdActivity::class.java).putExtra(FiveAdActivity.EXTRA_AD, key)
            )
            return
        }
        val ad = show(container.context as Activity, false)
        container.addView(ad.layoutView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    internal fun show(activity: Activity, fullScreen: Boolean): ShownAd =
        ShownAd(activity, adContext, hub, fullScreen).also { shown = it }

    internal companion object {
        /** Full-screen ads handed to [FiveAdActivity], by the key in its intent. */
        val pending = ConcurrentHashMap<String, FiveAdAd>()
    }
}
