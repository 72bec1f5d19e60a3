/*
 * Native ads load in two steps: parse a bid's markup into metadata, then download the assets it
 * lists. The second step needs the first step's result.
 */
package io.adn.sdk.internal.domain.repository

import io.adn.sdk.internal.domain.model.ad.BidResponse
import io.adn.sdk.internal.domain.model.ad.NativeAdMetadata
import java.io.File

internal interface NativeAdLoader {
    suspend fun loadAdMetadata(bidResponse: BidResponse): NativeAdMetadata

    /** Downloads every asset, keyed by asset id. */
    suspend fun loadAssets(metadata: NativeAdMetadata): Map<String, File>
}
