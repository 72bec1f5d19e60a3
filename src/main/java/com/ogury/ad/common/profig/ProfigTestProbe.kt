package com.ogury.ad.common.profig

import com.ogury.ad.internal.AdSyncRequestMode
import com.ogury.ad.internal.ProfigStore
import com.ogury.core.internal.OguryTestHooks

/**
 * Test-only write access to the profig's ad-sync request mode.
 *
 * It is not a supported public API and must not be used in production code.
 */
object ProfigTestProbe {

    /**
     * Sets the profig's ad-sync request mode from an integer mapped through
     * [AdSyncRequestMode.fromValue]. Returns false, changing nothing, when test hooks
     * are not active.
     */
    fun setAdSyncRequestMode(mode: Int): Boolean {
        // This guard runs before ProfigStore is touched, so with hooks off the live config is
        // never changed.
        if (!OguryTestHooks.isActive()) {
            return false
        }
        // The stored value is the one the mapped mode reports, not the raw integer passed in.
        ProfigStore.current.config.adSync.requestMode = AdSyncRequestMode.fromValue(mode).value
        return true
    }
}
