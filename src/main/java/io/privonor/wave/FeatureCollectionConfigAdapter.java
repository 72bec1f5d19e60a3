/*
 * Wire protobuf adapter for the FeatureCollectionConfig message, stored as ToggleState. It has an
 * optional boolean at tag 1 and an optional int64 at tag 2. decode, both encode methods and
 * encodedSize share that tag layout and also carry any fields the adapter does not know.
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

public final class FeatureCollectionConfigAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        long beginMessage = reader.beginMessage();
        Object enabled = null;
        Object updatedAt = null;
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            }
            // Tag 1 is the boolean and tag 2 the long. Any other tag, such as 3, is buffered as an
            // unknown field instead of failing the decode.
            if (nextTag == 1) {
                enabled = BOOL.decode(reader);
            } else if (nextTag != 2) {
                reader.readUnknownField(nextTag);
            } else {
                updatedAt = INT64.decode(reader);
            }
        }
        // A field that is missing from the input stays null. The unknown fields gathered since
        // beginMessage are attached to the result.
        return new ToggleState((Boolean) enabled, (Long) updatedAt, reader.endMessageAndGetUnknownFields(beginMessage));
    }

    @Override
    public final void encode(ProtoWriter writer, Object value) throws IOException {
        ToggleState toggleState = (ToggleState) value;
        BOOL.encodeWithTag(writer, 1, toggleState.enabled);
        INT64.encodeWithTag(writer, 2, toggleState.updatedAt);
        // Unknown bytes are written after the known tags, which keeps them across a decode and
        // re-encode.
        writer.writeBytes(toggleState.unknownFields());
    }

    @Override
    public final int encodedSize(Object value) {
        ToggleState toggleState = (ToggleState) value;
        // This total must equal what encode writes. For example, enabled=true alone takes 2 bytes
        // (1 for the tag, 1 for the value), and updatedAt left null adds 0.
        return INT64.encodedSizeWithTag(2, toggleState.updatedAt) + BOOL.encodedSizeWithTag(1, toggleState.enabled) + toggleState.unknownFields().size();
    }

    @Override
    public final Object redact(Object value) {
        ToggleState toggleState = (ToggleState) value;
        // Both known fields are kept, and only the unknown fields are dropped.
        return new ToggleState(toggleState.enabled, toggleState.updatedAt, ByteString.EMPTY);
    }

    public FeatureCollectionConfigAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/config.service.v1.FeatureCollectionConfig", syntax, null, "config/service/v1/service.proto");
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
        ToggleState toggleState = (ToggleState) value;
        // The reverse writer fills the buffer from the back, so unknown fields come first and tag
        // 1 comes last. The result has the same byte order as the forward encode.
        writer.writeBytes(toggleState.unknownFields());
        INT64.encodeWithTag(writer, 2, toggleState.updatedAt);
        BOOL.encodeWithTag(writer, 1, toggleState.enabled);
    }
}
