/*
 * Read-only view of the SDK configuration; SdkConfigRepositoryImpl answers every property from
 * SdkConfigDataSource on each read.
 */
package io.adn.sdk.internal.domain.repository

import io.adn.sdk.internal.domain.model.config.RemoteInitConfig
import io.adn.sdk.internal.domain.model.config.TcfMode
import io.adn.sdk.publisher.AdnMediationType

internal interface SdkConfigRepository {
    val mediationType: AdnMediationType
    val isTestMode: Boolean
    val tcfMode: TcfMode
    val isSelfAttributionTrackingEnabled: Boolean
    val initConfig: RemoteInitConfig
}
