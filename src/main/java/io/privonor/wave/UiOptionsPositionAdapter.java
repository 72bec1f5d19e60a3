/*
 * Wire protobuf adapter for the UiOptions.Position message, stored as CompositePayload. Tag 1 is a
 * ClientInfo enum and tag 2 is a nested IntQuadMessage. Both fields are decoded, encoded and sized
 * through those types' own adapters, and the nested message is redacted recursively.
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

public final class UiOptionsPositionAdapter extends ProtoAdapter {
    public UiOptionsPositionAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // The type URL and the .proto path must match the schema, so that Wire can resolve this
        // message by name.
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.UiOptions.Position", syntax, null, "ssp/service/v1/ui_options.proto");
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        long beginMessage = reader.beginMessage();
        Object obj = null;
        Object obj2 = null;
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            } else if (nextTag == 1) {
                // ClientInfo.ADAPTER throws EnumConstantNotFoundException for a number that has no
                // constant. When that happens, obj stays at its previous value, null unless an
                // earlier tag 1 set it.
                try {
                    obj = ClientInfo.ADAPTER.decode(reader);
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                    // unknown enum values are kept as unknown varint fields
                    reader.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                }
            } else if (nextTag != 2) {
                reader.readUnknownField(nextTag);
            } else {
                // The nested message is decoded in full by its own adapter. Only the last
                // occurrence of tag 2 is kept.
                obj2 = IntQuadMessage.ADAPTER.decode(reader);
            }
        }
        // A missing client or payload stays null.
        return new CompositePayload((ClientInfo) obj, (IntQuadMessage) obj2, reader.endMessageAndGetUnknownFields(beginMessage));
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        CompositePayload compositePayload = (CompositePayload) obj;
        // Null fields write nothing. Unknown fields are written after both tags, which includes
        // any enum values that were kept as unknown during decode.
        ClientInfo.ADAPTER.encodeWithTag(protoWriter, 1, compositePayload.client);
        IntQuadMessage.ADAPTER.encodeWithTag(protoWriter, 2, compositePayload.payload);
        protoWriter.writeBytes(compositePayload.unknownFields());
    }

    @Override
    public final int encodedSize(Object obj) {
        CompositePayload compositePayload = (CompositePayload) obj;
        int encodedSizeWithTag = ClientInfo.ADAPTER.encodedSizeWithTag(1, compositePayload.client);
        int encodedSizeWithTag2 = IntQuadMessage.ADAPTER.encodedSizeWithTag(2, compositePayload.payload);
        // The total must equal what encode writes: the tagged enum, the tagged and length-prefixed
        // nested message, and the unknown bytes.
        return compositePayload.unknownFields().size() + encodedSizeWithTag + encodedSizeWithTag2;
    }

    @Override
    public final Object redact(Object obj) {
        CompositePayload compositePayload = (CompositePayload) obj;
        IntQuadMessage intQuadMessage = compositePayload.payload;
        // The enum is copied as it is. The nested payload goes through its own redact when
        // present, and null stays null. The unknown fields of this message are dropped.
        return new CompositePayload(compositePayload.client, (intQuadMessage != null ? IntQuadMessage.ADAPTER.redact(intQuadMessage) : null), ByteString.EMPTY);
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        CompositePayload compositePayload = (CompositePayload) obj;
        // The reverse writer takes unknown fields first and then tag 2 before tag 1, which gives
        // the same byte order as the forward encode.
        reverseProtoWriter.writeBytes(compositePayload.unknownFields());
        IntQuadMessage.ADAPTER.encodeWithTag(reverseProtoWriter, 2, compositePayload.payload);
        ClientInfo.ADAPTER.encodeWithTag(reverseProtoWriter, 1, compositePayload.client);
    }
}
