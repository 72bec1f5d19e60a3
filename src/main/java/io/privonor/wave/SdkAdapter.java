/*
 * Converts a three-field SDK description message to and from ApiRecord. All three fields, hash
 * (tag 1), version (tag 2) and version_code (tag 3), are required: decoding checks them in that
 * order and throws for the first one found missing. The version code is held in ApiRecord as a
 * primitive long, so it is unboxed on decode and boxed again with Long.valueOf for each encode and
 * size call. Unknown fields are buffered on decode, re-emitted by both encoders and dropped by
 * redact.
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

public final class SdkAdapter extends ProtoAdapter {
    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader reader) throws IOException {
        long beginMessage = reader.beginMessage();
        // The three slots start as null so the checks after the loop can tell which tags never
        // appeared.
        Object hash = null;
        Object version = null;
        Object versionCode = null;
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            } else if (nextTag == 1) {
                hash = ProtoAdapter.STRING.decode(reader);
            } else if (nextTag == 2) {
                version = ProtoAdapter.STRING.decode(reader);
            } else if (nextTag != 3) {
                // Unrecognised tags are buffered as unknown bytes; tag 3 reaches the else branch
                // and is read as a 64-bit integer.
                reader.readUnknownField(nextTag);
            } else {
                versionCode = ProtoAdapter.INT64.decode(reader);
            }
        }
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(beginMessage);
        Object apiRecordAdapter = ApiRecord.ADAPTER;
        String hashString = (String) hash;
        if (hashString == null) {
            // Checks run as hash, then version, then version_code. Example: a message holding only
            // tag 3 fails here naming hash, even though version is missing too.
            throw Internal.missingRequiredFields(hash, "hash");
        }
        String versionString = (String) version;
        if (versionString == null) {
            throw Internal.missingRequiredFields(version, "version");
        }
        Long l = (Long) versionCode;
        if (l != null) {
            // The Long is unboxed only once it is known to be non-null, because the record stores
            // a primitive long.
            return new ApiRecord(hashString, versionString, l.longValue(), unknownFields);
        }
        throw Internal.missingRequiredFields(versionCode, "version_code");
    }

    public SdkAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/shared.sdk.v1.SDK", syntax, null, "shared/sdk/v1/sdk.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        ApiRecord apiRecord = (ApiRecord) obj;
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(protoWriter, 1, apiRecord.hash);
        protoAdapter.encodeWithTag(protoWriter, 2, apiRecord.version);
        // Because the primitive field is never null, tag 3 is written on every encode, including
        // when the value is 0.
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 3, Long.valueOf(apiRecord.versionCode));
        protoWriter.writeBytes(apiRecord.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object obj) {
        ApiRecord apiRecord = (ApiRecord) obj;
        int size = apiRecord.unknownFields().size();
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        // Must equal the bytes encode writes, since Wire uses this size as the length prefix when
        // the message is nested.
        return ProtoAdapter.INT64.encodedSizeWithTag(3, Long.valueOf(apiRecord.versionCode)) + protoAdapter.encodedSizeWithTag(2, apiRecord.version) + protoAdapter.encodedSizeWithTag(1, apiRecord.hash) + size;
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object obj) {
        ApiRecord apiRecord = (ApiRecord) obj;
        // All three values are kept; only the buffered unknown bytes are dropped.
        return new ApiRecord(apiRecord.hash, apiRecord.version, apiRecord.versionCode, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        ApiRecord apiRecord = (ApiRecord) obj;
        // The reverse writer prepends, so unknown bytes first and hash last give the same order as
        // the forward encode: tags 1, 2, 3, then unknown bytes.
        reverseProtoWriter.writeBytes(apiRecord.unknownFields());
        ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 3, Long.valueOf(apiRecord.versionCode));
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(reverseProtoWriter, 2, apiRecord.version);
        protoAdapter.encodeWithTag(reverseProtoWriter, 1, apiRecord.hash);
    }
}
