package io.adn.sdk.internal.domain.usecase

import io.adn.sdk.internal.domain.diagnostic.DiagnosticReporter
import io.adn.sdk.internal.domain.error.AdError
import io.adn.sdk.internal.domain.error.AdException
import io.adn.sdk.internal.domain.error.toAdException
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEventBuilder
import io.adn.sdk.internal.domain.repository.PublisherSignalsTracker
import io.adn.sdk.internal.domain.repository.SdkConfigRepository
import io.adn.sdk.internal.domain.repository.StorageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Use case to handle SDK post-initialization tasks.
 *
 * This use case coordinates all operations that need to run AFTER
 * the SDK has completed its initialization phase. These are typically
 * background tasks, tracking operations, and lifecycle observers.
 *
 * @property initializeSdkSessionUseCase The use case for SDK session management.
 * @property trackAttributionUseCase Tracks self-attribution of the install.
 * @property registerAppLifecycleObserverUseCase The use case to register app lifecycle observer.
 */
internal class PostInitializationUseCase(
    private val syncPrivacyInfoUseCase: SyncPrivacyInfoUseCase,
    private val initializeSdkSessionUseCase: InitializeSdkSessionUseCase,
    private val registerAppLifecycleObserverUseCase: RegisterAppLifecycleObserverUseCase,
    private val initializeAdMeasurementUseCase: InitializeAdMeasurementUseCase,
    private val initializePlayableTrackingScriptUseCase: InitializePlayableTrackingScriptUseCase,
    private val trackAttributionUseCase: TrackAttributionUseCase,
    private val storageRepository: StorageRepository,
    private val sdkConfigRepository: SdkConfigRepository,
    private val refreshInitConfigUseCase: RefreshRemoteInitConfigUseCase,
    private val publisherSignalsTracker: PublisherSignalsTracker,
    private val diagnosticReporter: DiagnosticReporter,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) {

    /**
     * Launches the post-initialization pipeline in [scope]:
     * 1. Initialize session
     * 2. Sync privacy info and report it to diagnostics
     * 3. Start ALL other independent operations in parallel (fire-and-forget):
     *    - PublisherSignalsTracker
     *    - RefreshRemoteInitConfig, then InitializePlayableTrackingScript
     *    - InitializeAdMeasurement
     *    - StorageCleanup
     *    - TrackAttribution
     *    - RegisterAppLifecycleObserver
     */
    operator fun invoke() {
        // Everything below runs in one coroutine on the scope, so invoke returns at once and
        // callers never wait on these steps. With the default SupervisorJob, a failing child does
        // not cancel its siblings.
        scope.launch {
            // Session setup and the privacy sync run in sequence before any child is launched, so
            // every parallel task below starts only after both have finished.
            initializeSdkSessionUseCase()

            syncPrivacyInfoWithDiagnostics()

            // Publisher signals tracking
            scope.launch { publisherSignalsTracker.initialize() }

            // Init config refresh, then playable tracking script initialization
            scope.launch {
                // The refresh finishes before the playable tracking script is initialized, because
                // both run in sequence inside this one child coroutine.
                refreshRemoteInitConfig()
                initializePlayableTrackingScriptUseCase()
            }

            // Launch ALL remaining operations in parallel
            scope.launch { initializeAdMeasurementUseCase() }
            // Cleanup, attribution and observer registration are independent children, so the
            // order they finish in is not fixed.
            scope.launch { storageRepository.cleanup() }
            scope.launch { trackInstallAttributionIfEnabled() }
            scope.launch { registerAppLifecycleObserverUseCase() }
        }
    }

    private fun syncPrivacyInfoWithDiagnostics() {
        // runCatching swallows any exception from building or reporting the diagnostic event, so a
        // privacy sync error never stops the launches that follow.
        runCatching {
            val builder = DiagnosticEventBuilder.PrivacyInit()
            // The same builder is reported on both branches, so every sync attempt yields exactly
            // one success or failure event.
            syncPrivacyInfoUseCase().fold(
                onSuccess = { privacyInfo ->
                    builder.updatePrivacyProprieties(sdkConfigRepository.tcfMode, privacyInfo)

                    diagnosticReporter.reportSuccess(builder)
                },
                onFailure = {
                    diagnosticReporter.reportFailure(builder, it.toAdException())
                })
        }
    }

    private suspend fun trackInstallAttributionIfEnabled() {
        // The flag is read when this child runs, not when invoke is called.
        if (sdkConfigRepository.isSelfAttributionTrackingEnabled) {
            trackAttributionUseCase()
        }
    }

    private suspend fun refreshRemoteInitConfig() {
        val builder = DiagnosticEventBuilder.InitApiCall()
        // Only failures are reported here, wrapped as InitApiCallFailure with the original
        // message. A successful refresh produces no diagnostic event.
        refreshInitConfigUseCase().onFailure { error ->
            diagnosticReporter.reportFailure(
                builder,
                AdException(AdError.InitApiCallFailure, error.message),
            )
        }
    }
}
