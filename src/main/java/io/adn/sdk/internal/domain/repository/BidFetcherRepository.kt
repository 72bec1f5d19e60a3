/*
 * Bid operations: fetching a placement's raw bid from the network, and parsing a bid payload into
 * a BidResponse.
 */
package io.adn.sdk.internal.domain.repository

import io.adn.sdk.internal.domain.model.ad.BidResponse
import io.adn.sdk.publisher.AdnAdPlacement

internal interface BidFetcherRepository {
    suspend fun parseBidPayload(placement: AdnAdPlacement, bidPayload: String): BidResponse

    /** Returns the bidder's raw answer. */
    suspend fun fetchBidFromNetwork(placement: AdnAdPlacement): String
}
