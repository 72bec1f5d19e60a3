/*
 * Pairs a pending notify request with an ad revenue amount, which is null when absent.
 */
package io.privonor.wave.repo

import io.privonor.wave.JsonModel
import io.privonor.wave.NotifyRequest

internal class BillingRepository {
    @JsonModel
    internal data class PendingRequestInfo(
        @JvmField val request: NotifyRequest,
        @JvmField val adRevenue: Double? = null
    )
}
