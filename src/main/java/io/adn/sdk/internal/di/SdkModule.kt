package io.adn.sdk.internal.di

import android.content.Context
import io.adn.sdk.internal.common.logger.Logger
import io.adn.sdk.internal.common.utils.createSdkJson
import io.adn.sdk.internal.common.utils.utcNow
import io.adn.sdk.internal.data.api.local.AdvertisingIdsDataSource
import io.adn.sdk.internal.data.api.local.AppInfoDataSource
import io.adn.sdk.internal.data.api.local.RemoteInitConfigCacheDataSource
import io.adn.sdk.internal.data.api.local.SharedPreferencesDataSource
import io.adn.sdk.internal.data.api.local.SystemInfoDataSource
import io.adn.sdk.internal.data.api.remote.RemoteDataSource
import io.adn.sdk.internal.data.mapper.DiagnosticEventBodyBuilder
import io.adn.sdk.internal.data.mapper.PublisherSignalsEventBodyBuilder
import io.adn.sdk.internal.data.parser.AdJsonParser
import io.adn.sdk.internal.data.queue.EventQueueDispatcher
import io.adn.sdk.internal.data.repository.AdFileLoaderImpl
import io.adn.sdk.internal.data.repository.AppLifecycleObserver
import io.adn.sdk.internal.data.repository.BidFetcherRepositoryImpl
import io.adn.sdk.internal.data.repository.BidTokenRepositoryImpl
import io.adn.sdk.internal.data.repository.DeviceMetricsRepositoryImpl
import io.adn.sdk.internal.data.repository.DiagnosticTrackerImpl
import io.adn.sdk.internal.data.repository.InstallReferrerRepositoryImpl
import io.adn.sdk.internal.data.repository.InstallReferrerStorageImpl
import io.adn.sdk.internal.data.repository.NativeAdLoaderImpl
import io.adn.sdk.internal.data.repository.PlayableTrackingScriptProviderImpl
import io.adn.sdk.internal.data.repository.PrivacyRepositoryImpl
import io.adn.sdk.internal.data.repository.RemoteDataRepositoryImpl
import io.adn.sdk.internal.data.repository.RemoteInitConfigRepositoryImpl
import io.adn.sdk.internal.data.repository.RemoteJsScriptRepositoryImpl
import io.adn.sdk.internal.data.repository.ScriptCacheConfig
import io.adn.sdk.internal.data.repository.SdkSessionRepositoryImpl
import io.adn.sdk.internal.data.repository.StorageRepositoryImpl
import io.adn.sdk.internal.data.repository.TtlUrlScriptCacheStrategy
import io.adn.sdk.internal.data.repository.UrlChangeScriptCacheStrategy
import io.adn.sdk.internal.di.modules.UseCaseModule
import io.adn.sdk.internal.di.modules.UseCaseModuleImpl
import io.adn.sdk.internal.di.modules.publisherSignalsEventFactory
import io.adn.sdk.internal.di.modules.publisherSignalsPayloadParser
import io.adn.sdk.internal.di.modules.publisherSignalsRepository
import io.adn.sdk.internal.di.modules.sdkConfigsDataSource
import io.adn.sdk.internal.di.modules.sdkConfigsRepository
import io.adn.sdk.internal.domain.constants.AD_MEASUREMENT_JS_TTL_MS
import io.adn.sdk.internal.domain.constants.FALLBACK_PLAYABLE_BRIDGE_JS_FILE_NAME
import io.adn.sdk.internal.domain.constants.PLAYABLE_BRIDGE_SCRIPT_FILE_NAME
import io.adn.sdk.internal.domain.constants.PLAYABLE_BRIDGE_SCRIPT_URL_MD5_PREFS_KEY
import io.adn.sdk.internal.domain.diagnostic.DiagnosticReporter
import io.adn.sdk.internal.domain.diagnostic.DiagnosticReporterImpl
import io.adn.sdk.internal.domain.diagnostic.NoOpDiagnosticReporterImpl
import io.adn.sdk.internal.domain.model.analytics.DiagnosticAdCache
import io.adn.sdk.internal.domain.repository.AdFileLoader
import io.adn.sdk.internal.domain.repository.BidFetcherRepository
import io.adn.sdk.internal.domain.repository.BidTokenRepository
import io.adn.sdk.internal.domain.repository.InstallReferrerRepository
import io.adn.sdk.internal.domain.repository.InstallReferrerStorage
import io.adn.sdk.internal.domain.repository.NativeAdLoader
import io.adn.sdk.internal.domain.repository.PendingPublisherSignalsQueue
import io.adn.sdk.internal.domain.repository.PlayableTrackingScriptProvider
import io.adn.sdk.internal.domain.repository.PrivacyRepository
import io.adn.sdk.internal.domain.repository.PublisherSignalsTracker
import io.adn.sdk.internal.domain.repository.QueueingPublisherSignalsTracker
import io.adn.sdk.internal.domain.repository.RemoteDataRepository
import io.adn.sdk.internal.domain.repository.RemoteInitConfigRepository
import io.adn.sdk.internal.domain.repository.RemoteJsScriptRepository
import io.adn.sdk.internal.domain.repository.SdkSessionRepository
import io.adn.sdk.internal.domain.repository.StorageRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.serialization.json.JsonObject

/** File the OMID JS fallback is read from when no download is cached yet. */
private const val FALLBACK_OMID_JS_FILE_NAME = "adn_omsdk.js"

/**
 * The SDK's components, built once per application. Use cases come from [UseCaseModuleImpl].
 */
internal class SdkModule(val appContext: Context) : UseCaseModule by UseCaseModuleImpl() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val json = createSdkJson()
    private val sdkInitDate = utcNow()

    private val sharedPreferencesDataSource = SharedPreferencesDataSource(appContext)
    private val appInfoDataSource = AppInfoDataSource(appContext)
    private val systemInfoDataSource = SystemInfoDataSource()
    private val remoteDataSource = RemoteDataSource(json)
    private val adJsonParser = AdJsonParser(json)

    val storageRepository: StorageRepository = StorageRepositoryImpl(appContext)
    val privacyRepository: PrivacyRepository = PrivacyRepositoryImpl(appContext)
    val sdkSessionRepository: SdkSessionRepository =
        SdkSessionRepositoryImpl(sharedPreferencesDataSource, sdkConfigsRepository)
    val remoteInitConfigRepository: RemoteInitConfigRepository = RemoteInitConfigRepositoryImpl(
        remoteDataSource,
        RemoteInitConfigCacheDataSource(sharedPreferencesDataSource, json),
        sdkConfigsDataSource,
        appInfoDataSource,
    )
    val bidTokenRepository: BidTokenRepository = BidTokenRepositoryImpl(
        appInfoDataSource, systemInfoDataSource, sdkSessionRepository, privacyRepository, sdkConfigsRepository,
    )
    val bidFetcherRepository: BidFetcherRepository =
        BidFetcherRepositoryImpl(remoteDataSource, bidTokenRepository, adJsonParser)
    val adFileLoader: AdFileLoader = AdFileLoaderImpl(storageRepository, remoteDataSource)
    val nativeAdLoader: NativeAdLoader = NativeAdLoaderImpl(adJsonParser, adFileLoader)

    val installReferrerRepository: InstallReferrerRepository = InstallReferrerRepositoryImpl(appContext)
    val installReferrerStorage: InstallReferrerStorage = InstallReferrerStorageImpl(sharedPreferencesDataSource)
    val remoteDataRepository: RemoteDataRepository = RemoteDataRepositoryImpl(remoteDataSource)

    val adMeasurementJsRepository: RemoteJsScriptRepository = RemoteJsScriptRepositoryImpl(
        storageRepository,
        adFileLoader,
        TtlUrlScriptCacheStrategy(storageRepository, AD_MEASUREMENT_JS_TTL_MS),
        FALLBACK_OMID_JS_FILE_NAME,
    )
    val playableTrackingScriptRepository: RemoteJsScriptRepository = RemoteJsScriptRepositoryImpl(
        storageRepository,
        adFileLoader,
        UrlChangeScriptCacheStrategy(
            storageRepository,
            sharedPreferencesDataSource,
            ScriptCacheConfig(PLAYABLE_BRIDGE_SCRIPT_FILE_NAME, PLAYABLE_BRIDGE_SCRIPT_URL_MD5_PREFS_KEY),
        ),
        FALLBACK_PLAYABLE_BRIDGE_JS_FILE_NAME,
    )
    val playableTrackingScriptProvider: PlayableTrackingScriptProvider =
        PlayableTrackingScriptProviderImpl(remoteInitConfigRepository, playableTrackingScriptRepository)

    private val diagnosticTracker = DiagnosticTrackerImpl(
        remoteDataSource,
        DiagnosticEventBodyBuilder(systemInfoDataSource, appInfoDataSource, sdkConfigsDataSource),
    )
    private val deviceMetricsRepository = DeviceMetricsRepositoryImpl(appContext)

    private val publisherSignalsEventBodyBuilder = PublisherSignalsEventBodyBuilder(
        appInfoDataSource, sdkSessionRepository, AdvertisingIdsDataSource(appContext),
    )
    private val publisherSignalsDispatcher = EventQueueDispatcher<String>(6, scope) { events ->
        remoteDataSource.sendPublisherSignals(events)
    }
    val publisherSignalsTracker: PublisherSignalsTracker = QueueingPublisherSignalsTracker(
        PendingPublisherSignalsQueue(),
        publisherSignalsDispatcher::submit,
    )

    val appLifecycleObserver = AppLifecycleObserver(
        appContext, sdkSessionRepository, { publisherSignalsEventFactory },
        { trackPublisherSignals(it, storeSignals = false) },
    )

    /**
     * Diagnostics are sampled: a reporter that sends is made only while the current init config
     * enables them.
     */
    fun createDiagnosticReporter(): DiagnosticReporter =
        if (sdkConfigsDataSource.isDiagnosticEnabled()) {
            DiagnosticReporterImpl(
                diagnosticTracker,
                DiagnosticAdCache(
                    sdkInitDate = sdkInitDate,
                    sdkSessionIdSource = { sdkSessionRepository.sessionId },
                    extraInitDebug = sdkConfigsDataSource.getInitConfig().extraInitDebug,
                ),
                deviceMetricsRepository,
            )
        } else {
            NoOpDiagnosticReporterImpl()
        }

    /** Event bodies, built concurrently, reach the tracker one at a time in the order they were tracked. */
    private val publisherSignalsBodies = EventQueueDispatcher<Deferred<JsonObject>>(1, scope) { bodies ->
        publisherSignalsTracker.submit(bodies.single().await().toString())
    }

    /**
     * Parses a publisher signals payload (a JSON object), merges it into the stored signals when
     * [storeSignals] (the SDK's own lifecycle events are not the publisher's) and hands the event
     * body to the tracker. Returns false when the payload is not a JSON object.
     */
    fun trackPublisherSignals(payloadJson: String, storeSignals: Boolean = true): Boolean {
        val payload = publisherSignalsPayloadParser.parse(payloadJson)
            .onFailure { Logger.e("PublisherSignals", it) }
            .getOrNull() ?: return false
        if (storeSignals) publisherSignalsRepository.setSignals(payload)
        val event = publisherSignalsEventFactory.fromPayload(payload)
        publisherSignalsBodies.submit(scope.async { publisherSignalsEventBodyBuilder.build(event) })
        return true
    }
}
