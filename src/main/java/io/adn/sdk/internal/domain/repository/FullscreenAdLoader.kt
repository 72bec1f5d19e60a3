/*
 * Loads a parsed bid's creative for fullscreen display.
 */
package io.adn.sdk.internal.domain.repository

import io.adn.sdk.internal.domain.model.ad.BidResponse

internal interface FullscreenAdLoader {
    suspend fun loadAd(bidResponse: BidResponse)
}
