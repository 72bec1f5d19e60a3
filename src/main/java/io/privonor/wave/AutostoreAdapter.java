/*
 * Wire ProtoAdapter for BooleanFlags, registered under the autostore type URL. It handles two
 * optional bool fields, tag 1 (consentGiven) and tag 2 (optOut), and carries unrecognised fields
 * through unchanged. Sizing, forward and reverse encoding and decoding all use that same
 * tag-to-field mapping.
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

public final class AutostoreAdapter extends ProtoAdapter {
    public AutostoreAdapter(FieldEncoding fieldEncoding, KClass<?> kClass, Syntax syntax) {
        // The null argument is the identity value passed to Wire's base adapter, so no default
        // value is skipped on encode.
        super(fieldEncoding, kClass, "type.googleapis.com/shared.autostore.v1.Autostore", syntax, null, "shared/autostore/v1/autostore.proto");
    }

    @Override
    public final int encodedSize(Object o) {
        BooleanFlags value = (BooleanFlags) o;
        // A null flag adds nothing to the size, matching encode, which skips null fields.
        return value.unknownFields().size() + ProtoAdapter.BOOL.encodedSizeWithTag(1, value.consentGiven) + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.optOut);
    }

    @Override
    public final void encode(ProtoWriter writer, Object o) throws IOException {
        BooleanFlags value = (BooleanFlags) o;
        ProtoAdapter<Boolean> protoAdapter = ProtoAdapter.BOOL;
        protoAdapter.encodeWithTag(writer, 1, value.consentGiven);
        protoAdapter.encodeWithTag(writer, 2, value.optOut);
        // Unknown fields are written last so that bytes from other schema versions survive a round
        // trip.
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object o) throws IOException {
        BooleanFlags value = (BooleanFlags) o;
        writer.writeBytes(value.unknownFields());
        ProtoAdapter<Boolean> protoAdapter = ProtoAdapter.BOOL;
        protoAdapter.encodeWithTag(writer, 2, value.optOut);
        protoAdapter.encodeWithTag(writer, 1, value.consentGiven);
    }

    @Override
    public final Object redact(Object o) {
        BooleanFlags value = (BooleanFlags) o;
        // Only the unknown fields are dropped; both flags are kept as they are.
        return new BooleanFlags(value.consentGiven, value.optOut, ByteString.EMPTY);
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        long beginMessage = reader.beginMessage();
        Boolean bool = null;
        Boolean bool2 = null;
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                // bool2 holds tag 1 and bool holds tag 2, matching the constructor order
                // (consentGiven, optOut). Example: a message containing only tag 2 = true decodes
                // to BooleanFlags(null, true, empty).
                return new BooleanFlags(bool2, bool, reader.endMessageAndGetUnknownFields(beginMessage));
            } else if (nextTag != 1) {
                if (nextTag != 2) {
                    // A skipped tag is kept and returned by endMessageAndGetUnknownFields. A
                    // repeated tag 1 or 2 keeps its last value.
                    reader.readUnknownField(nextTag);
                } else {
                    bool = ProtoAdapter.BOOL.decode(reader);
                }
            } else {
                bool2 = ProtoAdapter.BOOL.decode(reader);
            }
        }
    }
}
