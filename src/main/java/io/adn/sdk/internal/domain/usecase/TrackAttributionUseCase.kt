package io.adn.sdk.internal.domain.usecase

import io.adn.sdk.internal.common.logger.Logger
import io.adn.sdk.internal.domain.model.ad.AttributionSource
import io.adn.sdk.internal.domain.repository.InstallReferrerRepository
import io.adn.sdk.internal.domain.repository.InstallReferrerStorage
import io.adn.sdk.internal.domain.repository.RemoteDataRepository

/**
 * UseCase for tracking the attribution source.
 */
internal class TrackAttributionUseCase(
    private val installReferrerRepository: InstallReferrerRepository,
    private val remoteDataRepository: RemoteDataRepository,
    private val installReferrerStorage: InstallReferrerStorage,
) {
    /**
     * Invokes the use case to track the attribution source.
     * This method will first check if the attribution has already been sent.
     * If not, it will attempt to get the install referrer and, if it's an ADN campaign,
     * trigger the attribution callback.
     */
    suspend operator fun invoke() {
        try {
            // Once marked as sent, later calls return before querying the referrer, so the
            // callback fires at most once per successful run.
            if (installReferrerStorage.isAlreadySent) {
                return // Already sent, do nothing.
            }

            when (val attributionSource = installReferrerRepository.getInstallReferrer()) {
                is AttributionSource.Adn -> {
                    // Only ADN sources trigger the remote callback; other sources still fall
                    // through to markAsSent.
                    remoteDataRepository.triggerAdnAttributionCallback(attributionSource.callbackUrl)
                }
                else -> {
                    // Do nothing for non-ADN campaigns.
                }
            }
            // Reached only if the referrer lookup and callback did not throw; on failure nothing
            // is marked, so the next invocation retries.
            installReferrerStorage.markAsSent()
        } catch (t: Throwable) {
            // Errors are logged and swallowed, so callers never see a failure from this use case.
            Logger.e("TrackAttributionUseCase", t)
        }
    }
}
