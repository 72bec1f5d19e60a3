/*
 * Confirms that, while test hooks are inactive, the track probe keeps none of the recorded URLs,
 * including the one with a click query, and reports an empty capture list.
 */
package com.ogury.ad.mraid.webview

import com.ogury.core.internal.OguryTestHooks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class WebViewTrackTestProbeTest {
    @Test
    fun trackUrlsAreNotCapturedWhileHooksInactive() {
        assertFalse(OguryTestHooks.activate("not-the-key"))
        WebViewTrackTestProbe.record("https://track.test/impfmt")
        WebViewTrackTestProbe.record("https://track.test/creative?e=click")
        assertEquals(emptyList<String>(), WebViewTrackTestProbe.captured())
    }
}
