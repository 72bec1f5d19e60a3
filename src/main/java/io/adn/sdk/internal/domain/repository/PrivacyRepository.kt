package io.adn.sdk.internal.domain.repository

import io.adn.sdk.internal.domain.model.privacy.PrivacyInfo

internal interface PrivacyRepository {
    /** Last synced privacy info. */
    fun getPrivacyInfo(): PrivacyInfo

    /** Reads the consent values again and returns them. */
    fun syncPrivacyInfo(): PrivacyInfo
}
