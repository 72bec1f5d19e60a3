package io.adn.sdk.publisher

/**
 * How an ad is obtained: from a bid payload the publisher already holds, or by asking the bidder.
 */
sealed class AdnAdRequest {
    abstract val placement: AdnAdPlacement

    data class AdBidRequest(
        override val placement: AdnAdPlacement,
        val bidPayload: String,
    ) : AdnAdRequest()

    data class AdBidFetchRequest(
        override val placement: AdnAdPlacement,
    ) : AdnAdRequest()
}
