package io.privonor.wave

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Ties a web ad container to the app's activities: its WebView pauses with the activity in front
 * and resumes with it. Registered on the main thread; it leaves once the container is destroyed.
 */
class LifecycleObserver(private val container: AdContainer) : () -> Unit {
   override fun invoke() {
      val application = container.context.applicationContext as? Application ?: return
      application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
         override fun onActivityResumed(activity: Activity) {
            if (container.state is OnScreenAdState) container.resume()
         }

         override fun onActivityPaused(activity: Activity) {
            if (container.state is OnScreenAdState) container.pause()
         }

         override fun onActivityDestroyed(activity: Activity) {
            // destroy() drops the callback and goes back to Idle; nothing is left to follow.
            if (container.callback == null && container.state === Idle.INSTANCE && container.view == null) {
               application.unregisterActivityLifecycleCallbacks(this)
            }
         }

         override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
         override fun onActivityStarted(activity: Activity) {}
         override fun onActivityStopped(activity: Activity) {}
         override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
      })
   }
}
