/*
 * Models a proto2 message holding a list of ServerLogLevel values and an optional logging switch,
 * encoded by the companion LocalLogsConfigAdapter. The no-argument constructor gives the empty
 * message. equals, hashCode and toString all depend on the unknown fields plus these two values.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.`internal`.immutableCopyOf
import okio.ByteString

class LogLevelConfig(
    logLevels: List<ServerLogLevel>,
    @JvmField
    val loggingEnabled: Boolean?,
    unknownFields: ByteString
) : Message<LogLevelConfig, Nothing>(ADAPTER, unknownFields) {
    /**
     * Callers see the list that immutableCopyOf returns for the constructor argument, labelled
     * enabled_log_levels, not the argument itself.
     */
    @JvmField
    public val logLevels: List<ServerLogLevel> = immutableCopyOf("enabled_log_levels", logLevels)

    /**
     * Uses an empty list, a null flag and no unknown fields, so any two instances built this way
     * compare equal.
     */
    public constructor() : this(emptyList(), null, ByteString.EMPTY)

    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LogLevelConfig) return false
        if (unknownFields != other.unknownFields) return false
        if (logLevels != other.logLevels) return false
        if (loggingEnabled != other.loggingEnabled) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + logLevels.hashCode()
            // A null flag adds 0 while false adds 1237, so an unset switch and an explicit false
            // hash differently, just as equals tells them apart.
            result = result * 37 + loggingEnabled.hashCode()
            hashCode = result
        }
        return result
    }

    public override fun toString(): String = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<LogLevelConfig> = LocalLogsConfigAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            LogLevelConfig::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<LogLevelConfig>
    }
}
