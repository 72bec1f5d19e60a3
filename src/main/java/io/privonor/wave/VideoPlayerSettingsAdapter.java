/*
 * Converts FlagsMessage to and from the VideoPlayerSettings protobuf message, which holds four
 * optional booleans on tags 1 to 4. decode leaves a flag null when its tag is missing and keeps
 * unrecognised tags as unknown fields. encodedSize, the two encoders and redact map flagA to flagD
 * onto the same tag numbers.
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

public final class VideoPlayerSettingsAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        long beginMessage = reader.beginMessage();
        // Null means the tag was absent, which is different from an explicit false.
        Boolean bool = null;
        Boolean bool2 = null;
        Boolean bool3 = null;
        Boolean bool4 = null;
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                // -1 marks the end of this message.
                break;
            }
            if (nextTag == 1) {
                bool = ProtoAdapter.BOOL.decode(reader);
            } else if (nextTag == 2) {
                bool2 = ProtoAdapter.BOOL.decode(reader);
            } else if (nextTag == 3) {
                bool3 = ProtoAdapter.BOOL.decode(reader);
            } else if (nextTag != 4) {
                // Tags outside 1 to 4 are buffered by the reader and returned as unknown fields.
                reader.readUnknownField(nextTag);
            } else {
                bool4 = ProtoAdapter.BOOL.decode(reader);
            }
        }
        // This must receive the token returned by beginMessage.
        ByteString endMessageAndGetUnknownFields = reader.endMessageAndGetUnknownFields(beginMessage);
        return new FlagsMessage(bool, bool2, bool3, bool4, endMessageAndGetUnknownFields);
    }

    @Override
    public final int encodedSize(Object value) {
        FlagsMessage message = (FlagsMessage) value;
        int size = message.unknownFields().size();
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        // Each non-null flag costs one tag byte plus one value byte, so all four set with no
        // unknown fields gives 8 bytes.
        return protoAdapter.encodedSizeWithTag(1, message.flagA) + protoAdapter.encodedSizeWithTag(2, message.flagB) + protoAdapter.encodedSizeWithTag(3, message.flagC) + protoAdapter.encodedSizeWithTag(4, message.flagD) + size;
    }

    @Override
    public final Object redact(Object value) {
        FlagsMessage message = (FlagsMessage) value;
        // Keeps the four flags and drops the unknown fields.
        return new FlagsMessage(message.flagA, message.flagB, message.flagC, message.flagD, ByteString.EMPTY);
    }

    public VideoPlayerSettingsAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/config.service.v1.VideoPlayerSettings", syntax, (Object) null, "config/service/v1/service.proto");
    }

    @Override
    public final void encode(ProtoWriter writer, Object value) throws IOException {
        FlagsMessage message = (FlagsMessage) value;
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        protoAdapter.encodeWithTag(writer, 1, message.flagA);
        protoAdapter.encodeWithTag(writer, 2, message.flagB);
        protoAdapter.encodeWithTag(writer, 3, message.flagC);
        protoAdapter.encodeWithTag(writer, 4, message.flagD);
        // Unknown fields are written after the known tags.
        writer.writeBytes(message.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
        FlagsMessage message = (FlagsMessage) value;
        // The reverse writer fills from the end, so the unknown bytes first and then tags 4 down
        // to 1 give the same layout as the forward encoder.
        writer.writeBytes(message.unknownFields());
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        protoAdapter.encodeWithTag(writer, 4, message.flagD);
        protoAdapter.encodeWithTag(writer, 3, message.flagC);
        protoAdapter.encodeWithTag(writer, 2, message.flagB);
        protoAdapter.encodeWithTag(writer, 1, message.flagA);
    }
}
