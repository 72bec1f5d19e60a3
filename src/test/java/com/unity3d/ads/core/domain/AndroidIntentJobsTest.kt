/*
 * Checks three Android-facing helpers against Robolectric's shadow application and package
 * manager. The first opens a URL with launch flags gated by an SDK level, the second decides
 * whether an activity resolves an intent, and the third detects work-manager and startup-provider
 * capabilities. setUp stores the Robolectric application in ClientProperties before each test. The
 * shadows record started activities and take the resolvers and providers the tests register.
 */
package com.unity3d.ads.core.domain

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import org.robolectric.RuntimeEnvironment
import com.google.protobuf.ByteString
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.capability.WorkManagerCapabilitiesChecker
import com.unity3d.ads.core.log.Logger
import com.unity3d.services.core.properties.ApplicationContextProvider
import com.unity3d.services.core.properties.ClientProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quasavel.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class AndroidIntentJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A logger that discards every message.
     */
    private val logger = Logger { }

    @Before
    fun setUp() = ClientProperties.setApplicationContext(app)

    @Test
    fun theLaunchMaskDependsOnTheSdkLevel() = runBlocking {
        val adObject = AdObject("offers", ByteString.EMPTY, CoroutineScope(EmptyCoroutineContext))
        // Each LaunchFlag pairs a flag with a level: 30 for the require-non-browser flag and 1 for
        // the read-URI flag.
        val flags = listOf(LaunchFlag(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER, 30), LaunchFlag(Intent.FLAG_GRANT_READ_URI_PERMISSION, 1))
        // Builds a fresh opener for each call with the given SDK level, so one test can compare
        // levels.
        val open = { sdk: Int, list: List<LaunchFlag> ->
            runBlocking { AndroidOpenUrlWithFlags(ApplicationContextProvider(), IntentCreation.DEFAULT, logger, sdk)(adObject, "https://localhost/offer", list) }
        }
        // At level 35 the launch succeeds, and the started VIEW intent carries the
        // require-non-browser flag plus FLAG_ACTIVITY_NEW_TASK but not the read-URI flag.
        assertTrue(open(35, flags))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER or Intent.FLAG_ACTIVITY_NEW_TASK, started.flags)
        assertEquals(Intent.ACTION_VIEW, started.action)
        // Level 29, below the 30 given for the require-non-browser flag, returns false, and
        // dropping that flag also returns false at 35; neither call starts an activity.
        assertFalse(open(29, flags))
        assertFalse(open(35, flags.drop(1)))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun anIntentCanOpenOnlyWhenAnActivityResolvesIt() {
        val canOpen = AndroidCanOpenIntent(ApplicationContextProvider(), IntentCreation.DEFAULT, logger)
        // The intent is built with the same IntentCreation the checker uses, so the registered
        // resolve info matches the intent the checker queries.
        val intent = IntentCreation.DEFAULT("https://localhost/offer", "app.store", null, null)
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "app.store"; name = "Store" }
        })
        assertTrue(canOpen("https://localhost/offer", "app.store", null, null))
        // Another package name finds no match, since the only resolver registered is for
        // app.store.
        assertFalse(canOpen("https://localhost/offer", "other.store", null, null))
    }

    @Test
    fun workManagerAndStartupAreDetected() {
        // The injected predicate is true only for WorkManagerCapabilitiesChecker.WORK_MANAGER, so
        // at first only the work-manager capability is reported.
        val checker = WorkManagerCapabilitiesChecker(ApplicationContextProvider()) { it == WorkManagerCapabilitiesChecker.WORK_MANAGER }
        assertEquals(listOf(Capability.CAPABILITY_WORK_MANAGER), checker())
        // The startup capability is added only after a provider with STARTUP_PROVIDER_CLASS and
        // the package's androidx-startup authority is registered.
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            packageName = app.packageName
            name = WorkManagerCapabilitiesChecker.STARTUP_PROVIDER_CLASS
            authority = app.packageName + ".androidx-startup"
        })
        assertEquals(listOf(Capability.CAPABILITY_WORK_MANAGER, Capability.CAPABILITY_ANDROIDX_STARTUP_PROVIDER), checker())
    }
}
