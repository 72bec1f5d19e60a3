/*
 * Reads and writes the placement request as a protobuf message, with the metadata StringPair at
 * tag 1 and the source string at tag 2. Unrecognised tags are kept as unknown fields and written
 * back out. encodedSize and both encode methods must use the same fields and tags. decode rejects
 * a message that lacks either field.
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
 * Wire adapter for AdPlacementRequest: the required metadata wrapper at tag 1 and the required source at tag 2.
 */
public final class AdPlacementRequestAdapter extends ProtoAdapter<AdPlacementRequest> {
    public AdPlacementRequestAdapter(FieldEncoding fieldEncoding, KClass<AdPlacementRequest> kClass, Syntax syntax) {
        // The type URL, identity value and source file are passed as null. The caller supplies the
        // field encoding, class and syntax.
        super(fieldEncoding, kClass, null, syntax, null, null);
    }

    @Override
    public int encodedSize(AdPlacementRequest value) {
        int size = value.unknownFields().size();
        size += StringPair.ADAPTER.encodedSizeWithTag(1, value.metadata);
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.source);
        return size;
    }

    @Override
    public void encode(ProtoWriter writer, AdPlacementRequest value) throws IOException {
        StringPair.ADAPTER.encodeWithTag(writer, 1, value.metadata);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, AdPlacementRequest value) throws IOException {
        // The reverse writer fills its buffer from the end, so fields are written in reverse:
        // unknown fields first, then tag 2, then tag 1. This yields the same bytes as the forward
        // encode.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source);
        StringPair.ADAPTER.encodeWithTag(writer, 1, value.metadata);
    }

    @Override
    public AdPlacementRequest decode(ProtoReader reader) throws IOException {
        StringPair metadata = null;
        String source = null;
        long token = reader.beginMessage();
        // nextTag returns -1 at the end of the message. If a tag appears twice, the later value
        // overwrites the earlier one.
        for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
            switch (tag) {
                case 1: metadata = StringPair.ADAPTER.decode(reader); break;
                case 2: source = ProtoAdapter.STRING.decode(reader); break;
                default: reader.readUnknownField(tag); break;
            }
        }
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
        // Required fields are checked only after every tag has been read and the message has
        // ended.
        if (metadata == null) throw Internal.missingRequiredFields(metadata, "metadata");
        if (source == null) throw Internal.missingRequiredFields(source, "source");
        return new AdPlacementRequest(metadata, source, unknownFields);
    }

    @Override
    public AdPlacementRequest redact(AdPlacementRequest value) {
        // Redaction redacts the metadata through its own adapter, keeps source unchanged and drops
        // the unknown fields.
        return new AdPlacementRequest(StringPair.ADAPTER.redact(value.metadata), value.source, ByteString.EMPTY);
    }
}
