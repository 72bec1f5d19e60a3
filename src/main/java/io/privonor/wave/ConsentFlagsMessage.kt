/*
 * Wire proto2 message with three optional consent flags, each true, false or absent, plus unknown
 * fields. The adapter in ADAPTER does the encoding. Two instances are equal only when every flag
 * and the unknown fields match. toString gives base64 of the encoded form.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import okio.ByteString

class ConsentFlagsMessage(
    @JvmField val gdprFlag: Boolean?,
    @JvmField val ccpaFlag: Boolean?,
    @JvmField val coppaFlag: Boolean?,
    unknownFields: ByteString
) : Message<ConsentFlagsMessage, Nothing>(ADAPTER, unknownFields) {

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<ConsentFlagsMessage> = DeviceFeaturesNfcAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            ConsentFlagsMessage::class,
            Syntax.PROTO_2
        ) as ProtoAdapter<ConsentFlagsMessage>
    }

    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        return other is ConsentFlagsMessage &&
            unknownFields == other.unknownFields &&
            gdprFlag == other.gdprFlag &&
            ccpaFlag == other.ccpaFlag &&
            coppaFlag == other.coppaFlag
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // An absent flag adds 0, unlike Boolean's 1231 for true and 1237 for false, so absent
            // and false hash apart.
            result = result * 37 + (gdprFlag?.hashCode() ?: 0)
            result = result * 37 + (ccpaFlag?.hashCode() ?: 0)
            result = result * 37 + (coppaFlag?.hashCode() ?: 0)
            // The result is cached, and 0 stands for not computed.
            hashCode = result
        }
        return result
    }

    override fun toString(): String = ADAPTER.encodeByteString(this).base64()
}
