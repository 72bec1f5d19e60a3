/*
 * Tests the video-state probe and the per-phase WebView script table. While hooks are inactive, a
 * probe URL publishes no state, and the latest value and the state flow stay null. Scripts set for
 * one phase come back for that phase alone.
 */
package com.ogury.ad.mraid.testhooks

import com.ogury.core.internal.OguryTestHooks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class VideoStateTestProbeTest {
    @Test
    fun probeUrlIsNotParsedWhileHooksInactive() {
        assertFalse(OguryTestHooks.activate("not-the-key"))
        assertNull(VideoStateTestProbe.publishFromUrl("probe://video?isVideo=1&playing=1&currentMs=10&durationMs=100"))
        assertNull(VideoStateTestProbe.latest())
        assertNull(VideoStateTestProbe.state.value)
    }

    @Test
    fun scriptsAreServedPerPhase() {
        TestWebViewScripts.setScripts(mapOf(TestWebViewScripts.Phase.PAGE_STARTED to listOf("window.a=1")))
        assertEquals(listOf("window.a=1"), TestWebViewScripts.scriptsFor(TestWebViewScripts.Phase.PAGE_STARTED))
        // A phase with no scripts set gives an empty list, not null.
        assertEquals(emptyList<String>(), TestWebViewScripts.scriptsFor(TestWebViewScripts.Phase.CONTENT_READY))
    }
}
