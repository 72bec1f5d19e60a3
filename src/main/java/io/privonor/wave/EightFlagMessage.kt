/*
 * Immutable Wire proto2 message holding eight optional Boolean flags and any unknown fields,
 * passing both the companion ADAPTER and those bytes to the Message base. Equality and hashing
 * take unknownFields and every flag into account, and toString serializes through the same adapter
 * rather than listing fields.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class EightFlagMessage(
    @JvmField
    val flag1: Boolean?,
    @JvmField
    val flag2: Boolean?,
    @JvmField
    val flag3: Boolean?,
    @JvmField
    val flag4: Boolean?,
    @JvmField
    val flag5: Boolean?,
    @JvmField
    val flag6: Boolean?,
    @JvmField
    val flag7: Boolean?,
    @JvmField
    val flag8: Boolean?,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<EightFlagMessage, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EightFlagMessage) return false
        return unknownFields == other.unknownFields &&
            flag1 == other.flag1 &&
            flag2 == other.flag2 &&
            flag3 == other.flag3 &&
            flag4 == other.flag4 &&
            flag5 == other.flag5 &&
            flag6 == other.flag6 &&
            flag7 == other.flag7 &&
            flag8 == other.flag8
    }

    /**
     * The hash is cached in the inherited hashCode field, where zero means not yet computed, so a
     * message whose hash really is zero recomputes it on each call.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // Each step is result * 37 plus the field hash, with null giving 0 and, on the JVM, true
        // giving 1231 and false 1237, so an unset flag hashes differently from false.
        result = result * 37 + (flag1?.hashCode() ?: 0)
        result = result * 37 + (flag2?.hashCode() ?: 0)
        result = result * 37 + (flag3?.hashCode() ?: 0)
        result = result * 37 + (flag4?.hashCode() ?: 0)
        result = result * 37 + (flag5?.hashCode() ?: 0)
        result = result * 37 + (flag6?.hashCode() ?: 0)
        result = result * 37 + (flag7?.hashCode() ?: 0)
        result = result * 37 + (flag8?.hashCode() ?: 0)
        hashCode = result
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EightFlagMessage> =
            DataTogglesAdapter(FieldEncoding.LENGTH_DELIMITED, EightFlagMessage::class, Syntax.PROTO_2) as ProtoAdapter<EightFlagMessage>
    }
}
