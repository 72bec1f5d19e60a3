package io.privonor.wave.sdk.banner.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.widget.FrameLayout
import io.privonor.wave.AttachBannerLayoutTask
import io.privonor.wave.BannerManager
import io.privonor.wave.HideBannerLayoutTask
import io.privonor.wave.InjectionException
import io.privonor.wave.R
import io.privonor.wave.ServiceLocator
import io.privonor.wave.TaskExecutor
import io.privonor.wave.sdk.PrivonorBannerConfig
import io.privonor.wave.sdk.banner.PrivonorBannerAdListener
import io.privonor.wave.sdk.banner.PrivonorBannerSize

/**
 * [PrivonorBannerLayout] is a custom [FrameLayout] for displaying banner advertisements.
 * You may specify your XML layout using [R.styleable.PrivonorBannerLayout].
 *
 * This view allows you to customize the size and placement ID for the banner ad: [PrivonorBannerSize] and [bannerPlacementId].
 *
 * Usage:
 *
 * 1. In your Activity, create an instance of the [PrivonorBannerLayout] and set the desired parameters:
 * ```java
 * PrivonorBannerLayout bannerLayout = new PrivonorBannerLayout(context);
 * bannerLayout.setBannerPlacementId("your_placement_id");
 * bannerLayout.setBannerSize(PrivonorBannerSize.MOBILE_LEADERBOARD);
 * ```
 * 2. Load the banner ad using [load] method:
 * ```java
 * bannerLayout.load();
 * ```
 *
 * 3. You may also want to control the visibility of the banner ad:
 * ```java
 * bannerLayout.stopAutoRefresh();
 * bannerLayout.hide();
 * bannerLayout.show();
 * bannerLayout.destroy();
 * ```
 *
 * Note: Ensure that you've properly handled the showing and destruction (`destroy`) of the ad depending on your app lifecycle and user interactions.
 *
 * @param context The [Context] the view is running in, through which it can access the current theme, resources, etc.
 * @param attrs The attributes of the XML tag that is inflating the view.
 * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
 */
class PrivonorBannerLayout : FrameLayout {

    /**
     * Filled from XML attributes in the constructors or by the setters, and frozen once loaded is
     * true.
     */
    private var bannerPlacementId: String? = null
    private var bannerSize: PrivonorBannerSize? = null

    /**
     * Indicates whether the banner ad has been loaded.
     */
    @get:JvmSynthetic
    internal var loaded: Boolean = false

    /**
     * Resolved lazily so constructing the view, for example in a layout preview, does not touch
     * the service locator.
     */
    private val bannerAdService: BannerManager by lazy { ServiceLocator.bannerAdService }

    constructor(context: Context) : super(context) {
        readAttributes(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs, defStyleAttr, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes) {
        readAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun readAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) {
        // Reads placementId and bannerSize from XML, the theme default style or defStyleRes, in
        // that priority.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.PrivonorBannerLayout,
            defStyleAttr,
            defStyleRes,
        )
        try {
            bannerPlacementId =
                typedArray.getString(R.styleable.PrivonorBannerLayout_placementId)
            // Without the attribute the size stays null, so load fails until setBannerSize is
            // called.
            bannerSize = if (typedArray.hasValue(R.styleable.PrivonorBannerLayout_bannerSize)) {
                PrivonorBannerSize.fromStyleableInt(
                    typedArray.getInt(
                        R.styleable.PrivonorBannerLayout_bannerSize,
                        1,
                    ),
                )
            } else {
                null
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            typedArray.recycle()
        }
    }

    /**
     * Stops ad refresh for this banner.
     */
    fun stopAutoRefresh() {
        val placementId = bannerPlacementId
        // Without a placement ID there is nothing to address, so refresh calls are silent no-ops.
        placementId ?: return
        TaskExecutor.execute {
            bannerAdService.autoRefreshStopped.add(placementId)
        }
    }

    /**
     * Resumes ad refresh for this banner.
     */
    fun startAutoRefresh() {
        val placementId = bannerPlacementId
        placementId ?: return
        // Service state is changed only on the task executor, never on the calling thread.
        TaskExecutor.execute {
            // Only placements whose refresh was stopped are resumed
            if (bannerAdService.autoRefreshStopped.remove(placementId) &&
                !bannerAdService.isRefreshScheduled(placementId)
            ) {
                bannerAdService.scheduleRefresh(placementId)
            }
        }
    }

    /**
     * Removes ad from view.
     */
    fun hide() {
        val placementId = bannerPlacementId
        placementId ?: return
        TaskExecutor.execute {
            // The ad moves from the active to the hidden map, so show can restore it without a new
            // load.
            val ad = bannerAdService.activeBanners.remove(placementId)
            // Hiding an ad that is not active, or already hidden, does nothing.
            if (ad != null) {
                bannerAdService.hiddenBanners[placementId] = ad
                TaskExecutor.submit(HideBannerLayoutTask(bannerAdService.viewController, placementId))
            }
        }
    }

    /**
     * Displays ad in view.
     */
    fun show() {
        val placementId = bannerPlacementId
        placementId ?: return
        TaskExecutor.execute {
            bannerAdService.show(placementId)
        }
    }

    /**
     * Sets the [PrivonorBannerSize] if not already loaded.
     *
     * @param bannerSize The desired [PrivonorBannerSize] of the banner ad.
     */
    fun setBannerSize(bannerSize: PrivonorBannerSize?) {
        // After loading, size changes are ignored so the view stays consistent with the loaded ad.
        if (!loaded) {
            this.bannerSize = bannerSize
        }
    }

    /**
     * Sets the banner placement ID if not already loaded.
     *
     * @param bannerPlacementId The placement ID for the banner ad.
     */
    fun setBannerPlacementId(bannerPlacementId: String?) {
        // After loading, the placement ID is fixed so later calls still address the same ad.
        if (!loaded) {
            this.bannerPlacementId = bannerPlacementId
        }
    }

    /**
     * Loads the banner ad.
     */
    fun load() {
        load(null)
    }

    /**
     * Loads the banner ad with a callback for listeners.
     *
     * @param listener Optional [PrivonorBannerAdListener] to listen for ad events.
     */
    fun load(listener: PrivonorBannerAdListener? = null) {
        // Load needs a host Activity; with none it returns without telling the listener.
        val context = context ?: return
        val activity = findActivity(context) ?: return
        val placementId = bannerPlacementId
        val bannerSize = bannerSize
        // A blank ID is rejected like a missing one, and the listener receives the failure
        // synchronously.
        if (placementId.isNullOrBlank()) {
            listener?.onBannerAdLoadFailed(
                InjectionException(
                    2,
                    "Make sure you set the placementId in the xml layout or call setBannerPlacementId(placementId)",
                ),
            )
            return
        } else if (bannerSize == null) {
            listener?.onBannerAdLoadFailed(
                InjectionException(
                    2,
                    "Make sure you set the bannerSize in the xml layout or call setBannerSize(PrivonorBannerSize)",
                ),
            )
            return
        } else {
            TaskExecutor.execute {
                val config = PrivonorBannerConfig(
                    bannerSize = bannerSize,
                )
                val loadCallback = BannerLoadCallback(this, listener)
                // The view is attached to the placement before loading, so the loaded ad has a
                // container to render into.
                TaskExecutor.submit(AttachBannerLayoutTask(bannerAdService.viewController, placementId, this))
                bannerAdService.load(
                    activity = activity,
                    placementId = placementId,
                    config = config,
                    callback = loadCallback,
                )
            }
        }
    }

    /**
     * Destroys the banner ad and frees up resources.
     */
    fun destroy() {
        val placementId = bannerPlacementId
        placementId ?: return
        // Clearing loaded lets the size and placement ID be set again before the next load.
        loaded = false
        TaskExecutor.execute {
            bannerAdService.destroy(placementId)
        }
    }

    /**
     * Unwraps ContextWrapper chains, such as themed contexts, until an Activity is found or the
     * chain ends.
     */
    private fun findActivity(context: Context): Activity? {
        if (context is Activity) return context
        else if (context is ContextWrapper) return findActivity(context.baseContext)
        return null
    }
}
