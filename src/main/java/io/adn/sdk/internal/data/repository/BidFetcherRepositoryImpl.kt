/*
 * Turns a placement into a bid request and a bidder's payload into a BidResponse.
 * fetchBidFromNetwork posts the placement and a fresh bid token as JSON and returns the raw body.
 * parseBidPayload decodes such a body and keeps the bid id, the campaign and the markup.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.remote.RemoteDataSource
import io.adn.sdk.internal.data.parser.AdJsonParser
import io.adn.sdk.internal.domain.model.ad.BidExtras
import io.adn.sdk.internal.domain.model.ad.BidResponse
import io.adn.sdk.internal.domain.repository.BidFetcherRepository
import io.adn.sdk.internal.domain.repository.BidTokenRepository
import io.adn.sdk.publisher.AdnAdPlacement
import org.json.JSONObject

internal class BidFetcherRepositoryImpl(
    private val remoteDataSource: RemoteDataSource,
    private val bidTokenRepository: BidTokenRepository,
    private val parser: AdJsonParser,
) : BidFetcherRepository {

    override suspend fun parseBidPayload(placement: AdnAdPlacement, bidPayload: String): BidResponse {
        // placement is not used in this method.
        val dto = parser.parseBidResponse(bidPayload)
        // Nulls pass through unchanged: a missing adm gives a BidResponse with no markup, which
        // NativeAdLoaderImpl parses as an empty string.
        return BidResponse(BidExtras(dto.id, dto.campaignId), dto.adm)
    }

    /**
     * A new token is built for each request, so it carries the session and privacy values at send
     * time; a no-bid empty body is returned as "".
     */
    override suspend fun fetchBidFromNetwork(placement: AdnAdPlacement): String =
        remoteDataSource.fetchBid(
            JSONObject()
                .put("placement", placement.value)
                .put("token", bidTokenRepository.getBidToken(placement))
                .toString(),
        )
}
