/*
 * Fires an ADN attribution callback as a plain GET and drops the response body; a non-2xx status
 * or a network error is thrown as an IOException.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.remote.RemoteDataSource
import io.adn.sdk.internal.domain.repository.RemoteDataRepository

internal class RemoteDataRepositoryImpl(private val remoteDataSource: RemoteDataSource) : RemoteDataRepository {
    override suspend fun triggerAdnAttributionCallback(callbackUrl: String) {
        remoteDataSource.get(callbackUrl)
    }
}
