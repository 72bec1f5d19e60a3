package io.privonor.wave.repo

import io.privonor.wave.JsonModel
import io.privonor.wave.SessionContext2

internal class BillingRepository {
    @JsonModel
    internal data class PendingRequestInfo(
        val request: SessionContext2,
        val adRevenue: Double? = null
    )
}
