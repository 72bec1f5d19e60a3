/*
 * refreshInitConfig fetches /init for the app's bundle id, saves the answer to cacheDataSource,
 * then applies the cached config to sdkConfigDataSource. The same read-cache-and-apply step runs
 * in init.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.local.AppInfoDataSource
import io.adn.sdk.internal.data.api.local.RemoteInitConfigCacheDataSource
import io.adn.sdk.internal.data.api.local.SdkConfigDataSource
import io.adn.sdk.internal.data.api.remote.RemoteDataSource
import io.adn.sdk.internal.domain.model.config.RemoteInitConfig
import io.adn.sdk.internal.domain.repository.RemoteInitConfigRepository

/**
 * Fetches `/init`, stores the answer and makes it the SDK's current config. A config cached by an
 * earlier run is applied at construction.
 */
internal class RemoteInitConfigRepositoryImpl(
    private val remoteDataSource: RemoteDataSource,
    private val cacheDataSource: RemoteInitConfigCacheDataSource,
    private val sdkConfigDataSource: SdkConfigDataSource,
    private val appInfoDataSource: AppInfoDataSource,
) : RemoteInitConfigRepository {

    init {
        cacheDataSource.getCachedConfig()?.let(sdkConfigDataSource::setRemoteInitConfig)
    }

    /**
     * Reads the cache on every access instead of keeping a copy.
     */
    override val cachedInitConfig: RemoteInitConfig?
        get() = cacheDataSource.getCachedConfig()

    override suspend fun refreshInitConfig() {
        cacheDataSource.save(remoteDataSource.fetchInitConfig(appInfoDataSource.getAppBundleId()))
        // The applied config is read back from the cache rather than taken from the response. A
        // failed fetch throws before save, so the cache and the current config stay as they were.
        cacheDataSource.getCachedConfig()?.let(sdkConfigDataSource::setRemoteInitConfig)
    }
}
