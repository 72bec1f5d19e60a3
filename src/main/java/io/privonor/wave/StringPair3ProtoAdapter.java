/*
 * Encodes and decodes a StringPair3 with Wire, with the key at tag 1 and the value at tag 2.
 * Unknown fields are carried through unchanged. encodedSize, both encode methods and decode must
 * agree on these tags.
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
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.KClass;

import okio.ByteString;

/**
 * Wire adapter for a key/value string pair: key at tag 1, value at tag 2.
 */
public final class StringPair3ProtoAdapter extends ProtoAdapter<StringPair3> {
    public StringPair3ProtoAdapter(FieldEncoding fieldEncoding, KClass<StringPair3> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, null, syntax, null, null);
    }

    @Override
    public int encodedSize(StringPair3 value) {
        // The unknown field bytes count toward the size because both encode methods write them
        // back.
        int size = value.unknownFields().size();
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.key);
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value);
        return size;
    }

    @Override
    public void encode(ProtoWriter writer, StringPair3 value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, StringPair3 value) throws IOException {
        // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse: unknown
        // bytes, then tag 2, then tag 1. This gives the same bytes as the forward encoder.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
    }

    @Override
    public StringPair3 decode(ProtoReader reader) throws IOException {
        String key = null;
        String value = null;
        long token = reader.beginMessage();
        // nextTag returns -1 at the end of the message, and a field missing from the bytes leaves
        // its local null.
        for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
            switch (tag) {
                case 1: key = ProtoAdapter.STRING.decode(reader); break;
                case 2: value = ProtoAdapter.STRING.decode(reader); break;
                // Unrecognised tags are kept, so endMessageAndGetUnknownFields returns them and a
                // re-encode keeps them.
                default: reader.readUnknownField(tag); break;
            }
        }
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
        return new StringPair3(key, value, unknownFields);
    }

    @Override
    public StringPair3 redact(StringPair3 value) {
        // Redaction keeps both strings and drops only the unknown fields.
        return new StringPair3(value.key, value.value, ByteString.EMPTY);
    }
}
