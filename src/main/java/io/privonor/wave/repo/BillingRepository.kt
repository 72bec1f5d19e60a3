/*
 * Holds a JSON-model record pairing a SessionContext2 request with an optional ad revenue value,
 * null by default.
 */
package io.privonor.wave.repo

import io.privonor.wave.JsonModel
import io.privonor.wave.SessionContext2

internal class BillingRepository {
    @JsonModel
    internal data class PendingRequestInfo(
        @JvmField val request: SessionContext2,
        @JvmField val adRevenue: Double? = null
    )
}
