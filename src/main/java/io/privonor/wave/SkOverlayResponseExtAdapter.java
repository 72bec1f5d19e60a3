/*
 * Wire ProtoAdapter for a message of five optional uint32 fields, tags 1 to 5, held in a
 * CounterMessage as firstValue through fifthValue. The forward encode, size and reverse encode
 * cover the same tags plus unknown fields carried over from decoding. redact copies all five
 * values and drops only the unknown fields.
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

public final class SkOverlayResponseExtAdapter extends ProtoAdapter {
    public SkOverlayResponseExtAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/third_party.iab.openrtb.v2.SKOverlayResponseExt", syntax, (Object) null, "third_party/iab/openrtb/v2/ext.proto");
    }

    @Override
    public final void encode(ProtoWriter writer, Object obj) throws IOException {
        CounterMessage value = (CounterMessage) obj;
        // UINT32 writes each value as a varint. A null value writes nothing, so absent fields stay
        // absent on the wire.
        ProtoAdapter protoAdapter = ProtoAdapter.UINT32;
        protoAdapter.encodeWithTag(writer, 1, value.firstValue);
        protoAdapter.encodeWithTag(writer, 2, value.secondValue);
        protoAdapter.encodeWithTag(writer, 3, value.thirdValue);
        protoAdapter.encodeWithTag(writer, 4, value.fourthValue);
        protoAdapter.encodeWithTag(writer, 5, value.fifthValue);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        // The locals are named unlike the fields: eventId holds tag 1, level tag 2, eventId2 tag
        // 3, sequence tag 4 and platform tag 5. They are passed to the constructor in that tag
        // order.
        Object eventId = null;
        Object level = null;
        Object eventId2 = null;
        Object sequence = null;
        // platform also starts as null, since eventId is null at this point.
        Object platform = eventId;
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            // -1 marks the end of the message; tags never seen stay null in the result.
            if (nextTag == -1) {
                return new CounterMessage((Integer) eventId, (Integer) level, (Integer) eventId2, (Integer) sequence, (Integer) platform, reader.endMessageAndGetUnknownFields(token));
            }
            if (nextTag == 1) {
                eventId = ProtoAdapter.UINT32.decode(reader);
            } else if (nextTag == 2) {
                level = ProtoAdapter.UINT32.decode(reader);
            } else if (nextTag == 3) {
                eventId2 = ProtoAdapter.UINT32.decode(reader);
            } else if (nextTag == 4) {
                sequence = ProtoAdapter.UINT32.decode(reader);
            } else if (nextTag != 5) {
                // Unrecognised tags are read and kept, then returned by
                // endMessageAndGetUnknownFields so that re-encoding preserves them.
                reader.readUnknownField(nextTag);
            } else {
                platform = ProtoAdapter.UINT32.decode(reader);
            }
        }
    }

    @Override
    public final int encodedSize(Object obj) {
        CounterMessage value = (CounterMessage) obj;
        ProtoAdapter protoAdapter = ProtoAdapter.UINT32;
        // Must equal the byte count encode produces: each tagged varint is counted, null values
        // count zero, and the raw unknown-field bytes are added.
        return protoAdapter.encodedSizeWithTag(5, value.fifthValue) + protoAdapter.encodedSizeWithTag(4, value.fourthValue) + protoAdapter.encodedSizeWithTag(3, value.thirdValue) + protoAdapter.encodedSizeWithTag(2, value.secondValue) + protoAdapter.encodedSizeWithTag(1, value.firstValue) + value.unknownFields().size();
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object obj) throws IOException {
        CounterMessage value = (CounterMessage) obj;
        // Reverse writing starts at the end of the output. Writing unknown fields first and then
        // tags 5 down to 1 yields the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter protoAdapter = ProtoAdapter.UINT32;
        protoAdapter.encodeWithTag(writer, 5, value.fifthValue);
        protoAdapter.encodeWithTag(writer, 4, value.fourthValue);
        protoAdapter.encodeWithTag(writer, 3, value.thirdValue);
        protoAdapter.encodeWithTag(writer, 2, value.secondValue);
        protoAdapter.encodeWithTag(writer, 1, value.firstValue);
    }

    @Override
    public final Object redact(Object obj) {
        CounterMessage value = (CounterMessage) obj;
        return new CounterMessage(value.firstValue, value.secondValue, value.thirdValue, value.fourthValue, value.fifthValue, ByteString.EMPTY);
    }
}
