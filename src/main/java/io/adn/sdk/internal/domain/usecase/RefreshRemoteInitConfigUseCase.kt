package io.adn.sdk.internal.domain.usecase

import io.adn.sdk.internal.domain.repository.RemoteInitConfigRepository

/**
 * Use case for refreshing the remote SDK configuration.
 */
internal class RefreshRemoteInitConfigUseCase(
    private val remoteInitConfigRepository: RemoteInitConfigRepository,
) {
    /**
     * Executes the use case to refresh the remote configuration.
     *
     * @return a Result indicating success or failure of the operation
     */
    suspend operator fun invoke(): Result<Unit> =
        try {
            // Any Throwable, including CancellationException, is caught and returned as a failure
            // rather than rethrown, so callers must inspect the Result.
            remoteInitConfigRepository.refreshInitConfig()
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
}
