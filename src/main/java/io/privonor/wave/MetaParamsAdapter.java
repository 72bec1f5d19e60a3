/*
 * Wire ProtoAdapter that converts ClientIdentifier to and from a protobuf message with one
 * required string, placement_id, at tag 1. Fields it does not recognise are carried through
 * unchanged. Encoding, size and decoding must all agree on that single tag.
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

public final class MetaParamsAdapter extends ProtoAdapter<ClientIdentifier> {
    public MetaParamsAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.RequestAdResponse.MetaParams", syntax, null, "ssp/service/v1/service.proto");
    }

    @Override
    public void encode(ProtoWriter writer, ClientIdentifier value) throws IOException {
        ClientIdentifier clientIdentifier = value;
        ProtoAdapter.STRING.encodeWithTag(writer, 1, clientIdentifier.placementId);
        writer.writeBytes(clientIdentifier.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ClientIdentifier value) throws IOException {
        ClientIdentifier clientIdentifier = value;
        // ReverseProtoWriter fills its buffer from the end, so unknown fields are written first
        // here to land after placementId. This gives the same bytes as the forward encoder.
        writer.writeBytes(clientIdentifier.unknownFields());
        ProtoAdapter.STRING.encodeWithTag(writer, 1, clientIdentifier.placementId);
    }

    @Override
    public ClientIdentifier decode(ProtoReader reader) throws IOException {
        boolean hasPlacementId = true;
        long token = reader.beginMessage();
        String placementId = null;
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            } else if (nextTag != 1) {
                // Unrecognised tags are kept so that endMessageAndGetUnknownFields can return
                // them; if tag 1 repeats, the last value wins.
                reader.readUnknownField(nextTag);
            } else {
                placementId = ProtoAdapter.STRING.decode(reader);
            }
        }
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
        String str = placementId;
        // A message without tag 1 leaves placementId null and ends in the missingRequiredFields
        // exception instead of a value.
        if (str == null) {
            hasPlacementId = false;
        }
        if (hasPlacementId) {
            return new ClientIdentifier(str, unknownFields);
        }
        throw Internal.missingRequiredFields(placementId, "placement_id");
    }

    @Override
    public int encodedSize(ClientIdentifier value) {
        ClientIdentifier clientIdentifier = value;
        // Must equal the byte count encode writes: the tagged string plus the preserved unknown
        // bytes.
        return clientIdentifier.unknownFields().size() + ProtoAdapter.STRING.encodedSizeWithTag(1, clientIdentifier.placementId);
    }

    @Override
    public ClientIdentifier redact(ClientIdentifier value) {
        ClientIdentifier clientIdentifier = value;
        // Keeps placementId and drops only the unknown fields.
        return new ClientIdentifier(clientIdentifier.placementId, ByteString.EMPTY);
    }
}
