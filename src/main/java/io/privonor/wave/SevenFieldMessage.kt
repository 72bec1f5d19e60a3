/*
 * Wire proto2 message combining five optional strings, an optional BannerPosition and an optional
 * Boolean flag with unknown fields, given to the Message base along with the companion ADAPTER.
 * Equality checks unknownFields first and then each field in declaration order, stopping at the
 * first mismatch, and hashCode folds the same fields in the same order.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class SevenFieldMessage(
    @JvmField
    val firstText: String?,
    @JvmField
    val secondText: String?,
    @JvmField
    val thirdText: String?,
    @JvmField
    val fourthText: String?,
    @JvmField
    val fifthText: String?,
    @JvmField
    val position: BannerPosition?,
    @JvmField
    val flag: Boolean?,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<SevenFieldMessage, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing =
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SevenFieldMessage) return false
        return unknownFields == other.unknownFields &&
            firstText == other.firstText &&
            secondText == other.secondText &&
            thirdText == other.thirdText &&
            fourthText == other.fourthText &&
            fifthText == other.fifthText &&
            position == other.position &&
            flag == other.flag
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result != 0) return result
        // Worked example: with unknownFields hash u and every field null except flag = true, the
        // result is u * 37^7 + 1231, computed in Int arithmetic that wraps on overflow.
        result = unknownFields.hashCode()
        result = result * 37 + (firstText?.hashCode() ?: 0)
        result = result * 37 + (secondText?.hashCode() ?: 0)
        result = result * 37 + (thirdText?.hashCode() ?: 0)
        result = result * 37 + (fourthText?.hashCode() ?: 0)
        result = result * 37 + (fifthText?.hashCode() ?: 0)
        result = result * 37 + (position?.hashCode() ?: 0)
        result = result * 37 + (flag?.hashCode() ?: 0)
        hashCode = result
        return result
    }

    override fun toString(): String = adapter.encodeByteString(this).base64()

    companion object {
        // Unlike the sibling messages this adapter is assigned without a cast, and the companion
        // is initialized before any constructor call hands ADAPTER to the Message base.
        @JvmField
        val ADAPTER: ProtoAdapter<SevenFieldMessage> =
            SkOverlayInfoAdapter(FieldEncoding.LENGTH_DELIMITED, SevenFieldMessage::class, Syntax.PROTO_2)
    }
}
