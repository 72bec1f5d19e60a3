/*
 * Builds the SDK's use case objects on demand, reading each repository, storage and tracker from
 * the module returned by SdkInjector.getSdkModule() at the moment of the call rather than keeping
 * any of them in fields. Public factory methods serve callers that supply their own loaders,
 * fetchers or reporters. The private helpers assemble the pieces that postInitializationUseCase
 * wires together. Each call returns new use case objects, so two calls share only what the SDK
 * module itself hands back. Every lookup goes through the injector, so the SDK module must be
 * obtainable before any method here runs.
 */
package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.data.api.remote.AdnEndpoints
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.domain.diagnostic.DiagnosticReporter
import io.adn.sdk.internal.domain.repository.BidFetcherRepository
import io.adn.sdk.internal.domain.repository.FullscreenAdLoader
import io.adn.sdk.internal.domain.repository.NativeAdLoader
import io.adn.sdk.internal.domain.usecase.FetchBidResponseUseCase
import io.adn.sdk.internal.domain.usecase.GetBidTokenUseCase
import io.adn.sdk.internal.domain.usecase.InitializeAdMeasurementUseCase
import io.adn.sdk.internal.domain.usecase.InitializePlayableTrackingScriptUseCase
import io.adn.sdk.internal.domain.usecase.InitializeSdkSessionUseCase
import io.adn.sdk.internal.domain.usecase.LoadFullscreenAdUseCase
import io.adn.sdk.internal.domain.usecase.LoadNativeAdAssetsUseCase
import io.adn.sdk.internal.domain.usecase.LoadNativeAdMetadataUseCase
import io.adn.sdk.internal.domain.usecase.PostInitializationUseCase
import io.adn.sdk.internal.domain.usecase.RefreshRemoteInitConfigUseCase
import io.adn.sdk.internal.domain.usecase.RegisterAppLifecycleObserverUseCase
import io.adn.sdk.internal.domain.usecase.SyncPrivacyInfoUseCase
import io.adn.sdk.internal.domain.usecase.TrackAttributionUseCase
import io.adn.sdk.internal.thirdparty.omsdk.omid.OmidInitializer
import io.adn.sdk.publisher.AdnAdPlacement

/**
 * Implementation of UseCaseModule.
 * Only contains use case creation methods - dependencies accessed from SdkModule.
 */
internal class UseCaseModuleImpl : UseCaseModule {

	/**
	 * The module is read on each call, so the new use case wraps whatever privacy repository the
	 * module exposes at that moment.
	 */
	override fun syncPrivacyInfoUseCase(): SyncPrivacyInfoUseCase {
		val sdkModule = SdkInjector.getSdkModule()
		return SyncPrivacyInfoUseCase(
			privacyRepository = sdkModule.privacyRepository,
		)
	}

	/**
	 * The privacy sync step is taken from the SDK module's own syncPrivacyInfoUseCase, not from
	 * the method of that name in this class.
	 */
	override fun getBidTokenUseCase(
		placement: AdnAdPlacement
	): GetBidTokenUseCase {
		val sdkModule = SdkInjector.getSdkModule()

		// Each call gets its own reporter bound to the requested placement
		val reporter = sdkModule.createDiagnosticReporter()
		reporter.updateAdPlacement(placement)

		return GetBidTokenUseCase(
			adPlacement = placement,
			syncPrivacyInfoUseCase = sdkModule.syncPrivacyInfoUseCase(),
			nativeSdkRepository = sdkModule.bidTokenRepository,
			diagnosticReporter = reporter,
		)
	}

	/**
	 * Uses only the caller's loader and reporter and makes no lookup in the SDK module.
	 */
	override fun loadFullscreenAdUseCase(adLoader: FullscreenAdLoader, diagnosticReporter: DiagnosticReporter): LoadFullscreenAdUseCase {
		return LoadFullscreenAdUseCase(
			adLoader = adLoader,
			diagnosticReporter = diagnosticReporter,
		)
	}

	override fun fetchBidResponseUseCase(
		bidFetcherRepository: BidFetcherRepository,
		diagnosticReporter: DiagnosticReporter
	): FetchBidResponseUseCase {
		// Unlike getBidTokenUseCase, the privacy sync step here comes from this class's own
		// syncPrivacyInfoUseCase, while the reporter is the caller's.
		return FetchBidResponseUseCase(
			syncPrivacyInfoUseCase = syncPrivacyInfoUseCase(),
			bidFetcherRepository = bidFetcherRepository,
			diagnosticReporter = diagnosticReporter
		)
	}

	override fun loadNativeAdMetadataUseCase(adLoader: NativeAdLoader): LoadNativeAdMetadataUseCase {
		return LoadNativeAdMetadataUseCase(nativeAdLoader = adLoader)
	}

	override fun loadNativeAdUseCase(adLoader: NativeAdLoader): LoadNativeAdAssetsUseCase {
		return LoadNativeAdAssetsUseCase(adLoader)
	}

	private fun trackAttributionUseCase(): TrackAttributionUseCase {
		val sdkModule = SdkInjector.getSdkModule()
		return TrackAttributionUseCase(
			installReferrerRepository = sdkModule.installReferrerRepository,
			remoteDataRepository = sdkModule.remoteDataRepository,
			installReferrerStorage = sdkModule.installReferrerStorage,
		)
	}

	private fun refreshRemoteInitConfigUseCase(): RefreshRemoteInitConfigUseCase {
		return RefreshRemoteInitConfigUseCase(
			remoteInitConfigRepository = SdkInjector.getSdkModule().remoteInitConfigRepository,
		)
	}

	override fun postInitializationUseCase(): PostInitializationUseCase {
		val sdkModule = SdkInjector.getSdkModule()
		// This one reporter is handed to the ad measurement step, the playable script step and the
		// post-initialization use case itself, so diagnostics from all three go to the same
		// instance.
		val reporter = sdkModule.createDiagnosticReporter()
		// Kotlin evaluates named arguments in the order written, so the helper use cases are built
		// top to bottom before this constructor runs, each as a new instance.
		return PostInitializationUseCase(
			syncPrivacyInfoUseCase = sdkModule.syncPrivacyInfoUseCase(),
			initializeSdkSessionUseCase = trackSdkSessionUseCase(),
			registerAppLifecycleObserverUseCase = registerAppLifecycleObserverUseCase(),
			initializeAdMeasurementUseCase = initializeAdMeasurementUseCase(reporter),
			initializePlayableTrackingScriptUseCase = initializePlayableTrackingScriptUseCase(
				reporter
			),
			trackAttributionUseCase = trackAttributionUseCase(),
			storageRepository = sdkModule.storageRepository,
			sdkConfigRepository = sdkConfigsRepository,
			refreshInitConfigUseCase = refreshRemoteInitConfigUseCase(),
			publisherSignalsTracker = sdkModule.publisherSignalsTracker,
			diagnosticReporter = reporter,
		)
	}

	private fun trackSdkSessionUseCase(): InitializeSdkSessionUseCase {
		return InitializeSdkSessionUseCase(
			sdkSessionRepository = SdkInjector.getSdkModule().sdkSessionRepository,
		)
	}

	private fun registerAppLifecycleObserverUseCase(): RegisterAppLifecycleObserverUseCase {
		return RegisterAppLifecycleObserverUseCase(
			appLifecycleObserver = SdkInjector.getSdkModule().appLifecycleObserver,
		)
	}

	private fun initializeAdMeasurementUseCase(diagnosticReporter: DiagnosticReporter): InitializeAdMeasurementUseCase {
		val sdkModule = SdkInjector.getSdkModule()
		// A new OmidInitializer is created on each call from the application context, and the
		// script address goes through AdnEndpoints.resolve before it is passed on.
		return InitializeAdMeasurementUseCase(
			initializer = OmidInitializer(sdkModule.appContext),
			jsRepository = sdkModule.adMeasurementJsRepository,
			jsUrl = AdnEndpoints.resolve("https://framework.cdn.example/omid/android/1.5.2/omsdk-v1.js"),
			diagnosticReporter = diagnosticReporter,
		)
	}

	private fun initializePlayableTrackingScriptUseCase(diagnosticReporter: DiagnosticReporter): InitializePlayableTrackingScriptUseCase {
		val sdkModule = SdkInjector.getSdkModule()
		// Reads the same remoteInitConfigRepository property of the SDK module that
		// refreshRemoteInitConfigUseCase uses.
		return InitializePlayableTrackingScriptUseCase(
			remoteInitConfigRepository = sdkModule.remoteInitConfigRepository,
			scriptRepository = sdkModule.playableTrackingScriptRepository,
			diagnosticReporter = diagnosticReporter,
		)
	}
}
