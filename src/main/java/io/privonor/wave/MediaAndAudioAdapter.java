/*
 * Converts OutputPortConfig objects to and from protobuf wire bytes through the Wire runtime,
 * under the DeviceFeatures.MediaAndAudio type URL. decode reads tags 1 to 6 into locals and keeps
 * unknown tags, so they survive a decode and encode round trip. encodedSize, both encode methods
 * and redact handle the same six fields with the same tag numbers and adapters. The forward
 * encoder writes the tags in ascending order and then the unknown bytes. The reverse encoder
 * writes the unknown bytes first and then the tags in descending order, because a
 * ReverseProtoWriter fills its output from the back, so both produce the same byte layout.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class MediaAndAudioAdapter extends ProtoAdapter {
    public MediaAndAudioAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.MediaAndAudio", syntax, (Object) null, "ssp/service/v1/device_features.proto");
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        // Scalars start as null, so a missing tag stays null rather than taking a default value.
        // The two lists start empty and gain one entry for each repeated element read.
        Boolean bool = null;
        Boolean bool2 = null;
        Integer num = null;
        String str = null;
        List outputPortTypes = new ArrayList();
        List outputPortNames = new ArrayList();
        // The token returned here must be passed to endMessageAndGetUnknownFields once the loop
        // ends.
        long beginMessage = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            // nextTag returns -1 when this message has no more fields.
            if (nextTag == -1) {
                break;
            } else if (nextTag == 1) {
                bool = ProtoAdapter.BOOL.decode(reader);
            } else if (nextTag == 2) {
                bool2 = ProtoAdapter.BOOL.decode(reader);
            } else if (nextTag == 3) {
                num = ProtoAdapter.INT32.decode(reader);
            } else if (nextTag == 4) {
                str = ProtoAdapter.STRING.decode(reader);
            } else if (nextTag == 5) {
                // Tags 5 and 6 are repeated: each occurrence appends one string, so the wire order
                // is kept in the list.
                outputPortTypes.add(ProtoAdapter.STRING.decode(reader));
            } else if (nextTag != 6) {
                // Any tag other than 1 to 6 is skipped but buffered by the reader, and comes back
                // below as the unknown fields.
                reader.readUnknownField(nextTag);
            } else {
                outputPortNames.add(ProtoAdapter.STRING.decode(reader));
            }
        }
        ByteString endMessageAndGetUnknownFields = reader.endMessageAndGetUnknownFields(beginMessage);
        return new OutputPortConfig(bool, bool2, num, str, outputPortTypes, outputPortNames, endMessageAndGetUnknownFields);
    }

    @Override
    public final int encodedSize(Object obj) {
        OutputPortConfig value = (OutputPortConfig) obj;
        // The total is the unknown bytes plus the tagged size of each field, and null fields add
        // nothing. Each tag and adapter must match the ones encode uses, or the computed size will
        // not match the bytes written.
        int size = value.unknownFields().size();
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        int encodedSizeWithTag = protoAdapter.encodedSizeWithTag(1, value.firstFlag) + size + protoAdapter.encodedSizeWithTag(2, value.secondFlag);
        ProtoAdapter protoAdapter2 = ProtoAdapter.INT32;
        int encodedSizeWithTag2 = encodedSizeWithTag + protoAdapter2.encodedSizeWithTag(3, value.intValue);
        ProtoAdapter protoAdapter3 = ProtoAdapter.STRING;
        // asRepeated sizes each list element with its own tag, so two output port types add two
        // tagged strings under tag 5.
        return encodedSizeWithTag2 + protoAdapter3.encodedSizeWithTag(4, value.stringValue) + protoAdapter3.asRepeated().encodedSizeWithTag(5, value.outputPortTypes) + protoAdapter3.asRepeated().encodedSizeWithTag(6, value.outputPortNames);
    }

    @Override
    public final Object redact(Object obj) {
        OutputPortConfig value = (OutputPortConfig) obj;
        Boolean bool = value.firstFlag;
        Boolean bool2 = value.secondFlag;
        Integer num = value.intValue;
        String str = value.stringValue;
        List outputPortTypes = value.outputPortTypes;
        List outputPortNames = value.outputPortNames;
        // Redaction drops only the unknown fields, and every known field, including both lists, is
        // passed through unchanged.
        ByteString unknownFields = ByteString.EMPTY;
        return new OutputPortConfig(bool, bool2, num, str, outputPortTypes, outputPortNames, unknownFields);
    }

    @Override
    public final void encode(ProtoWriter writer, Object obj) throws IOException {
        OutputPortConfig value = (OutputPortConfig) obj;
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        protoAdapter.encodeWithTag(writer, 1, value.firstFlag);
        protoAdapter.encodeWithTag(writer, 2, value.secondFlag);
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.intValue);
        ProtoAdapter protoAdapter2 = ProtoAdapter.STRING;
        protoAdapter2.encodeWithTag(writer, 4, value.stringValue);
        protoAdapter2.asRepeated().encodeWithTag(writer, 5, value.outputPortTypes);
        protoAdapter2.asRepeated().encodeWithTag(writer, 6, value.outputPortNames);
        // Unknown fields are written last, after all the known tags.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object obj) throws IOException {
        OutputPortConfig value = (OutputPortConfig) obj;
        // This comes first because the reverse writer prepends, so in the finished output the
        // unknown bytes end up last, as with the forward encoder.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.asRepeated().encodeWithTag(writer, 6, value.outputPortNames);
        protoAdapter.asRepeated().encodeWithTag(writer, 5, value.outputPortTypes);
        protoAdapter.encodeWithTag(writer, 4, value.stringValue);
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.intValue);
        ProtoAdapter protoAdapter2 = ProtoAdapter.BOOL;
        protoAdapter2.encodeWithTag(writer, 2, value.secondFlag);
        protoAdapter2.encodeWithTag(writer, 1, value.firstFlag);
    }
}
