package io.privonor.wave

import com.squareup.wire.GrpcMethod

/**
 * Fetches the SDK config from the config service (gRPC at the serverUrl setting, see
 * [DefaultClientFactory]), caches each section in preferences under the key its holder reads when
 * it is built, applies the sections to the holders that are running and tells their listeners.
 */
class ConfigClient(
    private val clientFactory: () -> DefaultClientFactory,
    private val store: PreferencesStore,
    private val logs: LogConfigManager,
    private val sentry: SentryConfigHolder,
    private val gating: GatingConfigManager,
    private val tracking: ConfigManager,
    private val referrer: InstallReferrerController? = null,
    private val bidTokens: Lazy<AdManager>? = null,
) {
    /** Sends [request]; [onDone] hears the applied config, or null when the call failed. */
    fun fetch(request: LanguageFilter, headers: Map<String, String>, onDone: (Config?) -> Unit) {
        val call = try {
            CallFactory.withHeaders(
                clientFactory().client.newCall(GrpcMethod(PATH, LanguageFilter.ADAPTER, Config.ADAPTER)),
                headers
            )
        } catch (e: Exception) {
            // No server is set: the fetch fails like a failed call.
            WaveLogger.warn(LogCategory.Init, "Config fetch failed", e)
            onDone(null)
            return
        }
        GrpcCallWrapper(request, call, GrpcCallConfig(3, 1000L, FixedBackoff)).enqueue(
            { config: Config -> apply(config); onDone(config) },
            { e: Throwable ->
                WaveLogger.warn(LogCategory.Init, "Config fetch failed", e)
                onDone(null)
            }
        )
    }

    /** Caches and applies each section the config carries; absent sections keep what was there. */
    fun apply(config: Config) {
        config.placement?.header?.let {
            store.putCachedObject("SERVER_LOG_CONFIG", it, LogSettings::class.java)
            logs.logConfig = it
            logs.resolvedLogConfig = LogConfigManager.toResolvedLogConfig(it)
        }
        config.placement?.target?.let {
            store.putCachedObject("SENTRY_LOG_CONFIG", it, SentryLogsConfig::class.java)
            sentry.rawConfig = it
            sentry.sentryConfig = SentryConfigHolder.toSentryConfig(it)
        }
        config.primaryConfig?.let {
            store.putCachedObject("tcf_gating_config", it, ProtoEnvelope::class.java)
            gating.tcfGatingConfig = it
        }
        config.fallbackConfig?.let {
            store.putCachedObject("coppa_gating_config", it, ProtoEnvelope::class.java)
            gating.coppaGatingConfig = it
        }
        gating.gatingState = gating.buildGatingState()
        config.device?.let {
            store.putCachedObject("tr_lgr_config", it, PlaybackState::class.java)
            tracking.config = it
            tracking.resolvedConfig = ConfigManager.buildConfig(it)
        }
        // Sections whose holders belong to other parts are cached for them to read when built.
        config.network?.let { store.putCachedObject("ad_lgr_config", it, EventCollectionConfig::class.java) }
        config.limits?.let { store.putCachedObject("ifv_config", it, TriStateConfig::class.java) }
        config.retryPolicy?.let {
            store.putCachedObject("install_referrer_config", it, TimestampConfig::class.java)
            referrer?.rawConfig = it
            referrer?.config = InstallReferrerController.toConfig(it)
        }
        // The feature-collection section (field 11), which the bid token's generator reads when built.
        config.session?.let {
            store.putCachedObject("FEATURE_COLLECTION_CONFIG", it, ToggleState::class.java)
            bidTokens?.takeIf { built -> built.isInitialized() }?.value?.sessionConfig?.featureConfig = it
        }
        config.timeoutMillis?.let { store.putLong(TIMEOUT_KEY, it) }
        val applied = AppliedConfig(logs.resolvedLogConfig, sentry.sentryConfig, gating.gatingState, tracking.resolvedConfig, referrer?.config)
        for (listeners in listOfNotNull(logs.listeners, sentry.eventRouter, gating.listeners, tracking.dispatcher, referrer?.listeners)) {
            listeners.dispatch(applied)
        }
    }

    companion object {
        const val PATH = "/config.service.v1.ConfigService/GetConfig"
        const val TIMEOUT_KEY = "io.privonor.wave.CONFIG_TIMEOUT_MS"
    }
}
