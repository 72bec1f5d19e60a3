/*
 * Wire protobuf adapter for the TrackingParameters.PlaybackState message, stored as
 * BooleanPairMessage, with booleans at tags 1 and 2. decode builds the message, and the two encode
 * methods and encodedSize write the same tags plus any preserved unknown fields.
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

public final class PlaybackStateAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        long beginMessage = reader.beginMessage();
        Object visible = null;
        Object clickable = null;
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            }
            // Tag 1 fills visible and tag 2 fills clickable. Any other tag is kept as an unknown
            // field. A repeated tag keeps only its last value.
            if (nextTag == 1) {
                visible = BOOL.decode(reader);
            } else if (nextTag != 2) {
                reader.readUnknownField(nextTag);
            } else {
                clickable = BOOL.decode(reader);
            }
        }
        // A boolean absent from the input stays null, which is not the same as false, so the
        // encoders can tell "not sent" from "sent false".
        return new BooleanPairMessage((Boolean) visible, (Boolean) clickable, reader.endMessageAndGetUnknownFields(beginMessage));
    }

    public PlaybackStateAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // The type URL and the .proto path must match the schema's package and message name, so
        // that Wire can resolve this type by name.
        super(fieldEncoding, kClass, "type.googleapis.com/shared.tracking_parameters.v1.TrackingParameters.PlaybackState", syntax, null, "shared/tracking_parameters/v1/tracking_parameters.proto");
    }

    @Override
    public final void encode(ProtoWriter writer, Object value) throws IOException {
        BooleanPairMessage booleanPairMessage = (BooleanPairMessage) value;
        BOOL.encodeWithTag(writer, 1, booleanPairMessage.visible);
        BOOL.encodeWithTag(writer, 2, booleanPairMessage.clickable);
        // Null booleans write nothing. Unknown fields are written last, so bytes read earlier are
        // kept.
        writer.writeBytes(booleanPairMessage.unknownFields());
    }

    @Override
    public final int encodedSize(Object value) {
        BooleanPairMessage booleanPairMessage = (BooleanPairMessage) value;
        // This must match encode byte for byte. For example, visible=false and clickable=true take
        // 2 bytes each, so the total is 4 plus the unknown-field size.
        return BOOL.encodedSizeWithTag(2, booleanPairMessage.clickable) + BOOL.encodedSizeWithTag(1, booleanPairMessage.visible) + booleanPairMessage.unknownFields().size();
    }

    @Override
    public final Object redact(Object value) {
        BooleanPairMessage booleanPairMessage = (BooleanPairMessage) value;
        // Redaction keeps both booleans and drops only the unknown fields.
        return new BooleanPairMessage(booleanPairMessage.visible, booleanPairMessage.clickable, ByteString.EMPTY);
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
        BooleanPairMessage booleanPairMessage = (BooleanPairMessage) value;
        // The reverse writer puts unknown fields first and tags in descending order, which gives
        // the same final layout as the forward encode.
        writer.writeBytes(booleanPairMessage.unknownFields());
        BOOL.encodeWithTag(writer, 2, booleanPairMessage.clickable);
        BOOL.encodeWithTag(writer, 1, booleanPairMessage.visible);
    }
}
