package com.ogury.ad.common.profig

import com.ogury.ad.internal.ProfigStore
import com.ogury.core.internal.OguryTestHooks

/**
 * Test-only, read-only view of the SDK's consent state.
 *
 * It is not a supported public API and must not be used in production code.
 */
object ConsentTestProbe {

    /**
     * Returns a snapshot of the SDK's current consent state, or `null`
     * when [OguryTestHooks.isActive] is false.
     */
    fun snapshot(): Snapshot? =
        if (OguryTestHooks.isActive()) {
            // Reading ProfigStore.current once means all three fields come from the same store
            // instance, even if current is replaced while this runs. The values are captured now,
            // so later store changes do not alter this snapshot.
            ProfigStore.current.let { Snapshot(it.synced, it.config.adServingEnabled, it.config.disablingReason) }
        } else {
            // Returning null when hooks are off keeps callers outside test runs from seeing any
            // consent state.
            null
        }

    /** Disabling reason reported when consent was denied. */
    const val DISABLING_REASON_CONSENT_DENIED: String = "CONSENT_DENIED"

    /** Disabling reason reported when no consent is available. */
    const val DISABLING_REASON_CONSENT_MISSING: String = "CONSENT_MISSING"

    /** A point-in-time read of the SDK's consent state; see [ConsentTestProbe.snapshot]. */
    class Snapshot(
        @JvmField val synced: Boolean,
        @JvmField val adServingEnabled: Boolean,
        @JvmField val disablingReason: String,
    ) {
        /**
         * Whether consent is considered granted: synced, ad serving enabled and
         * no consent-related disabling reason.
         */
        val consentGranted: Boolean
            get() = synced && adServingEnabled &&
                disablingReason != DISABLING_REASON_CONSENT_DENIED &&
                disablingReason != DISABLING_REASON_CONSENT_MISSING

        /**
         * consentGranted is left out because it is derived from the three printed fields.
         */
        override fun toString(): String =
            "ConsentSnapshot(synced=$synced, adServingEnabled=$adServingEnabled, " +
                    "disablingReason=$disablingReason)"
    }
}
