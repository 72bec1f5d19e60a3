/*
 * A Wire proto2 message carrying log configuration: a debug flag, lists of disabled log levels and
 * tags, two optional nested messages, and any unknown field bytes. Equality and hashing cover
 * every one of these, the hash is cached after the first computation, and encoding is done by the
 * adapter held in the companion.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.immutableCopyOf
import okio.ByteString

class LogSettings(
    @JvmField val debugEnabled: Boolean = false,
    disabledLogLevels: List<ServerLogLevel> = emptyList(),
    disabledLogTags: List<String> = emptyList(),
    @JvmField val settings: LogTagsFilter? = null,
    @JvmField val options: LogMessagesRuleProto? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<LogSettings, Nothing>(ADAPTER, unknownFields) {
    /**
     * The caller's list is copied into an immutable list, so later changes to that list do not
     * reach this message; the string names the field for Wire's checks.
     */
    @JvmField val disabledLogLevels: List<ServerLogLevel> = immutableCopyOf("disabled_log_levels", disabledLogLevels)

    @JvmField val disabledLogTags: List<String> = immutableCopyOf("disabled_log_tags", disabledLogTags)

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
    override fun newBuilder(): Nothing = throw
        AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LogSettings) return false
        // Messages with matching known fields but different unknown bytes compare as unequal.
        if (unknownFields != other.unknownFields) return false
        if (debugEnabled != other.debugEnabled) return false
        if (disabledLogLevels != other.disabledLogLevels) return false
        if (disabledLogTags != other.disabledLogTags) return false
        if (settings != other.settings) return false
        if (options != other.options) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero means not yet computed, so a hash that really comes out as 0 is recomputed on every
        // call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + debugEnabled.hashCode()
            result = result * 37 + disabledLogLevels.hashCode()
            result = result * 37 + disabledLogTags.hashCode()
            // A null nested message contributes 0 here.
            result = result * 37 + settings.hashCode()
            result = result * 37 + options.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * The text is the base64 of the encoded bytes, not a field listing.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LogSettings> = ServerLogsConfigAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            LogSettings::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<LogSettings>
    }
}
