package io.privonor.wave

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import io.privonor.wave.sdk.PrivonorBannerConfig
import io.privonor.wave.sdk.banner.PrivonorBannerPosition
import java.util.concurrent.ConcurrentHashMap

/**
 * Puts banner views on screen. A placement shows in the layout attached for it (a
 * PrivonorBannerLayout), else in a container this controller adds to the activity's content at
 * the configured position. Apart from [attach] and [setPending], calls are made on the main
 * thread.
 */
class BannerViewController {
    /** Layouts the app placed itself, by placement id. */
    @JvmField
    val layouts: MutableMap<String, ViewGroup> = ConcurrentHashMap()

    /** The container each shown placement uses. */
    @JvmField
    val containers: MutableMap<String, ViewGroup> = HashMap()

    /** The view on screen for each placement. */
    @JvmField
    val shownViews: MutableMap<String, View> = HashMap()

    /** The next view of each placement: a refreshed ad, or a hidden one waiting to be shown again. */
    @JvmField
    val pendingViews: MutableMap<String, View> = ConcurrentHashMap()

    fun attach(placementId: String, layout: ViewGroup) {
        layouts[placementId] = layout
    }

    fun setPending(placementId: String, view: View) {
        pendingViews[placementId] = view
    }

    /** Shows [view], replacing any view the placement showed before. */
    fun show(placementId: String, activity: Activity, config: PrivonorBannerConfig, view: View) {
        val container = containers.getOrPut(placementId) {
            layouts[placementId] ?: addContainer(activity, config)
        }
        pendingViews.remove(placementId)
        place(placementId, container, view)
    }

    /** Shows the pending view in place of the current one. */
    fun swap(placementId: String) {
        val view = pendingViews.remove(placementId) ?: return
        val container = containers[placementId] ?: return
        place(placementId, container, view)
    }

    /** Takes the view off screen; it stays pending so a later swap shows it again. */
    fun hide(placementId: String) {
        val view = shownViews.remove(placementId) ?: return
        detach(view)
        pendingViews[placementId] = view
    }

    /** Removes the placement's views, and the container if this controller added it. */
    fun remove(placementId: String) {
        shownViews.remove(placementId)?.let { detach(it) }
        pendingViews.remove(placementId)
        val layout = layouts.remove(placementId)
        containers.remove(placementId)?.let { if (it !== layout) detach(it) }
    }

    private fun place(placementId: String, container: ViewGroup, view: View) {
        shownViews.put(placementId, view)?.let { if (it !== view) detach(it) }
        detach(view)
        container.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun addContainer(activity: Activity, config: PrivonorBannerConfig): ViewGroup {
        val density = activity.resources.displayMetrics.density
        val gravity = when (config.bannerPosition) {
            PrivonorBannerPosition.BOTTOM -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        val container = FrameLayout(activity)
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(
            container,
            FrameLayout.LayoutParams(
                (config.bannerSize.width * density).toInt(),
                (config.bannerSize.height * density).toInt(),
                gravity,
            ),
        )
        return container
    }

    private fun detach(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
