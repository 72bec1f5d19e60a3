/*
 * Wraps a ConfigPayload, a WrappedAdMessage and a cached flag, all optional, in an immutable Wire
 * proto2 message with value equality and a cached hash. The companion ADAPTER is passed to the
 * base Message and does all encoding and decoding. toString prints that encoding in base64.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax

import okio.ByteString

class ConfigResponse(
    @JvmField val config: ConfigPayload? = null,
    @JvmField val fallbackConfig: WrappedAdMessage? = null,
    @JvmField val cached: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : Message<ConfigResponse, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so a copy with changed fields must be made by calling the constructor again.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; " +
                "see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ConfigResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (config != other.config) return false
        if (fallbackConfig != other.fallbackConfig) return false
        if (cached != other.cached) return false
        return true
    }

    /**
     * With all three fields null the result is u*37^3, where u is the unknownFields hash. Setting
     * cached = false adds 1237 at the last step.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (config?.hashCode() ?: 0)
            result = result * 37 + (fallbackConfig?.hashCode() ?: 0)
            result = result * 37 + (cached?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConfigResponse> = UiOptionsAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ConfigResponse::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<ConfigResponse>
    }
}
