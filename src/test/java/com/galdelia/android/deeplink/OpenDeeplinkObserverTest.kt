/*
 * Registers an OpenDeeplinkObserver on the application and drives two activities through their
 * lifecycle to check which intents it reports. The first is started by an ACTION_VIEW intent and
 * goes through create, start and resume; the second carries ACTION_MAIN. Only the view URI
 * appears, and only once, although its activity passed several lifecycle callbacks.
 */
package com.galdelia.android.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OpenDeeplinkObserverTest {

    @Test
    fun viewIntentIsSeenOnce() {
        val seen = mutableListOf<String>()
        OpenDeeplinkObserver(RuntimeEnvironment.getApplication()) { seen.add(it) }.registerLifecycleCallbacks()
        Robolectric.buildActivity(Activity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("app://promo?id=7")))
            .create().start().resume()
        Robolectric.buildActivity(Activity::class.java, Intent(Intent.ACTION_MAIN)).create().start()
        assertEquals(listOf("app://promo?id=7"), seen)
    }
}
