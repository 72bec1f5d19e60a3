/*
 * Models a protobuf message of three optional 64-bit integers and one optional boolean, with the
 * adapter that sizes, writes and reads it in proto2 wire format. Every field is nullable, so a
 * field absent from the input stays null after decoding instead of taking a default. Tags the
 * adapter does not know are collected into unknownFields on decode and written after the known
 * fields on encode, so they survive a round trip. Equality, hashing and the Base64 text of
 * toString all include those unknown bytes.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

public class DeviceFeaturesProcess(
        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
        )
        @JvmField
        public val value1: Long? = null,
        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
        )
        @JvmField
        public val value2: Long? = null,
        @WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
        )
        @JvmField
        public val value3: Long? = null,
        @WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        )
        @JvmField
        public val flag: Boolean? = null,
        unknownFields: ByteString = ByteString.EMPTY,
) : Message<DeviceFeaturesProcess, Nothing>(ADAPTER, unknownFields) {
    /**
     * Always throws, so new instances come only from the constructor or from ADAPTER.decode.
     */
    public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeviceFeaturesProcess) return false
        // Unknown bytes are compared too, so two messages with equal fields but different unread
        // tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (value1 != other.value1) return false
        if (value2 != other.value2) return false
        if (value3 != other.value3) return false
        if (flag != other.flag) return false
        return true
    }

    public override fun hashCode(): Int {
        // The hash is cached in the base class field, with 0 meaning not yet computed, so a hash
        // that really comes out as 0 is recomputed on every call. Each step multiplies by 37 and
        // adds the field's hash, or 0 for null: with unknown-bytes hash U and only value1 = 5 set,
        // the result is (U*37+5)*37*37*37.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (value1?.hashCode() ?: 0)
            result = result * 37 + (value2?.hashCode() ?: 0)
            result = result * 37 + (value3?.hashCode() ?: 0)
            result = result * 37 + (flag?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Returns the Base64 of the encoded bytes rather than field names, so a logged value must be
     * decoded through ADAPTER to be read.
     */
    public override fun toString(): String = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<DeviceFeaturesProcess> = object :
                ProtoAdapter<DeviceFeaturesProcess>(
                FieldEncoding.LENGTH_DELIMITED,
                DeviceFeaturesProcess::class,
                null,
                Syntax.PROTO_2,
        ) {
            // A null field adds 0 and a set one adds its tag byte plus a varint: value1 = 1 costs
            // 2 bytes, flag = true costs 2, and any negative INT64 costs 11 because it is
            // sign-extended to a 10-byte varint.
            public override fun encodedSize(`value`: DeviceFeaturesProcess): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.value1)
                size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.value2)
                size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.value3)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.flag)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: DeviceFeaturesProcess) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.value1)
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.value2)
                ProtoAdapter.INT64.encodeWithTag(writer, 3, value.value3)
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.flag)
                // Unknown bytes are appended after the known tags, so decoding and re-encoding
                // keeps them even if they came earlier in the input.
                writer.writeBytes(value.unknownFields)
            }

            public override fun decode(reader: ProtoReader): DeviceFeaturesProcess {
                var value1: Long? = null
                var value2: Long? = null
                var value3: Long? = null
                var flag: Boolean? = null
                // If a tag appears more than once, the later value overwrites the earlier one, so
                // the last occurrence wins.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> value1 = ProtoAdapter.INT64.decode(reader)
                        2 -> value2 = ProtoAdapter.INT64.decode(reader)
                        3 -> value3 = ProtoAdapter.INT64.decode(reader)
                        4 -> flag = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return DeviceFeaturesProcess(
                        value1 = value1,
                        value2 = value2,
                        value3 = value3,
                        flag = flag,
                        unknownFields = unknownFields
                )
            }

            // No field is marked redacted, so all four values are kept and only the unknown bytes
            // are dropped.
            public override fun redact(`value`: DeviceFeaturesProcess): DeviceFeaturesProcess =
                    DeviceFeaturesProcess(
                    value1 = value.value1,
                    value2 = value.value2,
                    value3 = value.value3,
                    flag = value.flag,
                    unknownFields = ByteString.EMPTY
            )
        }
    }
}
