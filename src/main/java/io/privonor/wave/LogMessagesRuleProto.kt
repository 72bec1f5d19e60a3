/*
 * Models a protobuf message of two repeated string lists, include and exclude, with the adapter
 * that sizes, writes and reads it in proto2 format. The constructor stores immutable copies of
 * both lists, and decoding appends every occurrence of a tag in input order. Tags the adapter does
 * not know are kept in unknownFields and written back after the lists. Equality, hashing and the
 * Base64 text of toString cover the lists and the unknown bytes.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import okio.ByteString

public class LogMessagesRuleProto(
        includeList: List<String> = emptyList(),
        excludeList: List<String> = emptyList(),
        unknownFields: ByteString = ByteString.EMPTY,
) : Message<LogMessagesRuleProto, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
    )
    @JvmField
    public val includeList: List<String> = immutableCopyOf("include_list", includeList)

    @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
    )
    @JvmField
    public val excludeList: List<String> = immutableCopyOf("exclude_list", excludeList)

    public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LogMessagesRuleProto) return false
        // List order counts: the same elements in another order make the messages unequal, and so
        // do different unknown bytes.
        if (unknownFields != other.unknownFields) return false
        if (includeList != other.includeList) return false
        if (excludeList != other.excludeList) return false
        return true
    }

    public override fun hashCode(): Int {
        // Cached in the base class field with 0 meaning not computed, so a total of 0 is
        // recomputed on each call.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + includeList.hashCode()
            result = result * 37 + excludeList.hashCode()
            super.hashCode = result
        }
        return result
    }

    public override fun toString(): String = adapter.encodeByteString(this).base64()

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<LogMessagesRuleProto> = object :
                ProtoAdapter<LogMessagesRuleProto>(
                FieldEncoding.LENGTH_DELIMITED,
                LogMessagesRuleProto::class,
                null,
                Syntax.PROTO_2,
        ) {
            public override fun encodedSize(`value`: LogMessagesRuleProto): Int {
                var size = value.unknownFields.size
                // Strings cannot be packed, so each element is its own tag-1 record: one entry
                // "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all, and an empty
                // list costs 0.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.includeList)
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.excludeList)
                return size
            }

            public override fun encode(writer: ProtoWriter, `value`: LogMessagesRuleProto) {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.includeList)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.excludeList)
                writer.writeBytes(value.unknownFields)
            }

            public override fun decode(reader: ProtoReader): LogMessagesRuleProto {
                // Mutable lists collect the decoded values; the constructor then copies them into
                // immutable lists.
                val includeList = mutableListOf<String>()
                val excludeList = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each occurrence of tag 1 or 2 appends one string, so input order is kept
                        // and repeated strings are allowed.
                        1 -> includeList.add(ProtoAdapter.STRING.decode(reader))
                        2 -> excludeList.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return LogMessagesRuleProto(
                        includeList = includeList,
                        excludeList = excludeList,
                        unknownFields = unknownFields
                )
            }

            // No field is marked redacted, so both lists are kept and only the unknown bytes are
            // dropped.
            public override fun redact(`value`: LogMessagesRuleProto): LogMessagesRuleProto =
                    LogMessagesRuleProto(
                    includeList = value.includeList,
                    excludeList = value.excludeList,
                    unknownFields = ByteString.EMPTY
            )
        }
    }
}
