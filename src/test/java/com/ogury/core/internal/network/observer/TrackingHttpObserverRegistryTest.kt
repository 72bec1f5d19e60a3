/*
 * Registers an observer while hooks are inactive and checks two things. The registry reports
 * itself disabled, and a notified tracking observation is not passed on, so the observer's list
 * stays empty.
 */
package com.ogury.core.internal.network.observer

import com.ogury.core.internal.OguryTestHooks
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TrackingHttpObserverRegistryTest {
    @Test
    fun observersDoNotAttachWhileHooksInactive() {
        assertFalse(OguryTestHooks.activate("not-the-key"))
        val seen = ArrayList<TrackingHttpObservation>()
        TrackingHttpObserverRegistry.register(object : TrackingHttpObserver {
            override fun onTrackingHttp(observation: TrackingHttpObservation) { seen += observation }
        })
        assertFalse(TrackingHttpObserverRegistry.isEnabled())
        TrackingHttpObserverRegistry.notifyObserved(TrackingHttpObservation(TrackingHttpEndpoint.TRACK, "/track", "POST", true, 200))
        assertTrue(seen.isEmpty())
    }
}
