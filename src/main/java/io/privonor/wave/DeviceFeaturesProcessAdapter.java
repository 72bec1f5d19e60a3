/*
 * Converts DeviceFeaturesProcess values to and from protobuf bytes through the Wire runtime,
 * mapping value1, value2 and value3 to int64 tags 1 to 3 and flag to bool tag 4. encodedSize must
 * count exactly what encode writes, because Wire takes the length prefix of an enclosing message
 * from it. decode rebuilds a value from a ProtoReader and keeps any tag it does not recognise as
 * raw unknown bytes. Both encode overloads yield the same byte order, and redact returns a copy
 * without those unknown bytes.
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

public final class DeviceFeaturesProcessAdapter extends ProtoAdapter<DeviceFeaturesProcess> {
    public DeviceFeaturesProcessAdapter(FieldEncoding fieldEncoding, KClass<DeviceFeaturesProcess> kClass, Syntax syntax) {
        // The type URL is what an Any wrapping this message records, and the path names the source
        // proto file.
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.Process", syntax, null, "ssp/service/v1/device_features.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter writer, DeviceFeaturesProcess value) throws IOException {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.value1);
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.value2);
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.value3);
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.flag);
        // Unknown bytes captured by decode go last, so a parsed message re-encodes with them
        // intact.
        writer.writeBytes(value.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(DeviceFeaturesProcess value) {
        // Each tag adds key plus payload size: value1 = 300 costs 1 key byte and 2 varint bytes,
        // so 3; flag = true costs 2; a negative int64 costs 1 plus 10.
        int size = value.unknownFields().size();
        ProtoAdapter<Long> protoAdapter = ProtoAdapter.INT64;
        size += protoAdapter.encodedSizeWithTag(1, value.value1);
        size += protoAdapter.encodedSizeWithTag(2, value.value2);
        size += protoAdapter.encodedSizeWithTag(3, value.value3);
        return size + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.flag);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final DeviceFeaturesProcess redact(DeviceFeaturesProcess value) {
        // All four declared fields are carried over unchanged; only the unknown bytes are cleared.
        return new DeviceFeaturesProcess(value.value1, value.value2, value.value3, value.flag, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final DeviceFeaturesProcess decode(ProtoReader reader) throws IOException {
        // The token must be handed back to endMessageAndGetUnknownFields to close this message and
        // collect its unknown bytes.
        long token = reader.beginMessage();
        Long firstValue = null;
        Long secondValue = null;
        Long thirdValue = null;
        Boolean flag = null;
        while (true) {
            int tag = reader.nextTag();
            // -1 marks the end of this message; any field whose tag never appeared stays null.
            if (tag == -1) {
                return new DeviceFeaturesProcess(firstValue, secondValue, thirdValue, flag, reader.endMessageAndGetUnknownFields(token));
            }
            // A tag repeated in the input simply overwrites the earlier value, so the last
            // occurrence wins.
            if (tag == 1) {
                firstValue = ProtoAdapter.INT64.decode(reader);
            } else if (tag == 2) {
                secondValue = ProtoAdapter.INT64.decode(reader);
            } else if (tag == 3) {
                thirdValue = ProtoAdapter.INT64.decode(reader);
            } else if (tag != 4) {
                // Unrecognised tags are consumed and buffered rather than dropped, so they
                // reappear in unknownFields.
                reader.readUnknownField(tag);
            } else {
                flag = ProtoAdapter.BOOL.decode(reader);
            }
        }
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter writer, DeviceFeaturesProcess value) throws IOException {
        // ReverseProtoWriter fills its buffer from the end, so writing unknown bytes first and tag
        // 1 last gives the same bytes as the forward encode.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.flag);
        ProtoAdapter<Long> protoAdapter = ProtoAdapter.INT64;
        protoAdapter.encodeWithTag(writer, 3, value.value3);
        protoAdapter.encodeWithTag(writer, 2, value.value2);
        protoAdapter.encodeWithTag(writer, 1, value.value1);
    }
}
