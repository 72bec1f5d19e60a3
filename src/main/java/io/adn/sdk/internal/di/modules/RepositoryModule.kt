package io.adn.sdk.internal.di.modules

import io.adn.sdk.internal.data.parser.PublisherSignalsPayloadParserImpl
import io.adn.sdk.internal.data.repository.PublisherSignalsRepositoryImpl
import io.adn.sdk.internal.data.repository.SdkConfigRepositoryImpl
import io.adn.sdk.internal.di.SdkInjector
import io.adn.sdk.internal.domain.model.analytics.PublisherSignalsEventFactory
import io.adn.sdk.internal.domain.parser.PublisherSignalsPayloadParser
import io.adn.sdk.internal.domain.repository.NoOpRemoteInitConfigRepository
import io.adn.sdk.internal.domain.repository.RemoteInitConfigRepository

val publisherSignalsEventFactory: PublisherSignalsEventFactory by lazy {
    PublisherSignalsEventFactory(
        signalsRepository = publisherSignalsRepository,
        sdkSessionRepository = SdkInjector.sdkModule.sdkSessionRepository
    )
}

/**
 * Built once on first access, so every caller shares one instance; the data source and parser it
 * wraps are resolved at that moment.
 */
val publisherSignalsRepository: PublisherSignalsRepositoryImpl by lazy {
    PublisherSignalsRepositoryImpl(
        signalsDataSource = publisherSignalDataSource,
        signalPayloadParser = publisherSignalsPayloadParser
    )
}

val sdkConfigsRepository: SdkConfigRepositoryImpl by lazy {
    SdkConfigRepositoryImpl(sdkConfigsDataSource)
}

// Falls back to a no-op repository until the SDK module has been initialized.
fun remoteInitConfigRepository(): RemoteInitConfigRepository {
    // Checked on every call rather than cached, so callers made before initialization get the
    // no-op and later calls get the real repository.
    return if (SdkInjector.isModuleInitialized()) {
        SdkInjector.sdkModule.remoteInitConfigRepository
    } else {
        NoOpRemoteInitConfigRepository
    }
}

/**
 * Created eagerly, unlike the lazy values above.
 */
val publisherSignalsPayloadParser: PublisherSignalsPayloadParser = PublisherSignalsPayloadParserImpl()
