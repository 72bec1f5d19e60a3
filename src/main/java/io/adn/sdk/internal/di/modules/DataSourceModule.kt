package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.data.api.local.PublisherSignalsDataSource
import io.adn.sdk.internal.data.api.local.SdkConfigDataSource

/** Process-wide in-memory data sources: they hold what the publisher sets before and after init. */
internal val publisherSignalDataSource: PublisherSignalsDataSource = PublisherSignalsDataSource()

internal val sdkConfigsDataSource: SdkConfigDataSource = SdkConfigDataSource()
