/*
 * Reads and writes TrackingInfo as the MetaRequestAdExt protobuf message, with three string fields
 * on tags 1 to 3. decode requires tag 1 (bid_token) and throws if it is absent, while tags 2 and 3
 * may stay null. Sizing, both encoders and redact use the same tag-to-field mapping, and unknown
 * tags read by decode are kept and written back after the known ones.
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

public final class MetaRequestAdExtAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        // Holds the bid token once it has been checked to be non-null.
        String str;
        long beginMessage = reader.beginMessage();
        String str2 = null;
        String str3 = null;
        String str4 = null;
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            } else if (nextTag == 1) {
                str2 = ProtoAdapter.STRING.decode(reader);
            } else if (nextTag == 2) {
                str3 = ProtoAdapter.STRING.decode(reader);
            } else if (nextTag != 3) {
                reader.readUnknownField(nextTag);
            } else {
                str4 = ProtoAdapter.STRING.decode(reader);
            }
        }
        ByteString endMessageAndGetUnknownFields = reader.endMessageAndGetUnknownFields(beginMessage);
        ProtoAdapter protoAdapter = TrackingInfo.ADAPTER;
        // bid_token is required: a message without tag 1 makes missingRequiredFields throw instead
        // of building a TrackingInfo.
        if (str2 != null) {
            str = str2;
        } else {
            throw Internal.missingRequiredFields(str2, "bid_token");
        }
        return new TrackingInfo(str, str3, str4, endMessageAndGetUnknownFields);
    }

    @Override
    public final int encodedSize(Object obj) {
        TrackingInfo value = (TrackingInfo) obj;
        int size = value.unknownFields().size();
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        // Each non-null string adds its tag, a length prefix and its UTF-8 bytes, and the unknown
        // bytes are added once.
        int encodedSizeWithTag = protoAdapter.encodedSizeWithTag(1, value.bidToken) + size;
        int encodedSizeWithTag2 = encodedSizeWithTag + protoAdapter.encodedSizeWithTag(2, value.impressionToken);
        return encodedSizeWithTag2 + protoAdapter.encodedSizeWithTag(3, value.visitToken);
    }

    @Override
    public final Object redact(Object obj) {
        TrackingInfo value = (TrackingInfo) obj;
        // Redaction keeps all three tokens and drops only the unknown fields.
        ByteString byteString = ByteString.EMPTY;
        String str = value.bidToken;
        String str2 = value.impressionToken;
        String str3 = value.visitToken;
        return new TrackingInfo(str, str2, str3, byteString);
    }

    public MetaRequestAdExtAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ext.adapter.meta.v1.MetaRequestAdExt", syntax, (Object) null, "ext/adapter/meta/v1/ext.proto");
    }

    @Override
    public final void encode(ProtoWriter writer, Object obj) throws IOException {
        TrackingInfo value = (TrackingInfo) obj;
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(writer, 1, value.bidToken);
        protoAdapter.encodeWithTag(writer, 2, value.impressionToken);
        protoAdapter.encodeWithTag(writer, 3, value.visitToken);
        // Unknown fields are written after the known tags.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object obj) throws IOException {
        TrackingInfo value = (TrackingInfo) obj;
        // The reverse writer builds from the end, so writing the unknown bytes first and then tags
        // 3 down to 1 gives the same order as the forward encoder.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(writer, 3, value.visitToken);
        protoAdapter.encodeWithTag(writer, 2, value.impressionToken);
        protoAdapter.encodeWithTag(writer, 1, value.bidToken);
    }
}
