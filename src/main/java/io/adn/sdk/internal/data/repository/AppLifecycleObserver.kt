/*
 * Counts started activities across the whole app through one callback registration. Only the
 * transitions from none to one and from one to none update the session repository and send a
 * publisher signals payload, which is built fresh from eventFactory each time.
 */
package io.adn.sdk.internal.data.repository

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import io.adn.sdk.internal.domain.model.analytics.PublisherSignalsEventFactory
import io.adn.sdk.internal.domain.repository.SdkSessionRepository

/**
 * Follows the app going to background (no started activity left) and back, updating the session
 * and tracking an app_background / app_foreground publisher signals event.
 */
internal class AppLifecycleObserver(
    private val context: Context,
    private val sdkSessionRepository: SdkSessionRepository,
    private val eventFactory: () -> PublisherSignalsEventFactory,
    private val trackPublisherSignals: (String) -> Unit,
) : Application.ActivityLifecycleCallbacks {
    /**
     * Activities between onActivityStarted and onActivityStopped; it is read and written only from
     * lifecycle callbacks.
     */
    private var startedActivities = 0

    /**
     * Activities already started before this call are not counted; the > 0 guard in
     * onActivityStopped keeps their stop from driving the count negative.
     */
    fun register() {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        // Post-increment compares the old value: 0 → 1 fires foreground, while 1 → 2 does nothing,
        // so moving between activities does not look like a return from background.
        if (startedActivities++ == 0) {
            sdkSessionRepository.handleAppForeground()
            trackPublisherSignals(eventFactory().appForegroundPayload())
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard is checked first so the decrement never runs at 0; 2 → 1 is silent and 1 → 0
        // fires background.
        if (startedActivities > 0 && --startedActivities == 0) {
            sdkSessionRepository.handleAppBackground()
            trackPublisherSignals(eventFactory().appBackgroundPayload())
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
