/*
 * Reads and writes Timestamp messages with the Wire runtime: int64 milliseconds at tag 1 and
 * nullable int32 nanos at tag 2. milliseconds is a primitive, so it is always encoded, and decode
 * rejects input that lacks it; a null nanos is left out.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class TimestampAdapter extends ProtoAdapter<Timestamp> {
    public TimestampAdapter(FieldEncoding fieldEncoding, KClass<Timestamp> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/shared.timestamp.v1.Timestamp", syntax, null, "shared/timestamp/v1/timestamp.proto");
    }

    @Override
    public int encodedSize(Timestamp timestamp) {
        // milliseconds is boxed and never null, so its key is always counted. For example, 0 costs
        // 2 bytes: one key byte and one varint byte.
        return timestamp.unknownFields().size() + ProtoAdapter.INT64.encodedSizeWithTag(1, Long.valueOf(timestamp.milliseconds)) + ProtoAdapter.INT32.encodedSizeWithTag(2, timestamp.nanos);
    }

    @Override
    public void encode(ProtoWriter protoWriter, Timestamp timestamp) throws IOException {
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 1, Long.valueOf(timestamp.milliseconds));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, timestamp.nanos);
        protoWriter.writeBytes(timestamp.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, Timestamp timestamp) throws IOException {
        // Unknown bytes first, then tag 2, then tag 1, because the reverse writer prepends each
        // write.
        reverseProtoWriter.writeBytes(timestamp.unknownFields());
        ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 2, timestamp.nanos);
        ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 1, Long.valueOf(timestamp.milliseconds));
    }

    @Override
    public Timestamp decode(ProtoReader protoReader) throws IOException {
        Object obj = null;
        Object obj2 = null;
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                ByteString unknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
                Long milliseconds = (Long) obj;
                // Tag 1 is required. The exception built by missingRequiredFields names
                // milliseconds and is thrown after the reader has closed the message.
                if (milliseconds == null) {
                    throw Internal.missingRequiredFields(obj, "milliseconds");
                }
                return new Timestamp(milliseconds, (Integer) obj2, unknownFields);
            }
            // A tag that repeats overwrites its earlier value, so only the last one is kept.
            if (nextTag == 1) {
                obj = ProtoAdapter.INT64.decode(protoReader);
            } else if (nextTag != 2) {
                protoReader.readUnknownField(nextTag);
            } else {
                obj2 = ProtoAdapter.INT32.decode(protoReader);
            }
        }
    }

    @Override
    public Timestamp redact(Timestamp timestamp) {
        // Both numbers pass through unchanged; unknown fields are dropped.
        return new Timestamp(timestamp.milliseconds, timestamp.nanos, ByteString.EMPTY);
    }
}
