/*
 * Converts SentryEvent objects to and from JSON objects by handing each field to a per-type
 * adapter taken once from the BuiltAdapters instance at construction. Reading walks the object's
 * keys, maps each to an index in the options table, and records in a bitmask which defaulted
 * constructor parameters were supplied. When every defaulted field was read, it calls the
 * SentryEvent constructor directly; otherwise it reflectively calls the synthetic defaults
 * constructor, cached in a volatile field. Writing emits all sixteen keys in the same order as the
 * options table.
 */
package io.privonor.wave.log.sentry.model

import io.privonor.wave.JsonAdapter
import io.privonor.wave.JsonOptions
import io.privonor.wave.JsonReader
import io.privonor.wave.JsonWriter
import io.privonor.wave.BuiltAdapters
import io.privonor.wave.SentryLevel
import io.privonor.wave.Types
import io.privonor.wave.JsonAnnotations
import java.lang.reflect.Constructor

class SentryEventJsonAdapter(moshi: BuiltAdapters) : JsonAdapter<SentryEvent>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * readJson depend on this exact order; keys differ from parameter names in places, e.g.
     * event_id feeds eventId and user feeds sentryUser.
     */
    private val options: JsonOptions = JsonOptions.of(
        "message", "level", "platform", "event_id", "timestamp", "sdk", "logger", "release", "tags",
        "server_name", "environment", "breadcrumbs", "exception", "user", "contexts", "debug_meta"
    )

    private val sentryMessageAdapter: JsonAdapter<SentryMessage?> =
        moshi.adapter(SentryMessage::class.java, emptySet(), "sentryMessage")

    private val levelAdapter: JsonAdapter<SentryLevel?> =
        moshi.adapter(SentryLevel::class.java, emptySet(), "level")

    /**
     * Shared by platform and event_id; readJson null-checks each result before clearing that
     * field's mask bit.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "platform")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "timestamp")

    private val sdkAdapter: JsonAdapter<SentrySdk> =
        moshi.adapter(SentrySdk::class.java, emptySet(), "sdk")

    /**
     * Same String type as stringAdapter but typed nullable, used for logger, release, server_name
     * and environment, whose nulls are kept as they are.
     */
    private val optionalStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "logger")

    private val tagsAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.parameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(), "tags"
        )

    private val breadcrumbsAdapter: JsonAdapter<SentryBreadcrumbs?> =
        moshi.adapter(SentryBreadcrumbs::class.java, emptySet(), "sentryBreadcrumbs")

    private val exceptionAdapter: JsonAdapter<SentryEx?> =
        moshi.adapter(SentryEx::class.java, emptySet(), "sentryException")

    private val userAdapter: JsonAdapter<SentryUser> =
        moshi.adapter(SentryUser::class.java, emptySet(), "sentryUser")

    private val contextsAdapter: JsonAdapter<SentryContexts> =
        moshi.adapter(SentryContexts::class.java, emptySet(), "sentryContexts")

    private val debugMetaAdapter: JsonAdapter<SentryDebugMeta?> =
        moshi.adapter(SentryDebugMeta::class.java, emptySet(), "debugMeta")

    /**
     * Filled on first use of the reflective path and reused afterwards.
     */
    @Volatile
    private var constructorCache: Constructor<SentryEvent>? = null

    /**
     * Capacity 33 is the exact length of GeneratedJsonAdapter(SentryEvent): 20 + 1 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter").append('(').append("SentryEvent").append(')')
    }

    override fun readJson(reader: JsonReader): SentryEvent {
        var localSentryMessage: SentryMessage? = null
        var level: SentryLevel? = null
        var platform: String? = null
        var eventId: String? = null
        // Starts at 0L rather than null because, if timestamp is absent, this value still reaches
        // the reflective constructor's primitive long parameter, where null would fail; the
        // still-set bit 4 makes the constructor use the default instead.
        var timestamp: Long? = 0L
        var sdk: SentrySdk? = null
        var logger: String? = null
        var release: String? = null
        var tags: Map<String, String>? = null
        var serverName: String? = null
        var environment: String? = null
        var sentryBreadcrumbs: SentryBreadcrumbs? = null
        var sentryException: SentryEx? = null
        var user: SentryUser? = null
        var contexts: SentryContexts? = null
        var debugMeta: SentryDebugMeta? = null
        // Starts with every bit set; reading platform, event_id, timestamp, sdk or tags clears bit
        // 2, 3, 4, 5 or 8, matching that parameter's position in the constructor, so a bit still
        // set tells the synthetic constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Yields the index of the matching options entry, or -1 for any other key; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    localSentryMessage = sentryMessageAdapter.readJson(reader)
                }

                1 -> {
                    level = levelAdapter.readJson(reader)
                }

                2 -> {
                    platform = stringAdapter.readJson(reader)
                    if (platform == null) {
                        throw JsonAnnotations.unexpectedNull("platform", "platform", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    eventId = stringAdapter.readJson(reader)
                    if (eventId == null) {
                        throw JsonAnnotations.unexpectedNull("eventId", "event_id", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    timestamp = longAdapter.readJson(reader)
                    if (timestamp == null) {
                        throw JsonAnnotations.unexpectedNull("timestamp", "timestamp", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    sdk = sdkAdapter.readJson(reader)
                    if (sdk == null) {
                        throw JsonAnnotations.unexpectedNull("sdk", "sdk", reader)
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    logger = optionalStringAdapter.readJson(reader)
                }

                7 -> {
                    release = optionalStringAdapter.readJson(reader)
                }

                8 -> {
                    tags = tagsAdapter.readJson(reader)
                    if (tags == null) {
                        throw JsonAnnotations.unexpectedNull("tags", "tags", reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    serverName = optionalStringAdapter.readJson(reader)
                }

                10 -> {
                    environment = optionalStringAdapter.readJson(reader)
                }

                11 -> {
                    sentryBreadcrumbs = breadcrumbsAdapter.readJson(reader)
                }

                12 -> {
                    sentryException = exceptionAdapter.readJson(reader)
                }

                // user and contexts have no mask bit: an explicit JSON null fails here, and an
                // absent key fails with missingProperty when the event is built, so both keys are
                // required.
                13 -> {
                    user = userAdapter.readJson(reader) ?: throw JsonAnnotations.unexpectedNull(
                        "sentryUser",
                        "user",
                        reader
                    )
                }

                14 -> {
                    contexts = contextsAdapter.readJson(reader) ?: throw JsonAnnotations.unexpectedNull(
                        "sentryContexts",
                        "contexts",
                        reader
                    )
                }

                15 -> {
                    debugMeta = debugMetaAdapter.readJson(reader)
                }

                -1 -> {
                    // Unknown keys are dropped, both the name and its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffec3 is -1 with bits 2, 3, 4, 5 and 8 cleared, so this branch runs only when all
        // five defaulted fields were read; if tags were absent, mask0 would be 0xffffffc3 and
        // control goes to the reflective path.
        @Suppress("UNCHECKED_CAST")
        if (mask0 == (0xfffffec3).toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SentryEvent(
                sentryMessage = localSentryMessage,
                level = level,
                platform = platform as String,
                eventId = eventId as String,
                timestamp = timestamp as Long,
                sdk = sdk as SentrySdk,
                logger = logger,
                release = release,
                tags = tags as MutableMap<String, String>,
                serverName = serverName,
                environment = environment,
                sentryBreadcrumbs = sentryBreadcrumbs,
                sentryException = sentryException,
                sentryUser = user ?: throw JsonAnnotations.missingProperty("sentryUser", "user", reader),
                sentryContexts = contexts ?: throw JsonAnnotations.missingProperty("sentryContexts", "contexts", reader),
                debugMeta = debugMeta
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            var localConstructor = constructorCache
            // Two threads racing here only repeat the lookup; each finds an equivalent
            // constructor, so whichever write lands is usable.
            if (localConstructor == null) {
                // These types must follow SentryEvent's constructor parameters exactly, then the
                // Int mask and the marker type; changing that constructor needs the same change
                // here and in the newInstance arguments.
                localConstructor = SentryEvent::class.java.getDeclaredConstructor(
                    SentryMessage::class.java,
                    SentryLevel::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    SentrySdk::class.java,
                    String::class.java,
                    String::class.java,
                    Map::class.java,
                    String::class.java,
                    String::class.java,
                    SentryBreadcrumbs::class.java,
                    SentryEx::class.java,
                    SentryUser::class.java,
                    SentryContexts::class.java,
                    SentryDebugMeta::class.java,
                    Int::class.javaPrimitiveType,
                    JsonAnnotations.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorCache = localConstructor
            }
            // Call constructor with all parameters, including defaults
            return localConstructor.newInstance(
                localSentryMessage,
                level,
                platform,
                eventId,
                timestamp,
                sdk,
                logger,
                release,
                tags,
                serverName,
                environment,
                sentryBreadcrumbs,
                sentryException,
                user ?: throw JsonAnnotations.missingProperty("sentryUser", "user", reader),
                contexts ?: throw JsonAnnotations.missingProperty("sentryContexts", "contexts", reader),
                debugMeta,
                mask0,
                null
            ) as SentryEvent
        }
    }

    /**
     * Rejects a null event instead of writing JSON null; nullable fields are passed to their
     * adapters unchanged.
     */
    override fun writeJson(writer: JsonWriter, value: SentryEvent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, even for null values, with the spelling used in the options table,
        // so this output read back reaches each options index.
        writer.beginObject()
        writer.name("message")
        sentryMessageAdapter.writeJson(writer, value.sentryMessage)
        writer.name("level")
        levelAdapter.writeJson(writer, value.level)
        writer.name("platform")
        stringAdapter.writeJson(writer, value.platform)
        writer.name("event_id")
        stringAdapter.writeJson(writer, value.eventId)
        writer.name("timestamp")
        longAdapter.writeJson(writer, value.timestamp)
        writer.name("sdk")
        sdkAdapter.writeJson(writer, value.sdk)
        writer.name("logger")
        optionalStringAdapter.writeJson(writer, value.logger)
        writer.name("release")
        optionalStringAdapter.writeJson(writer, value.release)
        writer.name("tags")
        tagsAdapter.writeJson(writer, value.tags)
        writer.name("server_name")
        optionalStringAdapter.writeJson(writer, value.serverName)
        writer.name("environment")
        optionalStringAdapter.writeJson(writer, value.environment)
        writer.name("breadcrumbs")
        breadcrumbsAdapter.writeJson(writer, value.sentryBreadcrumbs)
        writer.name("exception")
        exceptionAdapter.writeJson(writer, value.sentryException)
        writer.name("user")
        userAdapter.writeJson(writer, value.sentryUser)
        writer.name("contexts")
        contextsAdapter.writeJson(writer, value.sentryContexts)
        writer.name("debug_meta")
        debugMetaAdapter.writeJson(writer, value.debugMeta)
        writer.endObject()
    }
}
