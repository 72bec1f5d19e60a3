/*
 * NativeAdLoaderImpl maps these fields to NativeAdMetadata and downloads the url of each asset.
 */
package io.adn.sdk.internal.data.dto

import kotlinx.serialization.Serializable

@Serializable
internal data class NativeAdDto(
    val title: String? = null,
    val description: String? = null,
    val cta: String? = null,
    val assets: List<NativeAdAssetDto> = emptyList(),
)

/**
 * id becomes the key of the downloaded file in NativeAdLoaderImpl.loadAssets.
 */
@Serializable
internal data class NativeAdAssetDto(
    val id: String,
    val type: String,
    val url: String,
)
