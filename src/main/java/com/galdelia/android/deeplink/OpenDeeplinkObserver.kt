/*
 * Watches every activity in the app through lifecycle callbacks and passes the data URI of a VIEW
 * intent to the listener once per intent. Both creation and start run handleViewIntent. A boolean
 * extra written onto the intent marks it as handled, so the second callback, or a later restart
 * with the same intent, is skipped. Nothing is reported until registerLifecycleCallbacks is
 * called.
 */
package com.galdelia.android.deeplink

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.lang.ref.WeakReference

class OpenDeeplinkObserver(context: Context, val listener: Listener) : Application.ActivityLifecycleCallbacks {

    /**
     * Holds null when the application context is not an Application, and registration then does
     * nothing.
     */
    val applicationRef = WeakReference(context.applicationContext as? Application)

    fun registerLifecycleCallbacks() {
        // Any registration failure is swallowed, which leaves the observer silently unregistered.
        try {
            val application = applicationRef.get()
            application?.registerActivityLifecycleCallbacks(this)
        } catch (e: Exception) {
        }
    }

    override fun onActivityStarted(activity: Activity) {
        handleViewIntent(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // nothing
    }

    override fun onActivityPaused(activity: Activity) {
        // nothing
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        handleViewIntent(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        // nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // nothing
    }

    fun handleViewIntent(activity: Activity) {
        val intent = activity.intent ?: return
        if (intent.action != Intent.ACTION_VIEW) return

        val dataString: String = intent.dataString ?: return

        // If reading or writing the marker extra throws, the listener is still called, so the same
        // intent may be reported again.
        try {
            val alreadyProcessed = intent.getBooleanExtra("com.galdelia.android.OPEN_DEEPLINK_HANDLED", false)
            if (alreadyProcessed) {
                return
            }
            intent.putExtra("com.galdelia.android.OPEN_DEEPLINK_HANDLED", true)
        } catch (e: Exception) {
            // NOTE: we continue on exceptions
        }

        listener.onDeeplink(dataString)
    }

    companion object

    fun interface Listener {
        fun onDeeplink(deeplink: String)
    }
}
