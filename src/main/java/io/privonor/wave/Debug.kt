/*
 * Protobuf message with one optional int64 duration and its adapter inline. Tag 1 is the only
 * known field; any other tag is kept as unknown bytes through decode and written back after the
 * duration on encode.
 */
package io.privonor.wave

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import okio.ByteString

/**
 * ssp.service.v1.RequestAdResponse.Debug: the display duration the server asks for, in
 * milliseconds (int64, tag 1).
 */
class Debug(
    @JvmField val durationMillis: Long?,
    unknownFields: ByteString = ByteString.EMPTY,
) : Message<Debug, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated")

    override fun equals(other: Any?): Boolean =
        other is Debug && unknownFields == other.unknownFields && durationMillis == other.durationMillis

    /**
     * Not cached, unlike the other messages: recomputed on each call as unknownFields hash times
     * 37 plus the duration's hash, with 0 for null.
     */
    override fun hashCode(): Int = unknownFields.hashCode() * 37 + (durationMillis?.hashCode() ?: 0)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Debug> = object : ProtoAdapter<Debug>(
            FieldEncoding.LENGTH_DELIMITED, Debug::class,
            "type.googleapis.com/ssp.service.v1.RequestAdResponse.Debug", Syntax.PROTO_2, null,
            "ssp/service/v1/service.proto",
        ) {
            override fun encodedSize(value: Debug): Int =
                value.unknownFields.size + INT64.encodedSizeWithTag(1, value.durationMillis)

            override fun encode(writer: ProtoWriter, value: Debug) {
                INT64.encodeWithTag(writer, 1, value.durationMillis)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): Debug {
                var durationMillis: Long? = null
                // forEachTag runs the block once per tag until the message ends and returns the
                // bytes that readUnknownField collected.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> durationMillis = INT64.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Debug(durationMillis, unknownFields)
            }

            // Keeps the duration; the unknown fields fall back to the empty default, so they are
            // dropped.
            override fun redact(value: Debug): Debug = Debug(value.durationMillis)
        }
    }
}
