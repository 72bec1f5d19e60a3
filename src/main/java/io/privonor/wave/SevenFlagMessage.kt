/*
 * Wire proto2 message with seven optional Boolean flags and unknown fields, which equals, hashCode
 * and toString all treat as part of the value. The companion ADAPTER is handed to the Message base
 * by every constructor call and is also what toString encodes with, through the inherited adapter
 * property.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class SevenFlagMessage(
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
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SevenFlagMessage, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * Flags are compared as nullable Booleans, so null equals only null and a missing flag never
     * equals an explicit false.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SevenFlagMessage) return false
        return unknownFields == other.unknownFields &&
            flag1 == other.flag1 &&
            flag2 == other.flag2 &&
            flag3 == other.flag3 &&
            flag4 == other.flag4 &&
            flag5 == other.flag5 &&
            flag6 == other.flag6 &&
            flag7 == other.flag7
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        result = result * 37 + (flag1?.hashCode() ?: 0)
        result = result * 37 + (flag2?.hashCode() ?: 0)
        result = result * 37 + (flag3?.hashCode() ?: 0)
        result = result * 37 + (flag4?.hashCode() ?: 0)
        result = result * 37 + (flag5?.hashCode() ?: 0)
        result = result * 37 + (flag6?.hashCode() ?: 0)
        result = result * 37 + (flag7?.hashCode() ?: 0)
        hashCode = result
        return result
    }

    /**
     * Output is the Base64 text of the encoded bytes rather than a field listing, so logs show no
     * field names and each call runs a full encode.
     */
    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<SevenFlagMessage> =
            ConsentGatingServiceTogglesAdapter(FieldEncoding.LENGTH_DELIMITED, SevenFlagMessage::class, Syntax.PROTO_2) as ProtoAdapter<SevenFlagMessage>
    }
}
