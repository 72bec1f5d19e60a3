/*
 * Checks that AppSetIdProvider yields an app-scoped id under Robolectric. Its constructor runs on
 * a worker thread while this thread keeps idling the main looper, so callbacks posted there can
 * run and the constructor can return; the loop ends when the worker does, and only then are the
 * provider's fields read.
 */
package com.galdelia.android.utils

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AppSetIdProviderTest {

    @Test
    fun readsTheAppScopedIdWithoutPlayServices() {
        // The lookup blocks its thread while the task listeners run on the main looper.
        var provider: AppSetIdProvider? = null
        val worker = thread { provider = AppSetIdProvider(RuntimeEnvironment.getApplication()) }
        while (worker.isAlive) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertNotNull(provider!!.appSetId)
        assertEquals("app", provider!!.scope)
    }
}
