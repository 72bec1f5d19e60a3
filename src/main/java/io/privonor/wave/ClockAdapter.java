/*
 * Converts a two-field message between its protobuf wire form and a TimeRange value, using Wire's
 * ProtoAdapter hooks. Decoding reads tags until the message ends and keeps any field it does not
 * recognise as raw bytes. Both encoders write those bytes back out, so a decode followed by an
 * encode preserves them. The forward and reverse encoders emit the same fields in opposite orders,
 * and encodedSize adds up the same terms the forward encoder writes.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class ClockAdapter extends ProtoAdapter {
    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader reader) throws IOException {
        // The token returned here must be handed to endMessageAndGetUnknownFields after the loop,
        // which closes this message's bytes and returns whatever was buffered as unknown.
        long beginMessage = reader.beginMessage();
        Object start = null;
        Object end = null;
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            } else if (nextTag == 1) {
                // A repeated tag 1 overwrites the earlier value, so the last occurrence wins; a
                // field that never appears stays null in the result.
                start = ProtoAdapter.INT64.decode(reader);
            } else if (nextTag != 2) {
                // Unrecognised tags are buffered rather than skipped, so they come back in
                // unknownFields; tag 2 falls through to the else branch.
                reader.readUnknownField(nextTag);
            } else {
                end = ProtoAdapter.INT64.decode(reader);
            }
        }
        return new TimeRange((Long) start, (Long) end, reader.endMessageAndGetUnknownFields(beginMessage));
    }

    public ClockAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.Clock", syntax, null, "ssp/service/v1/device_features.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        TimeRange timeRange = (TimeRange) obj;
        ProtoAdapter<Long> protoAdapter = ProtoAdapter.INT64;
        protoAdapter.encodeWithTag(protoWriter, 1, timeRange.start);
        protoAdapter.encodeWithTag(protoWriter, 2, timeRange.end);
        protoWriter.writeBytes(timeRange.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object obj) {
        TimeRange timeRange = (TimeRange) obj;
        int size = timeRange.unknownFields().size();
        ProtoAdapter<Long> protoAdapter = ProtoAdapter.INT64;
        return protoAdapter.encodedSizeWithTag(2, timeRange.end) + protoAdapter.encodedSizeWithTag(1, timeRange.start) + size;
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object obj) {
        TimeRange timeRange = (TimeRange) obj;
        // Both numbers are kept; only the buffered unknown bytes are dropped.
        return new TimeRange(timeRange.start, timeRange.end, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        TimeRange timeRange = (TimeRange) obj;
        // ReverseProtoWriter fills its output from the end backwards, so writing unknown bytes
        // first and tag 1 last yields the same layout as the forward encoder: tag 1, tag 2, then
        // unknown bytes.
        reverseProtoWriter.writeBytes(timeRange.unknownFields());
        ProtoAdapter<Long> protoAdapter = ProtoAdapter.INT64;
        protoAdapter.encodeWithTag(reverseProtoWriter, 2, timeRange.end);
        protoAdapter.encodeWithTag(reverseProtoWriter, 1, timeRange.start);
    }
}
