package com.galdelia.android.userprofile

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.galdelia.android.store.GaldeliaDatasource
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Tracks user profile state (session + revenue signals) and mutates it asynchronously.
 *
 * Lifecycle callbacks and the public API (recordIapTransaction, recordIlrdRevenue, reset) submit
 * their work to a single-thread [executor], so all profile mutations run in order on one thread
 * without blocking the caller. Each mutation persists the profile as JSON afterwards.
 */
internal class UserProfileManager(
    context: Context,
    private val datasource: GaldeliaDatasource
) : Application.ActivityLifecycleCallbacks {

    companion object {
        @Volatile
        @JvmField
        var instance: UserProfileManager? = null
    }

    /**
     * Gaps in the background shorter than this resume the same session; longer ones start a new
     * one.
     */
    private val sessionTimeoutMs = 60 * 30 * 1000L // 30 minutes
    /**
     * Held weakly and only for callback registration; a non-Application context leaves lifecycle
     * tracking off.
     */
    private val appContextRef: WeakReference<Application> = WeakReference(
        context.applicationContext as? Application
    )

    /**
     * Single-thread executor for all profile mutations.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private val startedActivityCount = AtomicInteger(0)

    /**
     * Read synchronously at construction, so the caller's thread does the preferences read and
     * parse.
     */
    var profile: UserProfileData = run {
        val json = datasource.sharedPreferences.getString("GALDELIA_USER_PROFILE", null)
        UserProfileData.fromJson(json)
    }
        private set

    init {
        // Registration failure is ignored; the profile still works for recording but sessions will
        // not pause.
        try { appContextRef.get()?.registerActivityLifecycleCallbacks(this) } catch (_: Exception) {}
        // Submit initial resume to executor without blocking the caller.
        executor.execute { resumeAndPersist() }
    }

    private fun resumeAndPersist() {
        profile.resumeOrStartSession(sessionTimeoutMs)
        datasource.saveUserProfile(profile.toJson())
    }

    private fun pauseAndPersist() {
        profile.pauseSession()
        datasource.saveUserProfile(profile.toJson())
    }

    fun reset() {
        executor.execute { resetAndPersist() }
    }

    private fun resetAndPersist() {
        // Replaced on the executor thread only, so mutations queued before a reset apply to the
        // old profile and are overwritten by this save.
        profile = UserProfileData()
        profile.resumeOrStartSession(sessionTimeoutMs)
        datasource.saveUserProfile(profile.toJson())
    }

    fun recordIapTransaction(productId: String?, currencyCode: String?, revenue: Double) {
        executor.execute {
            recordIapTransactionAndPersist(productId, currencyCode, revenue)
        }
    }

    private fun recordIapTransactionAndPersist(productId: String?, currencyCode: String?, revenue: Double) {
        profile.recordIAPTransaction(productId, currencyCode, revenue)
        datasource.saveUserProfile(profile.toJson())
    }

    fun recordIlrdRevenue(network: String?, revenueUSD: Double) {
        executor.execute {
            recordIlrdRevenueAndPersist(network, revenueUSD)
        }
    }

    private fun recordIlrdRevenueAndPersist(network: String?, revenueUSD: Double) {
        profile.recordILRDRevenue(network, revenueUSD)
        datasource.saveUserProfile(profile.toJson())
    }

    // Counter-based foreground/background detection so more than one started Activity
    // does not double-count: the first started Activity (0→1) resumes the session and
    // the last stopped one (→0) pauses it; all other starts and stops are no-ops.
    // The pause/resume tasks run on the executor so they serialize with IAP/ILRD
    // recording and other profile mutations.
    override fun onActivityStarted(activity: Activity) {
        // Only the first started Activity resumes; without the counter, switching between
        // Activities would pause and resume on every transition.
        if (startedActivityCount.incrementAndGet() == 1) {
            executor.execute {
                resumeAndPersist()
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The stop of the last started Activity marks the app as backgrounded and records the
        // pause time.
        if (startedActivityCount.decrementAndGet() == 0) {
            executor.execute {
                pauseAndPersist()
            }
        }
    }

    // No-op callbacks (not used for session tracking; required by interface).
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
