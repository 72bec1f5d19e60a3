/*
 * Checks that the consent and config probes stay inert once activation with a wrong key has
 * failed.
 */
package com.ogury.ad.common.profig

import com.ogury.ad.internal.AdSyncRequestMode
import com.ogury.ad.internal.ProfigStore
import com.ogury.core.internal.OguryTestHooks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class ProfigProbesTest {
    @Test
    fun probesNeitherReadNorWriteWhileHooksInactive() {
        assertFalse(OguryTestHooks.activate("not-the-key"))
        assertNull(ConsentTestProbe.snapshot())
        assertFalse(ProfigTestProbe.setAdSyncRequestMode(AdSyncRequestMode.PARALLEL.value))
        // The false result is not enough on its own: the stored ad-sync mode must still read as
        // sequential, not the parallel value just offered.
        assertEquals(AdSyncRequestMode.SEQUENTIAL.value, ProfigStore.current.config.adSync.requestMode)
    }
}
