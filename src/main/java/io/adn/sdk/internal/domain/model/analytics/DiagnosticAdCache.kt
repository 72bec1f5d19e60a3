package io.adn.sdk.internal.domain.model.analytics

import io.adn.sdk.internal.domain.model.ad.BidExtras
import io.adn.sdk.publisher.AdnAdPlacement

/**
 * Per-ad values shared by every diagnostic event of one reporter. The SDK-wide values are fixed
 * when the reporter is created, except the session id, read each time an event is built.
 */
internal class DiagnosticAdCache(
    val sdkInitDate: String? = null,
    private val sdkSessionIdSource: () -> String? = { null },
    val extraInitDebug: String? = null,
) {
    val sdkSessionId: String? get() = sdkSessionIdSource()

    var adPlacement: AdnAdPlacement? = null
    var bidExtra: BidExtras? = null
    var showStartDate: String? = null
    var expectedSceneCount: Int? = null
}
