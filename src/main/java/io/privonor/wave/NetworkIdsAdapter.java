/*
 * Reads and writes a two-string protobuf message with Wire, storing field 1 in StringPair.key and
 * field 2 in StringPair.value. decode requires field 1 and leaves field 2 null when absent. encode
 * writes both in tag order and then any preserved unknown bytes, and the reverse encoder emits the
 * same pieces backwards so the output order matches. redact keeps both strings and drops only
 * unknown fields.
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

public final class NetworkIdsAdapter extends ProtoAdapter<StringPair> {
    public NetworkIdsAdapter(FieldEncoding fieldEncoding, KClass<StringPair> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ext.adapter.pangle.v1.NetworkIds", syntax, null, "ext/adapter/pangle/v1/ext.proto");
    }

    /**
     * Each string's tagged size plus the unknown bytes; a key of "ab" costs 1 key byte, 1 length
     * byte and 2 data bytes, 4 in all, and a null value adds 0.
     */
    public int encodedSize(StringPair value) {
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.value) + value.unknownFields().size();
    }

    public void encode(ProtoWriter protoWriter, StringPair value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, value.key);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, value.value);
        protoWriter.writeBytes(value.unknownFields());
    }

    public void encode(ReverseProtoWriter reverseProtoWriter, StringPair value) throws IOException {
        reverseProtoWriter.writeBytes(value.unknownFields());
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 2, value.value);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 1, value.key);
    }

    /**
     * A tag that appears twice keeps its last value, and tags other than 1 and 2 are stored as
     * unknown fields.
     */
    public StringPair decode(ProtoReader protoReader) throws IOException {
        String str = null;
        String str2 = null;
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                ByteString unknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
                // the app id (tag 1) is required
                if (str == null) {
                    throw Internal.missingRequiredFields(str, "appid");
                }
                return new StringPair(str, str2, unknownFields);
            }
            if (nextTag != 1) {
                if (nextTag != 2) {
                    protoReader.readUnknownField(nextTag);
                } else {
                    str2 = ProtoAdapter.STRING.decode(protoReader);
                }
            } else {
                str = ProtoAdapter.STRING.decode(protoReader);
            }
        }
    }

    /**
     * Both strings are kept as they are; only the unknown-field bytes are emptied.
     */
    public StringPair redact(StringPair value) {
        return new StringPair(value.key, value.value, ByteString.EMPTY);
    }
}
