/*
 * Reads the consent values again through the repository and returns them in a Result, so a failure
 * never throws.
 */
package io.adn.sdk.internal.domain.usecase

import io.adn.sdk.internal.domain.model.privacy.PrivacyInfo
import io.adn.sdk.internal.domain.repository.PrivacyRepository

internal class SyncPrivacyInfoUseCase(
    private val privacyRepository: PrivacyRepository,
) {
    operator fun invoke(): Result<PrivacyInfo> = runCatching { privacyRepository.syncPrivacyInfo() }
}
