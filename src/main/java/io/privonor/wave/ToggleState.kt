/*
 * Wire protobuf message of an enabled flag and an optional updatedAt number, encoded through
 * FeatureCollectionConfigAdapter.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * Protobuf message whose enabled field defaults to true when the caller omits it, unlike the null
 * defaults elsewhere; updatedAt stays null unless set.
 */
class ToggleState(
    @JvmField val enabled: Boolean? = true,
    @JvmField val updatedAt: Long? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<ToggleState, Nothing>(ADAPTER, unknownFields) {

    /**
     * Always throws; instances are built through the constructor.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * An explicitly passed null enabled is kept and is not equal to the omitted default of true.
     */
    override fun equals(other: Any?): Boolean = when {
        other === this -> true
        other !is ToggleState -> false
        else -> unknownFields == other.unknownFields && enabled == other.enabled && updatedAt == other.updatedAt
    }

    /**
     * Boolean hashes are 1231 for true and 1237 for false, and null gives 0, so enabled true with
     * a null updatedAt and unknownFields hash u gives (u*37 + 1231)*37.
     */
    override fun hashCode(): Int = hashCode.takeIf { it != 0 } ?: (((unknownFields.hashCode() * 37 + (enabled.hashCode())) * 37 + (updatedAt.hashCode())).also { hashCode = it })

    override fun toString() = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ToggleState> = FeatureCollectionConfigAdapter(FieldEncoding.LENGTH_DELIMITED, ToggleState::class, Syntax.PROTO_2) as ProtoAdapter<ToggleState>
    }
}
