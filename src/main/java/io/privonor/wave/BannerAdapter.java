/*
 * Converts a message of two optional int32 fields, tag 1 as minValue and tag 2 as maxValue,
 * between protobuf bytes and IntRangeMessage through Wire. decode reads tags until the end and
 * then builds the message. The two encode overloads write the same fields, one forward and one in
 * reverse, and encodedSize predicts their byte count. redact keeps both numbers and drops the
 * unknown fields.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class BannerAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        Object min = null;
        Object max = null;
        long token = reader.beginMessage();

        while (true) {
            int tag = reader.nextTag();
            // nextTag gives -1 once the message is exhausted. A tag that never appeared leaves its
            // value null, and a repeated tag keeps only its last value.
            if (tag == -1) {
                return new IntRangeMessage((Integer) min, (Integer) max, reader.endMessageAndGetUnknownFields(token));
            }

            switch (tag) {
                case 1:
                    min = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    max = ProtoAdapter.INT32.decode(reader);
                    break;
                default:
                    reader.readUnknownField(tag);
            }
        }
    }

    public BannerAdapter(FieldEncoding encoding, KClass kClass, Syntax syntax) {
        super(encoding, kClass, "type.googleapis.com/ssp.service.v1.Banner", syntax, null, "ssp/service/v1/bidding.proto");
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object value) throws IOException {
        IntRangeMessage data = (IntRangeMessage) value;
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, data.minValue);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, data.maxValue);
        protoWriter.writeBytes(data.unknownFields());
    }

    @Override
    public final int encodedSize(Object obj) {
        IntRangeMessage data = (IntRangeMessage) obj;
        // Null fields add nothing. Example: minValue 5, maxValue null and no unknown fields gives
        // 2 bytes (one key byte plus one varint byte). minValue -1 alone gives 11 bytes, because a
        // negative int32 is written as a ten-byte varint.
        int size = data.unknownFields().size()
                + ProtoAdapter.INT32.encodedSizeWithTag(1, data.minValue)
                + ProtoAdapter.INT32.encodedSizeWithTag(2, data.maxValue);
        return size;
    }

    @Override
    public final Object redact(Object obj) {
        IntRangeMessage data = (IntRangeMessage) obj;
        return new IntRangeMessage(data.minValue, data.maxValue, ByteString.EMPTY);
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object o) throws IOException {
        IntRangeMessage data = (IntRangeMessage) o;
        // The reverse writer fills its buffer from the end. Writing the unknown fields and then
        // tag 2 before tag 1 gives the same byte order as the forward encode.
        reverseProtoWriter.writeBytes(data.unknownFields());
        ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 2, data.maxValue);
        ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 1, data.minValue);
    }
}
