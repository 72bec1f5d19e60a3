/*
 * Wire adapter that reads and writes a WrapperInfo as a protobuf message with two string fields,
 * name on tag 1 and value on tag 2. Any other tags are carried through as unknown-field bytes. The
 * forward and reverse encoders, the size calculation and the decoder must all agree on these tag
 * numbers.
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

public final class StringPairAdapter extends ProtoAdapter {
    public StringPairAdapter(FieldEncoding encoding, KClass kClass, Syntax syntax) {
        super(encoding, kClass, "type.googleapis.com/shared.wrapper.v1.Wrapper", syntax, null, "shared/wrapper/v1/wrapper.proto");
    }

    @Override public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        WrapperInfo stringPair = (WrapperInfo) obj;
        ProtoAdapter ProtoAdapter_STRING = ProtoAdapter.STRING;
        // Fields go out in tag order with the preserved unknown bytes last; encodeWithTag writes
        // nothing for a null field.
        ProtoAdapter_STRING.encodeWithTag(protoWriter, 1, stringPair.name);
        ProtoAdapter_STRING.encodeWithTag(protoWriter, 2, stringPair.value);
        protoWriter.writeBytes(stringPair.unknownFields());
    }

    @Override public void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        WrapperInfo stringPair = (WrapperInfo) obj;
        // ReverseProtoWriter fills its buffer from the end, so writing the unknown bytes, then tag
        // 2, then tag 1 yields the same byte order as the forward encoder.
        reverseProtoWriter.writeBytes(stringPair.unknownFields());
        ProtoAdapter ProtoAdapter_STRING = ProtoAdapter.STRING;
        ProtoAdapter_STRING.encodeWithTag(reverseProtoWriter, 2, stringPair.value);
        ProtoAdapter_STRING.encodeWithTag(reverseProtoWriter, 1, stringPair.name);
    }

    @Override public int encodedSize(Object obj) {
        WrapperInfo stringPair = (WrapperInfo) obj;
        int size = stringPair.unknownFields().size();
        ProtoAdapter ProtoAdapter_STRING = ProtoAdapter.STRING;
        // Must equal the bytes the encoders write. For name "ab" and value "xyz" with no unknown
        // fields, each tag costs one key byte plus one length byte, giving (1+1+2) + (1+1+3) = 9.
        return ProtoAdapter_STRING.encodedSizeWithTag(2, stringPair.value) + ProtoAdapter_STRING.encodedSizeWithTag(1, stringPair.name) + size;
    }

    @Override public Object redact(Object obj) {
        WrapperInfo stringPair = (WrapperInfo) obj;
        // Keeps both strings and drops only the unknown fields.
        return new WrapperInfo(stringPair.name, stringPair.value, ByteString.EMPTY);
    }

    /**
     * Tag 1 is read into str2 and tag 2 into str, which matches the constructor order
     * WrapperInfo(name, value, unknownFields). Other tags are kept as unknown fields.
     */
    @Override public Object decode(ProtoReader protoReader) throws IOException {
        long beginMessage = protoReader.beginMessage();
        String str = null;
        String str2 = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag != -1) {
                if (nextTag != 1) {
                    if (nextTag != 2) {
                        protoReader.readUnknownField(nextTag);
                    } else {
                        str = ProtoAdapter.STRING.decode(protoReader);
                    }
                } else {
                    str2 = ProtoAdapter.STRING.decode(protoReader);
                }
            } else {
                ByteString endMessageAndGetUnknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
                Object obj = (Object) WrapperInfo.ADAPTER;
                // Both tags are required. A missing tag 1 throws and is reported as the field
                // "type"; a missing tag 2 throws and is reported as "version". A tag that repeats
                // keeps its last value.
                if (str2 == null) {
                    throw Internal.missingRequiredFields(str2, "type");
                } else if (str != null) {
                    return new WrapperInfo(str2, str, endMessageAndGetUnknownFields);
                } else {
                    throw Internal.missingRequiredFields(str, "version");
                }
            }
        }
    }
}
