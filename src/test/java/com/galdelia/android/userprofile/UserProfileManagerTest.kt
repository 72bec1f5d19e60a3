/*
 * Checks that the user profile survives a restart of its manager. Revenue is recorded through the
 * SDK, an activity is paused and stopped to send the app to the background, and awaitSaved polls
 * shared preferences until the saved JSON carries a background time. A new UserProfileManager over
 * a fresh datasource then reads the same preferences and must match the saved session count and
 * the recorded revenue.
 */
package com.galdelia.android.userprofile

import android.app.Activity
import com.galdelia.android.GaldeliaSDK
import com.galdelia.android.store.GaldeliaDatasource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserProfileManagerTest {

    @Test
    fun sessionAndRevenueAreKeptAcrossARestart() {
        val app = RuntimeEnvironment.getApplication()
        val sdk = GaldeliaSDK.start(app)
        // Currency is given as lowercase "usd"; the restored map is keyed "USD".
        sdk.userProfile.recordIapTransaction("gem", "usd", 0.99)
        sdk.userProfile.recordIlrdRevenue("CloudX", 0.25)
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        // A saved profile without the last_background_time key does not end the wait, so the check
        // uses the save that follows going to the background.
        val saved = awaitSaved(sdk.datasource) { it.contains("\"last_background_time\"") }

        val restarted = UserProfileManager(app, GaldeliaDatasource(app)).profile
        assertEquals(saved.sessionCount, restarted.sessionCount)
        assertEquals(1, restarted.iapTransactionCount)
        assertEquals(mapOf("USD" to 0.99), restarted.getIapRevenueByCurrency())
        assertEquals(mapOf("CloudX" to 0.25), restarted.getIlrdRevenueByNetwork())
    }

    private fun awaitSaved(datasource: GaldeliaDatasource, done: (String) -> Boolean): UserProfileData {
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            val json = datasource.sharedPreferences.getString("GALDELIA_USER_PROFILE", null)
            if (json != null && done(json)) return UserProfileData.fromJson(json)
            // Gives up after five seconds, reporting the last JSON read; between checks it sleeps
            // 10 ms.
            check(System.currentTimeMillis() < deadline) { "profile not saved: $json" }
            Thread.sleep(10)
        }
    }
}
