package io.privonor.wave.sdk

import android.app.Activity
import android.app.Application
import android.util.Log
import io.privonor.wave.InitState
import io.privonor.wave.InitializeTask
import io.privonor.wave.InitializedNotify
import io.privonor.wave.InjectionException
import io.privonor.wave.MainThreadPoster
import io.privonor.wave.ServiceLocator
import io.privonor.wave.ad.AdType
import io.privonor.wave.sdk.adapter.MetaAdapterInfo
import io.privonor.wave.sdk.adapter.MintegralAdapterInfo
import io.privonor.wave.sdk.adapter.PangleAdapterInfo
import io.privonor.wave.sdk.adapter.VungleAdapterInfo
import io.privonor.wave.sdk.banner.PrivonorBannerAdListener

/** Entry point for all Wave's ad functionality. */
object PrivonorWave {
    /**
     * Initialize the SDK.
     *
     * @param application A reference to your app's Application class.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(application: Application, sdkHash: String? = null, listener: PrivonorInitializationListener? = null) {
        // Set before the once-only check, so every call, even a repeated one, replaces the stored
        // application.
        ServiceLocator.application = application
        // Make sure we only initialize the SDK once.
        if (InitState.started.getAndSet(true)) {
            // A repeat call never starts a second initialization; its listener is still notified
            // on the main thread.
            if (listener != null) {
                MainThreadPoster.runOnMainThread(InitializedNotify(listener))
            }
            return
        }

        // Initialization work runs on the main thread, not on the caller's thread.
        MainThreadPoster.runOnMainThread(InitializeTask(listener, sdkHash))
    }

    @Deprecated(
        "Deprecated: CMP service is no longer provided by Wave.",
        ReplaceWith("initialize(application, sdkHash, initializationListener)")
    )
    @JvmStatic
    fun initialize(
        application: Application,
        sdkHash: String?,
        hasUserConsent: Boolean?,
        listener: PrivonorInitializationListener?
    ) {
        // The consent flag is ignored; only application, hash and listener are passed on.
        initialize(application, sdkHash, listener)
    }

    @Deprecated(
        "Deprecated: CMP service is no longer provided by Wave.",
        ReplaceWith("initialize(application, sdkHash)")
    )
    @JvmStatic
    fun initialize(application: Application, sdkHash: String?, hasUserConsent: Boolean?) {
        // The cast picks the three-argument overload and keeps this call from resolving to itself.
        initialize(application, sdkHash, null as PrivonorInitializationListener?)
    }

    @Deprecated(
        "Deprecated: CMP service is no longer provided by Wave.",
        ReplaceWith("initialize(application, initializationListener)")
    )
    @JvmStatic
    fun initialize(application: Application, hasUserConsent: Boolean?, listener: PrivonorInitializationListener?) {
        // The cast picks the main overload; the consent flag is dropped.
        initialize(application, null as String?, listener)
    }

    @Deprecated(
        "Deprecated: CMP service is no longer provided by Wave.",
        ReplaceWith("initialize(application)")
    )
    @JvmStatic
    fun initialize(application: Application, hasUserConsent: Boolean?) {
        // Both casts pick the main overload; the consent flag is dropped.
        initialize(application, null as String?, null as PrivonorInitializationListener?)
    }

    /**
     * Load a Rewarded Ad for the given [placementId]. A listener that will be notified
     * when the ad is loaded can be passed along as well. As soon as the ad is loaded,
     * it can be shown using [showRewardedAd].
     * **Attention** BEFORE calling [loadRewardedAd], make sure it not possible to show an already available ad using [isRewardedAdAvailable].
     */
    @JvmStatic
    @JvmOverloads
    fun loadRewardedAd(placementId: String, listener: PrivonorAdListener? = null) {
        // Queued until initialization finishes, so a load can be requested right after initialize.
        onInit {
            adManager.loadAd(placementId, AdType.VIDEO_REWARDED, listener)
        }
    }

    /**
     * Show the Rewarded Ad if one is ready for the given [placementId] (see [loadRewardedAd]).
     * @param activity The activity to show ad in.
     * @param forPlacementId The placementId to show ad for.
     */
    @JvmStatic
    @JvmOverloads
    fun showRewardedAd(
        activity: Activity,
        forPlacementId: String,
        listener: PrivonorRewardedAdShowListener? = null
    ) {
        // Unlike the load calls, showing is not queued until initialization finishes: before the
        // SDK is ready it fails right away.
        if (InitState.ready.get()) {
            ServiceLocator.adManager.showAd(activity, forPlacementId, AdType.VIDEO_REWARDED, listener)
        } else {
            listener?.let {
                // The error is posted, not called inline, so the listener always sees it on the
                // main thread and never inside this call.
                MainThreadPoster.postToMainThread {
                    // Error code 2 with "Not initialized" is what callers get when showing before
                    // the SDK is ready.
                    listener.onError(InjectionException(2, "Not initialized"))
                }
            }
        }
    }

    /**
     * Checks if a Rewarded Ad is available for showing for the given [placementId].
     * @param forPlacementId The placementId to check for.
     */
    @JvmStatic
    fun isRewardedAdAvailable(forPlacementId: String): Boolean {
        // Before the SDK is ready this returns false instead of waiting, so callers may load an ad
        // that is already available.
        if (InitState.ready.get()) {
            return ServiceLocator.adManager.isAdAvailable(forPlacementId)
        }
        return false
    }

    /**
     * Load a Interstitial Ad for the given [placementId]. A listener that will be notified
     * when the ad is loaded can be passed along as well. As soon as the ad is loaded,
     * it can be shown using [showInterstitialAd].
     * **Attention** BEFORE calling [loadInterstitialAd], make sure it not possible to show an already available ad using [isInterstitialAdAvailable].
     */
    @JvmStatic
    @JvmOverloads
    fun loadInterstitialAd(placementId: String, listener: PrivonorAdListener? = null) {
        onInit {
            adManager.loadAd(placementId, AdType.INTERSTITIAL, listener)
        }
    }

    /**
     * Show the Interstitial Ad if one is ready for the given [placementId] (see [loadInterstitialAd]).
     * @param activity The activity to show ad in.
     * @param forPlacementId The placementId to show ad for.
     */
    @JvmStatic
    @JvmOverloads
    fun showInterstitialAd(
        activity: Activity,
        forPlacementId: String,
        listener: PrivonorAdShowListener? = null
    ) {
        // Same rule as showRewardedAd: before the SDK is ready this fails at once instead of
        // waiting.
        if (InitState.ready.get()) {
            ServiceLocator.adManager.showAd(activity, forPlacementId, AdType.INTERSTITIAL, listener)
        } else {
            listener?.let {
                MainThreadPoster.postToMainThread {
                    listener.onError(InjectionException(2, "Not initialized"))
                }
            }
        }
    }

    /**
     * Checks if a Interstitial Ad is available for showing for the given [placementId].
     * @param forPlacementId The placementId to check for.
     */
    @JvmStatic
    fun isInterstitialAdAvailable(forPlacementId: String): Boolean {
        if (InitState.ready.get()) {
            return ServiceLocator.adManager.isAdAvailable(forPlacementId)
        }
        return false
    }

    /**
     * Load a Banner Ad for the given [placementId]. A listener that will be notified
     * when the ad is loaded can be passed along as well. As soon as the ad is loaded,
     * it can be shown using [showBannerAd].
     * @param placementId The placement id to load ad for.
     * @param config The banner ad configuration.
     * @param listener An optional listener to be notified about lifecycle events.
     */
    @JvmStatic
    @JvmOverloads
    fun loadBannerAd(
        activity: Activity,
        placementId: String,
        config: PrivonorBannerConfig,
        listener: PrivonorBannerAdListener? = null
    ) {
        // The banner load waits for initialization too; the activity is held until then.
        onInit {
            bannerManager.load(activity, placementId, config, listener)
        }
    }

    /**
     * Show an already loaded Banner Ad by its placement id.
     * @param placementId The placement id of a loaded ad.
     */
    @JvmStatic
    fun showBannerAd(placementId: String) {
        // Before the SDK is ready this call is dropped, not queued.
        if (InitState.ready.get()) {
            ServiceLocator.bannerManager.showPending(placementId)
        }
    }

    /**
     * Hide a Banner Ad for the given [placementId]. After hiding, it can be shown again
     * using [showBannerAd].
     * @param placementId The placement id to hide banner for.
     */
    @JvmStatic
    fun hideBannerAd(placementId: String) {
        // Dropped before the SDK is ready, like showBannerAd.
        if (InitState.ready.get()) {
            ServiceLocator.bannerManager.hide(placementId)
        }
    }

    /**
     * Destroys a Banner Ad for the given [placementId]. This method should only be called if the banner will no longer be required/loaded.
     * @param placementId The placement id of the banner that should be destroyed.
     */
    @JvmStatic
    fun destroyBannerAd(placementId: String) {
        // Dropped before the SDK is ready, like showBannerAd.
        if (InitState.ready.get()) {
            ServiceLocator.bannerManager.destroy(placementId)
        }
    }

    /**
     * Stops/pauses the automated banner reloading for the given placement.
     * @param placementId The placement id of the banner.
     */
    @JvmStatic
    fun stopBannerAutoRefresh(placementId: String) {
        // Dropped before the SDK is ready, so a stop made during initialization has no effect.
        if (InitState.ready.get()) {
            // Auto refresh is paused by adding the placement to failedSet; startBannerAutoRefresh
            // removes it again.
            ServiceLocator.bannerManager.failedSet.add(placementId)
        }
    }

    /**
     * Restarts the automated banner reloading.
     * **Attention** This method is only of effect, if the [stopBannerAutoRefresh] was called before for the same placement id.
     * @param placementId The placement id to the banner.
     */
    @JvmStatic
    fun startBannerAutoRefresh(placementId: String) {
        if (InitState.ready.get()) {
            val bannerManager = ServiceLocator.bannerManager
            // remove returns true only if the placement was paused by stopBannerAutoRefresh, so a
            // call without a prior stop does nothing.
            val removed = bannerManager.failedSet.remove(placementId) // If it was inside, it is now removed and returns true
            // If it was actually removed meaning its set to run and there is no banner already showing, then start the cycle
            removed.takeIf { it && !bannerManager.isShowing(placementId) }?.let {
                bannerManager.scheduleTimeout(placementId)
            }
        }
    }

    /**
     * Set whether or not the app should be tagged as child-directed (in accordance with the COPPA guidelines).
     * **Attention** This should be used before requesting ads.
     */
    @JvmStatic
    fun setCOPPA(coppa: Boolean) {
        // Applied only once initialization is done, so a value set earlier may not reach ad
        // requests made before that.
        onInit {
            consentStore.isCoppa = coppa
        }
    }

    /**
     * Set whether the user grants or blocks consent for personalized ad.
     */
    @JvmStatic
    fun setHasUserConsent(hasConsent: Boolean) {
        onInit {
            consentStore.hasUserConsent = hasConsent
        }
    }

    /**
     * Set whether the user grants or blocks consent to not share user data with third parties.
     */
    @JvmStatic
    fun setDoNotSell(doNotSell: Boolean) {
        onInit {
            consentStore.doNotSell = doNotSell
        }
    }

    @Deprecated("Removed: Not required anymore.")
    @JvmStatic
    @JvmOverloads
    fun enableMetaAdapter(
        metaAdapterInfo: MetaAdapterInfo,
        listener: PrivonorAdapterListener? = null
    ) {
        // Do nothing
    }

    @Deprecated("Removed: Not required anymore.")
    @JvmStatic
    @JvmOverloads
    fun enablePangleAdapter(
        pangleAdapterInfo: PangleAdapterInfo,
        listener: PrivonorAdapterListener? = null
    ) {
        // Do nothing
    }

    @Deprecated("Removed: Not required anymore.")
    @JvmStatic
    @JvmOverloads
    fun enableMintegralAdapter(
        mintegralAdapterInfo: MintegralAdapterInfo,
        listener: PrivonorAdapterListener? = null
    ) {
        // Do nothing
    }

    @Deprecated("Removed: Not required anymore.")
    @JvmStatic
    @JvmOverloads
    fun enableVungleAdapter(
        vungleAdapterInfo: VungleAdapterInfo,
        listener: PrivonorAdapterListener? = null
    ) {
        // Do nothing
    }

    @Deprecated("Deprecated: CMP service is no longer provided by Wave.")
    @JvmStatic
    fun hasUserConsent(): Boolean {
        Log.e("PrivonorWave", "CMP service is no longer provided by Wave.")
        // Always false, whatever consent was set through setHasUserConsent.
        return false
    }

    @Deprecated("Deprecated: CMP service is no longer provided by Wave.")
    @JvmStatic
    fun openConsentScreen(activity: Activity, listener: PrivonorCMPListener? = null, showLimitAdTracking: Boolean = false) {
        Log.e("PrivonorWave", "CMP service is no longer provided by Wave.")
        // The listener is still told the flow finished, so callers waiting on it keep going.
        listener?.onFinished()
    }

    /**
     * Set the user acquisition parameters.
     */
    @JvmStatic
    fun setUAParameters(params: UserAcquisitionParameters) {
        onInit {
            trackingInfoProvider.setUserAcquisitionParameters(params)
        }
    }

    /**
     * Set an external [userId]. It is only stored when it is not empty and the
     * user profile store allows it.
     */
    @JvmStatic
    fun setUserId(userId: String?) {
        onInit {
            val store = userProfileStore
            // A null or empty id, or missing consent, leaves the stored id unchanged instead of
            // clearing it.
            if (store.isConsentGiven && !userId.isNullOrEmpty()) {
                store.setUserId(userId)
            }
        }
    }

    /**
     * Unlike the other entry points this one has no JvmStatic, so Java callers reach it through
     * the INSTANCE field.
     */
    fun setUserProfile(profile: PrivonorUserProfile) {
        onInit {
            userProfileStore.setUserProfile(profile)
        }
    }

    /**
     * Set initialization listener.
     * This can be used to attach listener, in case the initialization was triggered elsewhere.
     */
    @JvmStatic
    fun setInitializationListener(listener: PrivonorInitializationListener?) {
        // The listener is set on the main thread, the same thread the initialization work runs on.
        MainThreadPoster.runOnMainThread {
            InitState.setInitializationListener(listener)
        }
    }

    /**
     * Update a wrapper used to implement the SDK and its version.
     */
    @JvmStatic
    fun updateWrapper(wrapper: String, version: String) {
        onInit {
            // Will update user store
            val prefs = localUserStore
            // A wrapper and its version are stored as one pair.
            prefs.addWrapper(wrapper to version)
        }
    }

    @JvmStatic
    fun addAdImpressionDataListener(listener: PrivonorImpressionDataListener?) {
    }

    @JvmStatic
    fun removeAdImpressionDataListener(listener: PrivonorImpressionDataListener?) {
    }

    // Runs the action on the main thread right away when the SDK is ready, otherwise once initialization finished.
    private inline fun onInit(crossinline action: ServiceLocator.() -> Unit) {
        // When already ready, the action runs without waiting. Otherwise the wait for
        // initialization is also registered on the main thread, so queued actions run in the order
        // they were called.
        if (InitState.ready.get()) {
            MainThreadPoster.runOnMainThread {
                ServiceLocator.action()
            }
        } else {
            MainThreadPoster.runOnMainThread {
                with(ServiceLocator) {
                    lifecycle.waitForInitialization {
                        action()
                    }
                }
            }
        }
    }
}
