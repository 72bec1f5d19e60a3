package io.adn.sdk.internal.domain.model.ad

/**
 * A parsed bid: [extras] identify it in diagnostics, [adMarkup] is the creative (HTML, a URL or
 * native ad JSON).
 */
internal data class BidResponse(
    val extras: BidExtras,
    val adMarkup: String?,
)

internal data class BidExtras(
    val bidId: String?,
    val campaignId: String?,
)
