/*
 * Reads the install referrer and maps it to an AttributionSource.
 */
package io.adn.sdk.internal.domain.repository

import io.adn.sdk.internal.domain.model.ad.AttributionSource

internal interface InstallReferrerRepository {
    suspend fun getInstallReferrer(): AttributionSource
}
