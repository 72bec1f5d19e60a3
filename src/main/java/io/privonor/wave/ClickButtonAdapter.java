/*
 * Wire ProtoAdapter for a message of three optional string fields, tags 1 to 3, held in a
 * StringTriple. encode, encodedSize and the reverse encode cover the same three tags plus any
 * unknown fields kept from decoding, so a decoded message round-trips with fields the adapter does
 * not know. redact keeps all three strings and clears only the unknown fields.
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

public final class ClickButtonAdapter extends ProtoAdapter {
    public ClickButtonAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.UiOptions.Video.ClickButton", syntax, (Object) null, "ssp/service/v1/ui_options.proto");
    }

    @Override
    public final void encode(ProtoWriter writer, Object obj) throws IOException {
        StringTriple value = (StringTriple) obj;
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        // encodeWithTag writes nothing for a null value, so unset fields take no bytes.
        protoAdapter.encodeWithTag(writer, 1, value.first);
        protoAdapter.encodeWithTag(writer, 2, value.second);
        protoAdapter.encodeWithTag(writer, 3, value.third);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        String first = null;
        String second = null;
        String third = null;
        long beginMessage = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            // nextTag returns -1 at the end of the message. Only then is the object built, and any
            // tag that never appeared is left null.
            if (nextTag == -1) {
                return new StringTriple(first, second, third, reader.endMessageAndGetUnknownFields(beginMessage));
            }
            // A tag seen more than once keeps its last value.
            if (nextTag == 1) {
                first = ProtoAdapter.STRING.decode(reader);
            } else if (nextTag == 2) {
                second = ProtoAdapter.STRING.decode(reader);
            } else if (nextTag != 3) {
                // Unknown tags are not dropped; the reader keeps them, and
                // endMessageAndGetUnknownFields hands them to the new object.
                reader.readUnknownField(nextTag);
            } else {
                third = ProtoAdapter.STRING.decode(reader);
            }
        }
    }

    @Override
    public final int encodedSize(Object obj) {
        StringTriple value = (StringTriple) obj;
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        // Must agree with encode: the sum of each tagged string's size (zero for null) plus the
        // raw unknown-field bytes.
        return protoAdapter.encodedSizeWithTag(3, value.third) + protoAdapter.encodedSizeWithTag(2, value.second) + protoAdapter.encodedSizeWithTag(1, value.first) + value.unknownFields().size();
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object obj) throws IOException {
        StringTriple value = (StringTriple) obj;
        // ReverseProtoWriter builds the output from the end backwards. Unknown fields are
        // therefore written first and tags in descending order, so the output comes out as tags 1,
        // 2, 3 and then unknown fields, matching the forward encode.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(writer, 3, value.third);
        protoAdapter.encodeWithTag(writer, 2, value.second);
        protoAdapter.encodeWithTag(writer, 1, value.first);
    }

    @Override
    public final Object redact(Object obj) {
        StringTriple value = (StringTriple) obj;
        return new StringTriple(value.first, value.second, value.third, ByteString.EMPTY);
    }
}
