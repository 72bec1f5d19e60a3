package io.adn.sdk.internal.domain.repository

import io.adn.sdk.publisher.AdnAdPlacement

internal interface BidTokenRepository {
    /** Base64 JSON describing the app, session and consent, sent with bids. */
    fun getBidToken(placement: AdnAdPlacement): String
}
