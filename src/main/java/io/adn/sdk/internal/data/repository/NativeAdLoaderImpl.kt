/*
 * loadAdMetadata parses the bid markup into title, description, call to action and asset list.
 * loadAssets then downloads each asset through AdFileLoader and maps the asset id to its file.
 * loadAssets only works from the metadata that loadAdMetadata returns.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.parser.AdJsonParser
import io.adn.sdk.internal.domain.model.ad.BidResponse
import io.adn.sdk.internal.domain.model.ad.NativeAdAsset
import io.adn.sdk.internal.domain.model.ad.NativeAdMetadata
import io.adn.sdk.internal.domain.repository.AdFileLoader
import io.adn.sdk.internal.domain.repository.NativeAdLoader
import java.io.File

/** Reads native ad content from the bid's markup and downloads its assets. */
internal class NativeAdLoaderImpl(
    private val parser: AdJsonParser,
    private val adFileLoader: AdFileLoader,
) : NativeAdLoader {

    override suspend fun loadAdMetadata(bidResponse: BidResponse): NativeAdMetadata {
        // Null markup is parsed as an empty string.
        val dto = parser.parseNativeAdContent(bidResponse.adMarkup.orEmpty())
        return NativeAdMetadata(
            title = dto.title,
            description = dto.description,
            callToAction = dto.cta,
            assets = dto.assets.map { NativeAdAsset(it.id, it.type, it.url) },
        )
    }

    /**
     * Downloads run one after another, and the first failure throws out of loadAssets; when two
     * assets share an id, the file downloaded last is kept.
     */
    override suspend fun loadAssets(metadata: NativeAdMetadata): Map<String, File> =
        metadata.assets.associate { it.id to adFileLoader.downloadFile(it.url) }
}
