/*
 * Keeps the process-wide embedded browser state that BrowserLaunchAction, the browser activity and
 * the start timeout share. It also moves launches, owner release and ad dismissal onto the main
 * thread. A launch from a background thread blocks that thread until the main thread returns the
 * result.
 */
package com.vungle.ads.internal.embeddedbrowser

import android.content.Context
import android.os.Handler
import com.vungle.ads.internal.util.LogEntry
import com.vungle.ads.internal.util.MainThreadExecutor
import java.lang.ref.WeakReference
import java.util.concurrent.FutureTask

object EmbeddedBrowserManager {

    internal var activityRef: WeakReference<EmbeddedBrowserActivity>? = null

    internal val mainHandler: Handler by lazy(MainHandlerFactory)

    internal var activeState: BrowserRequest? = null
    internal var ownerRef: WeakReference<Any>? = null
    // Identifies the latest launch so that an older start timeout is ignored.
    internal var launchToken = 0

    /**
     * Volatile, so a thread other than the writer sees the latest value; only code in this module
     * can set it.
     */
    @Volatile
    var isBrowserActive = false
        internal set

    /**
     * One-shot handoff: the first call gets the request and clears it, and later calls get null;
     * once it is null, onStartTimeout no longer resets anything.
     */
    internal fun takeActiveState(): BrowserRequest? {
        val state = activeState
        activeState = null
        return state
    }

    /** Starts the embedded browser on the main thread and returns the launch result. */
    fun launch(
        context: Context,
        policy: EmbeddedBrowserPolicy,
        source: BrowserSource,
        logEntry: LogEntry?,
        owner: Any?,
        url: String?,
        callback: (() -> Unit)?
    ): Boolean {
        return runOnMainThread(
            BrowserLaunchAction(context, policy, source, logEntry, owner, url, callback)
        ) as Boolean
    }

    /**
     * Runs inline when already on the main thread, so the main thread never waits on itself.
     * Otherwise it posts a FutureTask and blocks in get(), which wraps any exception from the
     * action in ExecutionException.
     */
    private fun runOnMainThread(action: BrowserLaunchAction): Any? {
        if (MainThreadExecutor.isMainThread()) return action()
        val future = FutureTask { action() }
        MainThreadExecutor.runOnMain(RunTaskAction(future))
        return future.get()
    }

    fun releaseOwner(owner: Any) {
        MainThreadExecutor.runOnMain(ReleaseOwnerAction(owner))
    }

    fun dismissAd(owner: Any) {
        MainThreadExecutor.runOnMain(DismissAdAction(owner))
    }

    fun onActivityDestroyed(activity: EmbeddedBrowserActivity) {
        // Identity check, so destroying a stale activity cannot clear the guards set for a newer
        // one.
        if (activityRef?.get() === activity) {
            activityRef = null
            ownerRef = null
            isBrowserActive = false
        }
    }

    fun setActivity(activity: EmbeddedBrowserActivity) {
        activityRef = WeakReference(activity)
    }
}
