/*
 * Reads and writes a protobuf message with one required string, field 1 named placement_id, as a
 * StringMessage, and keeps unrecognized fields as raw bytes so they survive decoding and
 * re-encoding.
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

public final class PangleParamsAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader protoReader) throws IOException {
        // Fields are read until nextTag returns -1; any tag other than 1 is kept as unknown, and
        // if tag 1 repeats, the last value wins.
        long token = protoReader.beginMessage();
        String placementId = null;
        while (true) {
            int tag = protoReader.nextTag();
            if (tag == -1) {
                break;
            }
            if (tag != 1) {
                protoReader.readUnknownField(tag);
            } else {
                placementId = ProtoAdapter.STRING.decode(protoReader);
            }
        }
        // The message is closed before the required check so unknown fields are collected; input
        // without field 1 then throws a missing-field error naming placement_id.
        ByteString unknownFields = protoReader.endMessageAndGetUnknownFields(token);
        Object adapter = StringMessage.ADAPTER;
        if (placementId == null) {
            throw Internal.missingRequiredFields(placementId, "placement_id");
        }
        return new StringMessage(placementId, unknownFields);
    }

    public PangleParamsAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.RequestAdResponse.PangleParams", syntax, (Object) null, "ssp/service/v1/service.proto");
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        StringMessage stringMessage = (StringMessage) obj;
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, stringMessage.value);
        protoWriter.writeBytes(stringMessage.unknownFields());
    }

    @Override
    public final int encodedSize(Object obj) {
        StringMessage stringMessage = (StringMessage) obj;
        int size = stringMessage.unknownFields().size();
        return ProtoAdapter.STRING.encodedSizeWithTag(1, stringMessage.value) + size;
    }

    @Override
    public final Object redact(Object obj) {
        // Redaction keeps the placement id and drops only the unknown fields.
        StringMessage stringMessage = (StringMessage) obj;
        return new StringMessage(stringMessage.value, ByteString.EMPTY);
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        StringMessage stringMessage = (StringMessage) obj;
        // ReverseProtoWriter builds output back to front, so writing the unknown bytes first puts
        // them after field 1, the same order the forward encode produces.
        reverseProtoWriter.writeBytes(stringMessage.unknownFields());
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 1, stringMessage.value);
    }
}
