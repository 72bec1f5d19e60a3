package io.privonor.wave

import android.app.Activity
import android.content.Intent
import java.util.concurrent.CopyOnWriteArraySet

/**
 * What an [ActivityHook] found in an intent; null from [ActivityHook.handleIntent] means nothing.
 */
abstract class ActivityHookResult

/** The intent's component is the hook's target activity. */
object MatchedHookResult : ActivityHookResult()

/**
 * The result listeners of the activity hooks: each intent an attached activity holds is handed to
 * every listener.
 */
object ActivityCallbacks {
   @JvmField
   val listeners: MutableSet<ActivityResultListener> = CopyOnWriteArraySet()

   fun onIntent(intent: Intent) {
      listeners.forEach { it.onIntent(intent) }
   }
}

/**
 * Follows the app's activities for the hooks: the current one is attached once the first hook
 * listens ([ActivityHook.addListener]), later ones as the [tracker] reports them.
 */
class ActivityLogger(@JvmField val tracker: ActivityLifecycleTracker) {
   @JvmField
   var initialized = false

   companion object {
      /** Hands the activity's intent to the hooks' listeners. */
      @JvmStatic
      fun attach(activity: Activity) {
         activity.intent?.let { ActivityCallbacks.onIntent(it) }
      }
   }
}

/** The tracker listener that attaches each activity created after the logger started. */
class LoggerActivityCallback(@JvmField val logger: ActivityLogger) : ActivityLifecycleListener {
   override fun onActivityCreated(activity: Activity) = ActivityLogger.attach(activity)
}

/** Asks [hook] about each intent and tells [callback] what it found. */
class ActivityResultListener(
   private val hook: ActivityHook,
   private val callback: Function1<ActivityHookResult, *>,
) {
   fun onIntent(intent: Intent) {
      hook.handleIntent(intent)?.let { callback(it) }
   }
}
