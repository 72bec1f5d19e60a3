/*
 * Pairs an optional Boolean flag with an optional Double rate as a proto2 message, with
 * ProgressBarAdapter as its companion ADAPTER for encoding and for the Base64 toString. Both
 * fields default to null, so two empty instances are equal when their unknownFields match.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class FlagMeasurement(
    @JvmField val enabled: Boolean? = null,
    @JvmField val rate: Double? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<FlagMeasurement, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FlagMeasurement) return false
        if (unknownFields != other.unknownFields) return false
        if (enabled != other.enabled) return false
        if (rate != other.rate) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (enabled?.hashCode() ?: 0)
            // With both fields null, the hash is the unknownFields hash u multiplied by 37 twice,
            // that is u*1369.
            result = result * 37 + (rate?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        // JvmField exposes ADAPTER as a static field, so Java callers reach it as
        // FlagMeasurement.ADAPTER.
        @JvmField
        val ADAPTER: ProtoAdapter<FlagMeasurement> = ProgressBarAdapter(
                FieldEncoding.LENGTH_DELIMITED,
                FlagMeasurement::class,
                Syntax.PROTO_2
                ) as ProtoAdapter<FlagMeasurement>
    }
}
