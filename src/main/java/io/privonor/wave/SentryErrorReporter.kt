/*
 * Turns SDK log entries into error events, suppresses repeats, and posts the rest to the error
 * service. SentryLogListener filters each entry by the current Sentry config and wraps it in an
 * ErrorReport. reportError builds the event and hashes the exception JSON, or the message when
 * there is no exception. It then checks the stored service answer and the per-hash cache in
 * preferences before sending through httpClient. SendCallback writes the answer and the hash back,
 * and the next reporter's init reloads them, clearing the answer and every hash key once it has
 * expired while disabled.
 */
package io.privonor.wave

import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import io.privonor.wave.log.sentry.model.SentryBreadcrumbs
import io.privonor.wave.log.sentry.model.SentryContexts
import io.privonor.wave.log.sentry.model.SentryDebugImage
import io.privonor.wave.log.sentry.model.SentryDebugMeta
import io.privonor.wave.log.sentry.model.SentryEvent
import io.privonor.wave.log.sentry.model.SentryEx
import io.privonor.wave.log.sentry.model.SentryHashCache
import io.privonor.wave.log.sentry.model.SentryMessage
import io.privonor.wave.log.sentry.model.SentryResponse
import io.privonor.wave.log.sentry.model.SentryUser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Sends exceptions that are caught by the SDK to a remote error tracking service.
 */
class SentryErrorReporter(
    application: Application,
    val appInfo: TrackingInfoProvider,
    val userStore: UserProfileStore,
    gpsAdIdProvider: GpsAdIdProvider,
    val httpClient: EventSender,
    val preferences: PreferencesStore,
    val serializer: JsonCodec
) {
    /**
     * Built once per reporter; every event reuses it for environment, server name, user and
     * contexts.
     */
    val sentryEventContext: DeviceSnapshot = MemoryStats(
        application = application,
        gpsAdIdProvider = gpsAdIdProvider,
        userProfileStore = userStore,
    ).create()

    @Volatile
    var cachedResponse: SentryResponse? = null

    /**
     * Load must come first: clearExpiredCache only inspects the in-memory field, so reversing the
     * order would never clear anything.
     */
    init {
        loadCachedResponse()
        clearExpiredCache()
    }

    fun loadCachedResponse() {
        // Yields null when nothing is stored, so a fresh install starts with no answer and
        // reporting allowed.
        cachedResponse = preferences.getCachedObject(
            "io.privonor.wave.SENTRY_RESPONSE",
            SentryResponse::class.java,
            8
        ) as SentryResponse?
    }

    /**
     * The stored timestamp is in ms and the timeout in seconds. For example, with timeout 3600 and
     * 4000 s elapsed, a disabled answer is cleared, while an enabled one is kept whatever its age.
     */
    fun clearExpiredCache() {
        val currentResponse = cachedResponse

        /*
         * Once the stored response has outlived its TTL and reporting is not enabled,
         * drop it together with all cached event hashes
         */
        if (currentResponse != null) {
            val impactedAt = currentResponse.timestamp
            val ttlSeconds = currentResponse.timeout

            val currentTimeMillis = System.currentTimeMillis()
            val diffSeconds = (currentTimeMillis - impactedAt) / 1_000

            if (diffSeconds > ttlSeconds && !currentResponse.enabled) {
                cachedResponse = null
                preferences.removeKey("io.privonor.wave.SENTRY_RESPONSE")

                // Matching keys are gathered first and removed in a second pass, so removal never
                // happens while the key set is being iterated.
                val allPrefs = (preferences.preferences.value as SharedPreferences).all
                val listHashes = arrayListOf<String>()
                allPrefs.keys.forEachIndexed { _, data ->
                    if (data.startsWith("io.privonor.wave.SENTRY_HASH")) {
                        listHashes.add(data)
                    }
                }
                listHashes.forEachIndexed { _, data ->
                    preferences.removeKey(data)
                }
            }
        }
    }


    /** One error as it is sent: a log entry that passed the Sentry config. [timestamp] in ms. */
    class ErrorReport(
        val message: String,
        val level: SentryLevel,
        val timestamp: Long,
        val throwable: Throwable?,
        val extras: Map<String, String>,
        val tags: Map<String, String>?,
    ) {
        /**
         * TRACE and DEBUG both map to debug. Attribute values are stringified, and each feature
         * tag becomes a tag with value "true", e.g. [X] gives {"X": "true"}.
         */
        constructor(entry: LogRecord) : this(
            entry.message,
            when (entry.level) {
                LogLevel.TRACE, LogLevel.DEBUG -> SentryLevel.debug
                LogLevel.INFO -> SentryLevel.info
                LogLevel.WARN -> SentryLevel.warning
                LogLevel.ERROR -> SentryLevel.error
                LogLevel.CRITICAL -> SentryLevel.fatal
            },
            entry.time,
            entry.error,
            entry.attributes.mapValues { it.value.toString() },
            entry.featureTags.associate { it.toString() to "true" },
        )
    }

    /**
     * The event timestamp is cut from ms to whole seconds by integer division, e.g. 5_500 becomes
     * 5.
     */
    fun reportError(report: ErrorReport) {

        val sentryEvent = SentryEvent(
            sentryMessage = SentryMessage(report.message),
            level = report.level,
            timestamp = report.timestamp / 1_000,
            logger = null,
            release = "1.11.0",
            environment = sentryEventContext.environment,
            serverName = sentryEventContext.serverName,
            sentryBreadcrumbs = SentryBreadcrumbs(emptyList()),
            sentryException = report.throwable?.let { SentryEx(it) },
            sentryUser = SentryUser(sentryEventContext.userId(), sentryEventContext.userName()),
            sentryContexts = SentryContexts(sentryEventContext, report.extras),
            debugMeta = SentryDebugMeta(
                listOf(SentryDebugImage(uuid = "4ecc2146-6315-45c3-914d-b1464fd4c1d4"))
            )
        )

        // Tags go into the event's own map after construction; null or empty adds nothing.
        val tags = report.tags
        if (!tags.isNullOrEmpty()) {
            sentryEvent.tags.putAll(tags)
        }

        val eventPayload = serializer.adapter(SentryEvent::class.java).toJson(sentryEvent)

        // The dedup basis is the exception JSON when present, so two reports with the same
        // throwable but different messages share one hash.
        val exceptionPayload =
            sentryEvent.sentryException?.let { serializer.adapter(SentryEx::class.java).toJson(it) }
                ?: report.message

        val hashFromException = Hashing.hash(exceptionPayload, "SHA-256")

        // Both the disabled check and the repeat check run only when a hash exists; without one,
        // the report goes straight to sending.
        if (hashFromException != null && hashFromException.isNotBlank()) {
            val currentResponse = cachedResponse

            // A stored response with reporting disabled blocks sending
            if (currentResponse != null && !currentResponse.enabled) {
                return
            }

            // Key shape is "io.privonor.wave.SENTRY_HASH_<hash>", which is the prefix
            // clearExpiredCache matches on.
            val key = listOf("io.privonor.wave.SENTRY_HASH", hashFromException).joinToString("_")
            val cachedJson = PreferencesStore.getString(preferences, key)

            if (cachedJson != null) {
                val cachedHash = JsonCodec.fromJson(serializer, SentryHashCache::class.java, cachedJson)

                if (null != cachedHash) {
                    val receivedAt = cachedHash.createdAt
                    val ttlSeconds = cachedHash.timeout

                    val currentTimeMillis = System.currentTimeMillis()
                    // Example: with createdAt 10 s ago and timeout 30, 10 <= 30 and the report is
                    // dropped. At 31 s the key is removed and the report is sent.
                    val diffSeconds = (currentTimeMillis - receivedAt) / 1_000

                    // The same error was already sent within its TTL
                    if (diffSeconds <= ttlSeconds) {
                        return
                    }

                    // Only the stale entry is removed here; a fresh one is written by SendCallback
                    // after a successful send.
                    preferences.removeKey(key)
                }
            }
        }

        // The hash is the last path segment, or an empty segment when hashing returned null.
        val requestUrl = String.format(
            ServerEnvironment.current.baseUrl + "/frontend-error/v0/sentry/stacktraces" +
                    "/%s", hashFromException ?: ""
        )

        val sdkInfo = appInfo.buildAppInfo()
        // The value passed to the x-privonor-app-version-code header below is this timestamp,
        // added only when it is non-null.
        val appVersionCode = (appInfo.timestampFactory.value as TimestampedEvent).timestamp

        // This message hash is separate from the dedup hash above. It and the user id may be null
        // here.
        val nextHeaders = mutableMapOf(
            "x-privonor-sdk-hash" to sdkInfo.hash,
            "x-privonor-sdk-version" to sdkInfo.versionCode.toString(),
            "x-privonor-err-message-hash" to Hashing.hash(report.message, "SHA-256"),
            "x-privonor-user-id" to userStore.lockedClientId.value as String?,
            "x-privonor-android-version" to Build.VERSION.SDK_INT.toString()
        )

        if (appVersionCode != null) {
            nextHeaders["x-privonor-app-version-code"] = appVersionCode.toString()
        }

        // The callback carries the dedup hash so that the service's answer can be stored against
        // this report's key.
        httpClient.send(
            method = "POST",
            url = requestUrl,
            model = eventPayload,
            headers = nextHeaders,
            callback = SendCallback(
                sentryErrorReporter = this,
                hash = hashFromException
            )
        )
    }
}

/** Sends the logger's entries that pass the Sentry config (from [configHolder]) to [reporter]. */
class SentryLogListener(
    private val reporter: SentryErrorReporter,
    private val configHolder: SentryConfigHolder,
) : LogListener {
    override fun onLog(entry: LogRecord) {
        // Without a config every entry is dropped.
        val config = configHolder.sentryConfig ?: return
        if (RuleMatcher.passesFilter(config, entry)) {
            reporter.reportError(SentryErrorReporter.ErrorReport(entry))
        }
    }
}

/**
 * Takes the error service's answer for the report whose dedup key is [hash]: the answer (reporting
 * enabled, TTL in seconds) is kept for the next reports, and the hash is kept for that TTL.
 */
class SendCallback(
    private val sentryErrorReporter: SentryErrorReporter,
    private val hash: String?,
) : Callback {
    /**
     * Nothing is cached on failure, so the same error is sent again on its next occurrence.
     */
    override fun onFailure(call: Call, e: IOException) {
        // Not through the SDK logger: its entries may be reported here again.
        Log.w("Privonor", "Failed to send an error report", e)
    }

    /**
     * Only a successful response whose body parses updates state. The answer replaces the
     * in-memory and stored copies, and the hash is cached with the answer's timeout, so a timeout
     * of 60 suppresses that error for 60 s.
     */
    override fun onResponse(call: Call, response: Response) {
        response.use {
            val body = it.body?.string()
            // use closes the response on every path, including these early returns.
            if (!it.isSuccessful || body == null) return
            val reporter = sentryErrorReporter
            // An unparsable body leaves the previous answer and any hash entries untouched.
            val answer = JsonCodec.fromJson(reporter.serializer, SentryResponse::class.java, body) ?: return
            reporter.cachedResponse = answer
            reporter.preferences.putCachedObject("io.privonor.wave.SENTRY_RESPONSE", answer, SentryResponse::class.java)
            // No hash entry is written for a null or blank hash, matching reportError, which skips
            // dedup in that case.
            if (!hash.isNullOrBlank()) {
                val cache = SentryHashCache(hash = hash, timeout = answer.timeout)
                reporter.preferences.putString(
                    "io.privonor.wave.SENTRY_HASH_$hash",
                    JsonCodec.toJson(reporter.serializer, cache)
                )
            }
        }
    }
}

/** The event's environment: the server environment the SDK talks to. */
internal val DeviceSnapshot.environment: String get() = ServerEnvironment.current.name.lowercase()

/** The event's server name: the device model. */
internal val DeviceSnapshot.serverName: String? get() = modelName

/** The SDK's own user id. */
internal fun DeviceSnapshot.userId(): String = memoryStats.sessionHolder.lockedClientId.value as String

/** The id the app set through setUserId, if any. */
internal fun DeviceSnapshot.userName(): String =
    PreferencesStore.getString(memoryStats.sessionHolder.store, "io.privonor.wave.EXTERNAL_USER_ID").orEmpty()
