/*
 * Loads native ad metadata for a bid response through the injected loader, then throws an
 * AdException with AdError.NoCreativesError if the result has no assets.
 */
package io.adn.sdk.internal.domain.usecase

import io.adn.sdk.internal.domain.error.AdError
import io.adn.sdk.internal.domain.error.AdException
import io.adn.sdk.internal.domain.model.ad.BidResponse
import io.adn.sdk.internal.domain.model.ad.NativeAdMetadata
import io.adn.sdk.internal.domain.repository.NativeAdLoader

internal class LoadNativeAdMetadataUseCase(
    private val nativeAdLoader: NativeAdLoader,
) {
    suspend operator fun invoke(bidResponse: BidResponse): NativeAdMetadata {
        val metadata = nativeAdLoader.loadAdMetadata(bidResponse)

        // Exceptions from the loader pass straight through; only an empty asset list becomes this
        // error.
        if (metadata.assets.isEmpty()) {
            throw AdException(
                AdError.NoCreativesError,
            )
        }

        return metadata
    }
}
