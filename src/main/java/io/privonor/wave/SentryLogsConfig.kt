/*
 * Holds a proto2 logging configuration as an immutable Wire message whose equality and hashing
 * cover every field plus retained unknown fields. Encoding goes through the companion ADAPTER,
 * which toString also uses.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

/**
 * Logging configuration message holding the enabled log levels, the disabled
 * log tags and two optional nested settings.
 */
class SentryLogsConfig @JvmOverloads constructor(
    enabledLogLevels: List<ServerLogLevel>,
    disabledLogTags: List<String> = emptyList(),
    @JvmField
    val logLevelFilter: LogTagsFilter? = null,
    @JvmField
    val tagFilter: LogMessagesRuleProto? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SentryLogsConfig, Nothing>(ADAPTER, unknownFields) {
    /**
     * Stored as an immutable copy, so later changes to the caller's list do not show through.
     */
    @JvmField
    val enabledLogLevels: List<ServerLogLevel> = immutableCopyOf("enabled_log_levels", enabledLogLevels)

    @JvmField
    val disabledLogTags: List<String> = immutableCopyOf("disabled_log_tags", disabledLogTags)

    /**
     * Always throws; build instances with the constructor or by decoding through ADAPTER.
     */
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SentryLogsConfig) return false
        // Unknown fields count, so messages with equal known fields but different retained unknown
        // bytes are not equal.
        return unknownFields == other.unknownFields &&
            enabledLogLevels == other.enabledLogLevels &&
            disabledLogTags == other.disabledLogTags &&
            logLevelFilter == other.logLevelFilter &&
            tagFilter == other.tagFilter
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // true result of 0 is recomputed on each call.
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + enabledLogLevels.hashCode()
        result = result * 37 + disabledLogTags.hashCode()
        result = result * 37 + (logLevelFilter?.hashCode() ?: 0)
        result = result * 37 + (tagFilter?.hashCode() ?: 0)
        hashCode = result
        return result
    }

    /**
     * Yields the base64 of the encoded bytes rather than a field listing.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        // The constructor hands this shared adapter to Message.
        @JvmField
        val ADAPTER: ProtoAdapter<SentryLogsConfig> =
            SentryLogsConfigAdapter(FieldEncoding.LENGTH_DELIMITED, SentryLogsConfig::class, Syntax.PROTO_2) as ProtoAdapter<SentryLogsConfig>
    }
}
