package io.privonor.wave

import android.app.Application
import android.os.Build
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
     * The context is built once per reporter, so every event carries the same environment, server
     * name and user fields.
     */
    val sentryEventContext: DeviceInfo3 = MemoryStats(
        application = application,
        gpsAdIdProvider = gpsAdIdProvider,
        userProfileStore = userStore,
    ).create()

    @Volatile
    var cachedResponse: SentryResponse? = null

    /**
     * The cached response has to be loaded first; clearExpiredCache only reads the in-memory copy.
     */
    init {
        loadCachedResponse()
        clearExpiredCache()
    }

    fun loadCachedResponse() {
        cachedResponse = preferences.getCachedObject(
            key = "io.privonor.wave.SENTRY_RESPONSE",
            clazz = SentryResponse::class.java
        )
    }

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
            // The stored timestamp is treated as milliseconds and the TTL as seconds, e.g. 90_000
            // ms elapsed gives 90 s, which a 60 s TTL has outlived.
            val diffSeconds = (currentTimeMillis - impactedAt) / 1_000

            if (diffSeconds > ttlSeconds && !currentResponse.enabled) {
                cachedResponse = null
                preferences.removeKey("io.privonor.wave.SENTRY_RESPONSE")

                val allhash = preferences.preferences.value.all
                // Hash keys are collected before any are removed, so the preferences map is not
                // changed while its keys are being walked.
                val listHashes = arrayListOf<String>()
                allhash.keys.forEachIndexed { _, data ->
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

        val tags = report.tags
        if (!tags.isNullOrEmpty()) {
            sentryEvent.tags.putAll(tags)
        }

        val eventPayload = serializer.adapter(SentryEvent::class.java).toJson(sentryEvent)

        // The dedup hash is taken over the serialized exception, or over the message when there is
        // no throwable, so identical stack traces collapse to one key.
        val exceptionPayload =
            sentryEvent.sentryException?.let { serializer.adapter(SentryEx::class.java).toJson(it) }
                ?: report.message

        val hashFromException = Hashing.hash(exceptionPayload, "SHA-256")

        // When hashing fails or gives a blank string, both the disabled check and the dedup check
        // are skipped and the event is always sent.
        if (hashFromException != null && hashFromException.isNotBlank()) {
            val currentResponse = cachedResponse

            // A stored response with reporting disabled blocks sending
            if (currentResponse != null && !currentResponse.enabled) {
                return
            }

            // Key shape is "io.privonor.wave.SENTRY_HASH_<hash>", which is the prefix
            // clearExpiredCache matches on.
            val key = listOf("io.privonor.wave.SENTRY_HASH", hashFromException).joinToString("_")
            val cachedJson = preferences.getString(key)

            if (cachedJson != null) {
                val cachedHash = serializer.fromJson(SentryHashCache::class.java, cachedJson)

                if (null != cachedHash) {
                    val receivedAt = cachedHash.createdAt
                    val ttlSeconds = cachedHash.timeout

                    val currentTimeMillis = System.currentTimeMillis()
                    val diffSeconds = (currentTimeMillis - receivedAt) / 1_000

                    // The same error was already sent within its TTL
                    if (diffSeconds <= ttlSeconds) {
                        return
                    }

                    preferences.removeKey(key)
                }
            }
        }

        // Without a hash the URL ends in a bare trailing slash.
        val requestUrl = String.format(
            AdConfig5.current.baseUrl + "/frontend-error/v0/sentry/stacktraces" +
                    "/%s", hashFromException ?: ""
        )

        val sdkInfo = appInfo.buildAppInfo()
        val appVersionCode = appInfo.lazyFactory.value.timestamp

        val nextHeaders = mutableMapOf(
            "x-privonor-sdk-hash" to sdkInfo.sdkHash,
            "x-privonor-sdk-version" to sdkInfo.sdkVersion.toString(),
            "x-privonor-err-message-hash" to Hashing.hash(report.message, "SHA-256"),
            "x-privonor-user-id" to userStore.lazyHelper.value,
            "x-privonor-android-version" to Build.VERSION.SDK_INT.toString()
        )

        // The app version code header is sent only when a value is present.
        if (appVersionCode != null) {
            nextHeaders["x-privonor-app-version-code"] = appVersionCode.toString()
        }

        // The callback is given the hash so the response can be tied back to this event's dedup
        // key.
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
