package com.ogury.core.internal

import java.security.NoSuchAlgorithmException

/**
 * Test-hook sentinel. It is activated only by an access key whose hash matches
 * [ACCESS_KEY_SHA256].
 */
object OguryTestHooks {

    // SHA-256 of the access key; only the hash is embedded.
    private const val ACCESS_KEY_SHA256 =
        "dd78c7612e899ff2fa8d95aebc5a6e7da6720e7f066b4f70f3a60ec92a6fce91"

    /**
     * Volatile because activate and isActive may run on different threads; reads see the latest
     * write without locking.
     */
    @Volatile
    private var active: Boolean = false

    /** Activates the sentinel iff [accessKey] hashes to the pinned SHA-256. */
    @Throws(NoSuchAlgorithmException::class)
    fun activate(accessKey: String): Boolean =
        if (Digests.sha256Hex(accessKey) == ACCESS_KEY_SHA256) {
            // A successful match turns the sentinel on; a failed one leaves the current state
            // unchanged and does not deactivate it.
            active = true
            true
        } else {
            false
        }

    /** Clears the sentinel. */
    fun deactivate() {
        active = false
    }

    /** Whether the sentinel is active. */
    fun isActive(): Boolean = active
}
