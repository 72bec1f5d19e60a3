/*
 * Wire protobuf message of three optional settings (an enabled flag, a timeout and a retry count),
 * each null unless the caller sets it; encoding goes through TriStateConfigAdapter.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class TriStateConfig(
    @JvmField val enabled: Boolean? = null,
    @JvmField val timeoutMs: Long? = null,
    @JvmField val retryCount: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<TriStateConfig, Nothing>(ADAPTER, unknownFields) {

    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other !is TriStateConfig -> false
        else -> unknownFields == other.unknownFields && enabled == other.enabled && timeoutMs == other.timeoutMs && retryCount == other.retryCount
    }

    /**
     * Each null field adds 0, so an instance with all three unset hashes to u*37*37*37 = u*50653
     * for unknownFields hash u before caching.
     */
    override fun hashCode(): Int = hashCode.takeIf { it != 0 } ?: (((unknownFields.hashCode() * 37 + (enabled.hashCode())) * 37 + (timeoutMs.hashCode())) * 37 + (retryCount.hashCode())).also { hashCode = it }

    /**
     * Returns the Base64 of the encoded message rather than readable field values.
     */
    override fun toString() = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TriStateConfig> = TriStateConfigAdapter(FieldEncoding.LENGTH_DELIMITED, TriStateConfig::class, Syntax.PROTO_2) as ProtoAdapter<TriStateConfig>
    }
}
