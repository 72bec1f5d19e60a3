/*
 * Checks that activation fails for a wrong key and for an empty one, leaving the hooks inactive,
 * and that the digest helper returns lowercase SHA-256 hex.
 */
package com.ogury.core.internal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class OguryTestHooksTest {
    @Test
    fun wrongKeyLeavesHooksInactive() {
        assertFalse(OguryTestHooks.activate("not-the-key"))
        assertFalse(OguryTestHooks.activate(""))
        assertFalse(OguryTestHooks.isActive())
        // The pinned hash is compared as lowercase SHA-256 hex.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Digests.sha256Hex("abc"))
    }
}
