/*
 * Declares the use case factories that SdkModule exposes by delegation to UseCaseModuleImpl. Some
 * take the loader, repository or diagnostic reporter as arguments, so the caller decides which
 * instance each use case works with.
 */
package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.domain.diagnostic.DiagnosticReporter
import io.adn.sdk.internal.domain.repository.BidFetcherRepository
import io.adn.sdk.internal.domain.repository.FullscreenAdLoader
import io.adn.sdk.internal.domain.repository.NativeAdLoader
import io.adn.sdk.internal.domain.usecase.FetchBidResponseUseCase
import io.adn.sdk.internal.domain.usecase.GetBidTokenUseCase
import io.adn.sdk.internal.domain.usecase.LoadFullscreenAdUseCase
import io.adn.sdk.internal.domain.usecase.LoadNativeAdAssetsUseCase
import io.adn.sdk.internal.domain.usecase.LoadNativeAdMetadataUseCase
import io.adn.sdk.internal.domain.usecase.PostInitializationUseCase
import io.adn.sdk.internal.domain.usecase.SyncPrivacyInfoUseCase
import io.adn.sdk.publisher.AdnAdPlacement

internal interface UseCaseModule {
    fun syncPrivacyInfoUseCase(): SyncPrivacyInfoUseCase

    /**
     * GetBidTokenUseCase keeps this placement for its whole life, so one instance serves one
     * placement.
     */
    fun getBidTokenUseCase(placement: AdnAdPlacement): GetBidTokenUseCase

    /**
     * LoadFullscreenAdUseCase runs its load through runWithReport with this reporter.
     */
    fun loadFullscreenAdUseCase(adLoader: FullscreenAdLoader, diagnosticReporter: DiagnosticReporter): LoadFullscreenAdUseCase

    fun fetchBidResponseUseCase(
        bidFetcherRepository: BidFetcherRepository,
        diagnosticReporter: DiagnosticReporter,
    ): FetchBidResponseUseCase

    fun loadNativeAdMetadataUseCase(adLoader: NativeAdLoader): LoadNativeAdMetadataUseCase

    /**
     * Builds the asset step, which downloads the assets listed in metadata from the metadata step.
     */
    fun loadNativeAdUseCase(adLoader: NativeAdLoader): LoadNativeAdAssetsUseCase

    fun postInitializationUseCase(): PostInitializationUseCase
}
