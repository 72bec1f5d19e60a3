/*
 * Second native step: downloads the assets of already loaded metadata, keyed by asset id, with no
 * diagnostics.
 */
package io.adn.sdk.internal.domain.usecase

import io.adn.sdk.internal.domain.model.ad.NativeAdMetadata
import io.adn.sdk.internal.domain.repository.NativeAdLoader
import java.io.File

internal class LoadNativeAdAssetsUseCase(
    private val adLoader: NativeAdLoader,
) {
    suspend operator fun invoke(metadata: NativeAdMetadata): Map<String, File> = adLoader.loadAssets(metadata)
}
