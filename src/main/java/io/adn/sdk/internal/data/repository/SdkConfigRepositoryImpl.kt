/*
 * Serves the SDK configuration through the SdkConfigRepository interface by forwarding each
 * property to SdkConfigDataSource. Every property is a getter, so each read goes back to the data
 * source and nothing is cached here. A change made in the data source shows up on the next read.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.data.api.local.SdkConfigDataSource
import io.adn.sdk.internal.domain.model.config.RemoteInitConfig
import io.adn.sdk.internal.domain.model.config.TcfMode
import io.adn.sdk.internal.domain.repository.SdkConfigRepository
import io.adn.sdk.publisher.AdnMediationType

internal class SdkConfigRepositoryImpl(
    private val dataSource: SdkConfigDataSource,
) : SdkConfigRepository {
    override val mediationType: AdnMediationType get() = dataSource.mediationType
    override val isTestMode: Boolean get() = dataSource.isTestMode
    override val tcfMode: TcfMode get() = dataSource.getTcfMode()
    override val isSelfAttributionTrackingEnabled: Boolean get() = dataSource.isSelfAttributionTrackingEnabled()
    override val initConfig: RemoteInitConfig get() = dataSource.getInitConfig()
}
