/*
 * Converts TrackingRecord values to and from protobuf bytes with Wire, under the
 * ssp.service.v1.DeviceFeatures.Storage type URL. The message uses tags 1, 2, 3 and 6, holding a
 * string, two 64-bit integers and another string, and every other tag, including 4 and 5, is kept
 * as unknown bytes. The forward and reverse encoders emit these fields in mirrored call order so
 * both yield tags 1, 2, 3, 6 followed by unknown bytes, and encodedSize totals the same pieces.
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

public final class StorageAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        long j5 = reader.beginMessage();
        Object label = null;
        Object total = null;
        Object used = null;
        Object available = null;
        while (true) {
            int n = reader.nextTag();
            if (n == -1) {
                break;
            }

            // Local names differ from the record's fields: total fills startTime, used fills
            // endTime and available fills tag, matching the tags that encode writes.
            switch (n) {
                case 1:
                    label = ProtoAdapter.STRING.decode(reader);
                    break;

                case 2:
                    total = ProtoAdapter.INT64.decode(reader);
                    break;

                case 3:
                    used = ProtoAdapter.INT64.decode(reader);
                    break;

                case 6:
                    available = ProtoAdapter.STRING.decode(reader);
                    break;

                default:
                    // Unlisted tags such as 4 or 5 are not rejected; they are stored and
                    // re-emitted after the known fields.
                    reader.readUnknownField(n);
            }
        }
        ByteString byteString = reader.endMessageAndGetUnknownFields(j5);
        return new TrackingRecord((String) label, (Long) total, (Long) used, (String) available, byteString);
    }

    public StorageAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.Storage", syntax, null, "ssp/service/v1/device_features.proto");
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        TrackingRecord storage = (TrackingRecord) obj;
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(protoWriter, 1, storage.label);
        ProtoAdapter protoAdapter2 = ProtoAdapter.INT64;
        protoAdapter2.encodeWithTag(protoWriter, 2, storage.startTime);
        protoAdapter2.encodeWithTag(protoWriter, 3, storage.endTime);
        protoAdapter.encodeWithTag(protoWriter, 6, storage.tag);
        protoWriter.writeBytes(storage.unknownFields());
    }

    @Override
    public final int encodedSize(Object obj) {
        TrackingRecord storage = (TrackingRecord) obj;
        // The terms are summed in reverse tag order, which gives the same total since only sizes
        // are added; a new field must be added here as well as in both encoders.
        return storage.unknownFields().size() + ProtoAdapter.STRING.encodedSizeWithTag(6, storage.tag) + ProtoAdapter.INT64.encodedSizeWithTag(3, storage.endTime) + ProtoAdapter.INT64.encodedSizeWithTag(2, storage.startTime) + ProtoAdapter.STRING.encodedSizeWithTag(1, storage.label);
    }

    @Override
    public final Object redact(Object obj) {
        TrackingRecord storage = (TrackingRecord) obj;
        // Redaction copies all four known fields and only clears the unknown bytes.
        ByteString unknownFields = ByteString.EMPTY;
        String str = storage.label;
        Long l = storage.startTime;
        Long startTime = storage.endTime;
        String tag = storage.tag;
        return new TrackingRecord(str, l, startTime, tag, unknownFields);
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        TrackingRecord storage = (TrackingRecord) obj;
        // Written first so it lands last once the reverse writer's output is read front to back.
        reverseProtoWriter.writeBytes(storage.unknownFields());
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(reverseProtoWriter, 6, storage.tag);
        ProtoAdapter protoAdapter2 = ProtoAdapter.INT64;

        protoAdapter2.encodeWithTag(reverseProtoWriter, 3, storage.endTime);
        protoAdapter2.encodeWithTag(reverseProtoWriter, 2, storage.startTime);
        protoAdapter.encodeWithTag(reverseProtoWriter, 1, storage.label);
    }
}
