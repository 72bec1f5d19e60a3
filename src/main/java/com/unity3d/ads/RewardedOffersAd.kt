/*
 * Loads and shows a rewarded-offers ad through the shared SDK, reporting results to listeners
 * supplied by the caller. The companion load checks for an application context, then on a
 * registry-provided scope builds an internal load request with a fresh object id and passes it to
 * UnityAdsImplementation; a successful load wraps the returned AdObject in a RewardedOffersAd.
 * Each instance watches its AdObject state for expiry. show runs on a separate scope, records the
 * show configuration and activity on that same AdObject, then calls UnityAdsSDK().show and turns
 * its callbacks into public listener calls. show needs an instance, so it can only follow a
 * successful load.
 */
package com.unity3d.ads

import android.content.Context
import com.unity3d.ads.core.data.datasource.CurrentActivityDataSource
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AdObjectState
import com.unity3d.ads.core.data.model.Listeners
import com.unity3d.ads.core.data.model.LoadAdType
import com.unity3d.ads.core.data.model.LoadConfigurationInternal
import com.unity3d.ads.core.data.model.ShowConfigurationInternal
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.InternalLoadListener
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.extensions.toUUID
import com.unity3d.services.UnityAdsSDK
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.core.di.ServiceKey
import com.unity3d.services.core.di.ServiceProvider
import com.unity3d.services.core.misc.Utilities
import com.unity3d.services.core.properties.ClientProperties
import quasavel.v1.ErrorOuterClass.PublicErrorCode
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * Wraps one loaded AdObject together with the SafeCallbackInvoke used to deliver the expiry
 * callback; the internal constructor means callers outside the module get instances through load.
 */
class RewardedOffersAd internal constructor(
    internal val adObject: AdObject,
    internal val safeCallbackInvoke: SafeCallbackInvoke
) {
    companion object {
        @JvmStatic
        public fun load(
            configuration: LoadConfiguration,
            listener: LoadListener<RewardedOffersAd>
        ) {
            // A null application context is treated as an uninitialized SDK: the listener is
            // called at once, with a null ad and the not-initialized code, and the return skips
            // the coroutine entirely.
            if (ClientProperties.getApplicationContext() == null) {
                Utilities.wrapCustomerListener {
                    listener.onAdLoaded(
                        null,
                        UnityAdsError(
                            PublicErrorCode.PUBLIC_ERROR_CODE_LOAD_NOT_INITIALIZED.number,
                            "Unity Ads SDK ad load failed: The Unity Ads SDK is not initialized. Initialize the SDK before loading ads."
                        )
                    )
                }
                return
            }

            // The scope comes from the registry under the "load_scope" key, so load returns
            // immediately and the listener is called later on that scope.
            ServiceProvider.getRegistry().resolveService<CoroutineScope>(
                ServiceKey("load_scope", CoroutineScope::class)
            ).launch {
                try {
                    val adType = LoadAdType.REWARDED_OFFERS
                    // Only the placement id, a copy of the extras and the REWARDED_OFFERS type are
                    // filled in here; the three middle arguments stay null.
                    val internalConfiguration = LoadConfigurationInternal(
                        configuration.placementId,
                        null,
                        null,
                        null,
                        configuration.extras.toMap(),
                        adType
                    )
                    // Every load call gets its own random UUID, so two loads of the same placement
                    // carry different object ids.
                    val objectId = UUID.randomUUID()
                    val loadOptions = UnityAdsLoadOptions().apply {
                        this.objectId = objectId.toString()
                        this.loadConfiguration = internalConfiguration
                    }

                    UnityAdsImplementation.getInstance().load(
                        configuration.placementId,
                        loadOptions,
                        object : InternalLoadListener {
                            // A SafeCallbackInvoke is resolved from the registry for each loaded
                            // ad and kept by the new instance for its expiry notification.
                            override fun onAdLoaded(adObject: AdObject) {
                                listener.onAdLoaded(
                                    RewardedOffersAd(
                                        adObject,
                                        ServiceProvider.getRegistry().resolveService<SafeCallbackInvoke>(
                                            ServiceKey(instanceClass = SafeCallbackInvoke::class)
                                        )
                                    ),
                                    null
                                )
                            }

                            // The SDK's error is passed through unchanged, paired with a null ad.
                            override fun onAdLoadFail(error: UnityAdsError) {
                                listener.onAdLoaded(null, error)
                            }
                        }
                    )
                } catch (e: Throwable) {
                    // Any Throwable raised while building the request or starting the load becomes
                    // a listener error rather than escaping the coroutine.
                    Utilities.wrapCustomerListener {
                        listener.onAdLoaded(null, unexpectedLoadError(e))
                    }
                }
            }
        }

        /**
         * Always uses the INIT_UNKNOWN code; when the exception has no message, the text ends with
         * the literal "null".
         */
        private fun unexpectedLoadError(exception: Throwable) = UnityAdsError(
            PublicErrorCode.PUBLIC_ERROR_CODE_INIT_UNKNOWN.number,
            "Unity Ads SDK load failed due to unexpected error: ${exception.message}"
        )
    }

    /**
     * Read only when the expiry collector fires. If it is still null at that moment the
     * notification is lost, because take(1) has already ended the collection.
     */
    var onAdExpired: AdExpiredListener<RewardedOffersAd>? = null

    /**
     * If adObject.adPlayer or its scope is null, no collector starts and onAdExpired is never
     * called; otherwise the collector lives as long as the player's scope.
     */
    init {
        // Notify the expiry listener once the ad object reaches the expired state
        adObject.adPlayer?.scope?.launch {
            // The filter skips every state except EXPIRED, and take(1) stops after the first
            // match, so the listener fires at most once per instance.
            adObject.state
                .filter { it == AdObjectState.EXPIRED }
                .take(1)
                .collect {
                    safeCallbackInvoke {
                        onAdExpired?.onAdExpired(this@RewardedOffersAd)
                    }
                }
        }
    }

    /**
     * Both configuration and listener are optional; with a null listener, every outcome of the
     * show goes unreported to the caller.
     */
    fun show(
        context: Context,
        configuration: ShowConfiguration? = null,
        listener: RewardedOffersShowListener? = null
    ) {
        val appContext = ClientProperties.getApplicationContext()
        // Repeats load's initialization check but reports it through onFailed with the
        // SHOW_INTERNAL code, and returns before any scope is used.
        if (appContext == null) {
            val ad = this
            Utilities.wrapCustomerListener {
                listener?.onFailed(
                    ad,
                    UnityAdsError(
                        PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_INTERNAL.number,
                        getShowErrorMsg(PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_INTERNAL)
                    )
                )
            }
            return
        }

            // Runs on the registry's "show_scope", separate from the load scope, so show returns
            // before any of the following steps run.
            ServiceProvider.getRegistry().resolveService<CoroutineScope>(
                ServiceKey("show_scope", CoroutineScope::class)
            ).launch {
                // With no configuration, the custom reward string is null and the extras are an
                // empty map.
                val showConfigurationInternal = ShowConfigurationInternal(
                    configuration?.customRewardString,
                    configuration?.extras ?: emptyMap()
                )

                val showOptions = UnityAdsShowOptions().apply {
                    // The show's object id is derived from the ad object's opportunityId rather
                    // than the id generated during load.
                    objectId = adObject.opportunityId.toUUID().toString()
                    this.showConfiguration = showConfigurationInternal
                }
                // These fields are written onto the shared AdObject before the show starts;
                // playerServerId becomes null when there is no configuration.
                adObject.showConfiguration = configuration
                adObject.playerServerId = configuration?.customRewardString

                val currentActivityDataSource =
                    ServiceProvider.getRegistry().resolveService<CurrentActivityDataSource>(
                        ServiceKey(instanceClass = CurrentActivityDataSource::class)
                    )
                val sendDiagnosticEvent = ServiceProvider.getRegistry().resolveService<SendDiagnosticEvent>(
                    ServiceKey(instanceClass = SendDiagnosticEvent::class)
                )
                val sessionRepository: SessionRepository =
                    ServiceProvider.getRegistry().resolveService<SessionRepository>(
                        ServiceKey(instanceClass = SessionRepository::class)
                    )
                // The current activity is read once and the same value is passed both to
                // commitExtras and to resolveEffectiveActivity.
                val currentActivity = currentActivityDataSource.getCurrentActivity()

                commitExtras(context, currentActivity, configuration)

                val activity = resolveEffectiveActivity(
                    context,
                    currentActivity,
                    adObject,
                    sendDiagnosticEvent,
                    sessionRepository
                )
                // A WeakReference keeps the AdObject from holding the activity alive; a null
                // result leaves no activity stored.
                adObject.activity = activity?.let { WeakReference(it) }

                UnityAdsSDK().show(
                    this@RewardedOffersAd.adObject.placementId,
                    showOptions,
                    object : Listeners {
                        override fun onError(
                            placementId: String,
                            error: UnityAds.UnityAdsShowError,
                            message: String
                        ) {
                            // For example, TIMEOUT maps to PUBLIC_ERROR_CODE_TIMEOUT and
                            // ALREADY_SHOWING to SHOW_ALREADY_SHOWN, while any other show error
                            // becomes SHOW_INTERNAL. The incoming message is dropped in favor of
                            // getShowErrorMsg.
                            val publicErrorCode = when (error) {
                                UnityAds.UnityAdsShowError.TIMEOUT ->
                                    PublicErrorCode.PUBLIC_ERROR_CODE_TIMEOUT
                                UnityAds.UnityAdsShowError.EXPIRED
                                -> PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_EXPIRED

                                UnityAds.UnityAdsShowError.ALREADY_SHOWING
                                -> PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_ALREADY_SHOWN
                                else -> PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_INTERNAL
                            }
                            listener?.onFailed(
                                this@RewardedOffersAd,
                                UnityAdsError(
                                    publicErrorCode.number,
                                    getShowErrorMsg(publicErrorCode)
                                )
                            )
                        }

                        override fun onStart(placementId: String) {
                            listener?.onStarted(this@RewardedOffersAd)
                        }

                        override fun onClick(placementId: String) {
                            listener?.onClicked(this@RewardedOffersAd)
                        }

                        // The body is empty, so a reward event reaches no public listener
                        // callback.
                        override fun onRewarded(placementId: String) {
                        }

                        override fun onComplete(
                            placementId: String,
                            state: UnityAds.UnityAdsShowCompletionState
                        ) {
                            // The two completion states map one-to-one, so the listener receives
                            // either COMPLETED or SKIPPED.
                            val showFinishState = when (state) {
                                UnityAds.UnityAdsShowCompletionState.COMPLETED -> ShowFinishState.COMPLETED
                                UnityAds.UnityAdsShowCompletionState.SKIPPED -> ShowFinishState.SKIPPED
                            }
                            listener?.onCompleted(this@RewardedOffersAd, showFinishState)
                        }

                        // Also empty: leaving the application is not reported to the show
                        // listener.
                        override fun onLeftApplication(placementId: String) {
                        }
                    }
                )
            }
    }
}
