/*
 * Converts ClientSettings values to and from protobuf wire format using the Wire library,
 * registered under a DeviceFeatures Wifi type URL. Seven fields are handled: tags 1 and 4 are
 * strings, tags 2 and 3 are int32, and tags 5 to 7 are booleans. Decoding reads tags until the end
 * of the message and keeps unrecognized tags as unknown fields. The forward encoder, the reverse
 * encoder and the size calculation all cover the same tags, and redact copies every field.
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

public final class WifiFeaturesAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        // The token from beginMessage has to be passed back to endMessageAndGetUnknownFields to
        // close this message and collect any skipped fields.
        long beginMessage = reader.beginMessage();
        Object decode = null;
        Object decode2 = null;
        Object decode3 = null;
        Object decode4 = null;
        Object decode5 = null;
        Object decode6 = null;
        Object decode7 = null;
        while (true) {
            int nextTag = reader.nextTag();
            // A tag of -1 marks the end of the message. Fields that never appeared stay null in
            // the result.
            if (nextTag == -1) {
                return new ClientSettings((String) decode7, (Integer) decode6, (Integer) decode5, (String) decode4, (Boolean) decode3, (Boolean) decode2, (Boolean) decode, reader.endMessageAndGetUnknownFields(beginMessage));
            }
            // If a tag repeats, the later value overwrites the earlier one.
            switch (nextTag) {
                case 1:
                    decode7 = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    decode6 = ProtoAdapter.INT32.decode(reader);
                    break;
                case 3:
                    decode5 = ProtoAdapter.INT32.decode(reader);
                    break;
                case 4:
                    decode4 = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    decode3 = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 6:
                    decode2 = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 7:
                    decode = ProtoAdapter.BOOL.decode(reader);
                    break;
                default:
                    // Unrecognized tags are buffered so they survive decoding and can be
                    // re-encoded unchanged.
                    reader.readUnknownField(nextTag);
                    break;
            }
        }
    }

    public WifiFeaturesAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // Passes the type URL, a null identity value and the source .proto path to the Wire base
        // class.
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.Wifi", syntax, (Object) null, "ssp/service/v1/device_features.proto");
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        ClientSettings value = (ClientSettings) obj;
        // Wire's encodeWithTag writes nothing for a null value, so absent fields take no bytes.
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, value.getTitle());
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, value.getWidth());
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 3, value.getHeight());
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, value.getDescription());
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 5, value.getClickable());
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 6, value.getVisible());
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 7, value.getEnabled());
        // Unknown fields go after the known tags, which mirrors the reverse encoder.
        protoWriter.writeBytes(value.unknownFields());
    }

    @Override
    public final int encodedSize(Object obj) {
        ClientSettings value = (ClientSettings) obj;
        // This total must match the number of bytes encode writes, including the unknown fields.
        // Null fields add zero.
        return value.unknownFields().size() + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.getEnabled()) + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.getVisible()) + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.getClickable()) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.getDescription()) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.getHeight()) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.getWidth()) + ProtoAdapter.STRING.encodedSizeWithTag(1, value.getTitle());
    }

    @Override
    public final Object redact(Object obj) {
        ClientSettings value = (ClientSettings) obj;
        // The copy keeps every field value and only drops unknown fields, so nothing is hidden.
        return new ClientSettings(value.getTitle(), value.getWidth(), value.getHeight(), value.getDescription(), value.getClickable(), value.getVisible(), value.getEnabled(), ByteString.EMPTY);
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        ClientSettings value = (ClientSettings) obj;
        // ReverseProtoWriter fills its buffer back to front. Writing unknown fields first and tag
        // 1 last gives the same byte order as the forward encoder.
        reverseProtoWriter.writeBytes(value.unknownFields());
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 7, value.getEnabled());
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 6, value.getVisible());
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 5, value.getClickable());
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 4, value.getDescription());
        ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 3, value.getHeight());
        ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 2, value.getWidth());
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 1, value.getTitle());
    }
}
