/*
 * Native ad text fields and the assets to download; the loader keys downloaded files by asset id.
 */
package io.adn.sdk.internal.domain.model.ad

internal data class NativeAdMetadata(
    val title: String?,
    val description: String?,
    val callToAction: String?,
    val assets: List<NativeAdAsset>,
)

internal data class NativeAdAsset(
    val id: String,
    val type: String,
    val url: String,
)
