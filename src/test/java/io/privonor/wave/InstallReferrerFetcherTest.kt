package io.privonor.wave

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import io.privonor.wave.internal.WaveLifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class InstallReferrerFetcherTest {
    @Test
    fun bindThatNeverAnswersTimesOutAndRetriesAsConfigured() {
        val app = RuntimeEnvironment.getApplication()
        // A store package new enough to bind; its service never connects (the main looper is not run).
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.vending"
            @Suppress("DEPRECATION")
            versionCode = 80837300
        })
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setClassName(
                "com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "com.android.vending"; name = "S" } })
        // built as ServiceLocator builds it (its services outlive one test's app)
        val store = PreferencesStore(app, JsonCodec(BuiltAdapters()))
        val controller = InstallReferrerController(WaveLifecycle(), store)
        val executor = ScheduledExecutor()
        val fetcher = InstallReferrerFetcher(app, store, controller, executor)

        fetcher.initialize()
        controller.listeners.dispatch(AppliedConfig(null, null, null, null, InstallReferrerConfig(true, 50L, 2)))

        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS))
        // The first try and two retries, each bound and then released after its timeout.
        assertEquals(3, shadowOf(app).unboundServiceConnections.size)
        assertNull(fetcher.installReferrerData)
    }
}
