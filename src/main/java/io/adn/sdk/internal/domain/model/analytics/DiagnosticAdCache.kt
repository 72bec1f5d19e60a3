package io.adn.sdk.internal.domain.model.analytics

import io.adn.sdk.internal.domain.model.ad.BidExtras
import io.adn.sdk.publisher.AdnAdPlacement

/**
 * Per-ad values shared by every diagnostic event of one reporter. The SDK-wide values are fixed
 * when the reporter is created.
 */
internal class DiagnosticAdCache(
    val sdkInitDate: String? = null,
    val sdkSessionId: String? = null,
    val extraInitDebug: String? = null,
) {
    var adPlacement: AdnAdPlacement? = null
    var bidExtra: BidExtras? = null
    var showStartDate: String? = null
    var expectedSceneCount: Int? = null
}
