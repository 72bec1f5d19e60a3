/*
 * Wires the SDK's repository-layer singletons as top-level properties. The event factory uses the
 * publisher signals repository, which combines its data source with the payload parser. The config
 * repository wraps its own data source. Lazy properties are built on first read, so each pulls in
 * its dependencies then; the parser is built eagerly.
 */
package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.data.parser.PublisherSignalsPayloadParserImpl
import io.adn.sdk.internal.data.repository.PublisherSignalsRepositoryImpl
import io.adn.sdk.internal.data.repository.SdkConfigRepositoryImpl
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.domain.model.analytics.PublisherSignalsEventFactory
import io.adn.sdk.internal.domain.parser.PublisherSignalsPayloadParser
import io.adn.sdk.internal.domain.repository.NoOpRemoteInitConfigRepository
import io.adn.sdk.internal.domain.repository.RemoteInitConfigRepository

/**
 * Building this also reads publisherSignalsRepository and the SDK module's session repository.
 */
internal val publisherSignalsEventFactory: PublisherSignalsEventFactory by lazy {
    PublisherSignalsEventFactory(
        publisherSignalsRepository = publisherSignalsRepository,
        sdkSessionRepository = SdkInjector.getSdkModule().sdkSessionRepository
    )
}

internal val publisherSignalsRepository: PublisherSignalsRepositoryImpl by lazy {
    PublisherSignalsRepositoryImpl(
        dataSource = publisherSignalDataSource,
        payloadParser = publisherSignalsPayloadParser
    )
}

internal val sdkConfigsRepository: SdkConfigRepositoryImpl by lazy {
    SdkConfigRepositoryImpl(sdkConfigsDataSource)
}

// Falls back to a no-op repository until the SDK module has been initialized.
internal fun remoteInitConfigRepository(): RemoteInitConfigRepository {
    // Checked on every call, so a caller that stores the result keeps the no-op even after
    // initialization.
    return if (SdkInjector.isModuleInitialized()) {
        SdkInjector.getSdkModule().remoteInitConfigRepository
    } else {
        NoOpRemoteInitConfigRepository
    }
}

/**
 * Built eagerly, unlike the lazy properties above, and shared with publisherSignalsRepository.
 */
internal val publisherSignalsPayloadParser: PublisherSignalsPayloadParser = PublisherSignalsPayloadParserImpl()
