/*
 * Sends the install confirmation to an ADN attribution callback URL.
 */
package io.adn.sdk.internal.domain.repository

internal interface RemoteDataRepository {
    suspend fun triggerAdnAttributionCallback(callbackUrl: String)
}
