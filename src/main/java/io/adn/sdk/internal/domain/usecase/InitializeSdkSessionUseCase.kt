package io.adn.sdk.internal.domain.usecase

import io.adn.sdk.internal.domain.repository.SdkSessionRepository

/**
 * Runs the SDK session start-up steps on [SdkSessionRepository] in order,
 * wrapping any failure in the returned [Result].
 */
internal class InitializeSdkSessionUseCase(
    private val sdkSessionRepository: SdkSessionRepository,
) {
    /**
     * Steps run in order and stop at the first throw, so later steps are skipped but earlier ones
     * stay applied.
     */
    operator fun invoke(): Result<Unit> = runCatching {
        sdkSessionRepository.initializeInstallDateIfNeeded()
        sdkSessionRepository.incrementAppOpenCount()
        sdkSessionRepository.handleAppStart()
        sdkSessionRepository.startNewSession()
    }
}
