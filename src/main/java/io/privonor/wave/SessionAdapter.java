/*
 * Converts StringValue values to and from protobuf bytes with Wire, using the
 * shared.sdk.v1.Session type URL. The message has one required string at tag 1; decode keeps other
 * tags as unknown bytes and throws when tag 1 never appears, and redact keeps that string while
 * dropping the unknown bytes.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class SessionAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader protoReader) throws IOException {
        long j5 = protoReader.beginMessage();
        Object objString = null;
        while (true) {
            int i5 = protoReader.nextTag();
            if (i5 == -1) {
                break;
            }
            // If tag 1 appears more than once, the last occurrence wins because each decode
            // overwrites the previous value.
            if (i5 != 1) {
                protoReader.readUnknownField(i5);
            } else {
                objString = ProtoAdapter.STRING.decode(protoReader);
            }
        }
        ByteString byteStringEndMessageAndGetUnknownFields = protoReader.endMessageAndGetUnknownFields(j5);
        Object adapter = StringValue.ADAPTER;
        String str = (String) objString;
        // An empty message, or one holding only unknown tags, fails here with a missing "id"
        // error.
        if (str == null) {
            throw Internal.missingRequiredFields(objString, "id");
        }
        return new StringValue(str, byteStringEndMessageAndGetUnknownFields);
    }

    public SessionAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/shared.sdk.v1.Session", syntax, null, "shared/sdk/v1/sdk.proto");
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        StringValue session = (StringValue) obj;
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, session.value);
        protoWriter.writeBytes(session.unknownFields());
    }

    @Override
    public final int encodedSize(Object obj) {
        StringValue session = (StringValue) obj;
        // Must equal the bytes written by both encoders: the unknown bytes plus the tag 1 field.
        return session.unknownFields().size() + ProtoAdapter.STRING.encodedSizeWithTag(1, session.value);
    }

    @Override
    public final Object redact(Object obj) {
        StringValue session = (StringValue) obj;
        ByteString unknownFields = ByteString.EMPTY;
        String id = session.value;
        return new StringValue(id, unknownFields);
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        StringValue session = (StringValue) obj;
        // Reverse order of encode(ProtoWriter), so both produce tag 1 followed by the unknown
        // bytes.
        reverseProtoWriter.writeBytes(session.unknownFields());
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 1, session.value);
    }
}
