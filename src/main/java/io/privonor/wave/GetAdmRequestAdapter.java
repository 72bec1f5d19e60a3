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

/**
 * Wire adapter for ssp.service.v1.GetAdmRequest, carrying one required string at tag 1.
 */
public final class GetAdmRequestAdapter extends ProtoAdapter<StringValueMessage> {
    public GetAdmRequestAdapter(FieldEncoding fieldEncoding, KClass<StringValueMessage> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.GetAdmRequest", syntax, null, "ssp/service/v1/service.proto");
    }

    @Override
    public void encode(ProtoWriter protoWriter, StringValueMessage stringValueMessage) throws IOException {
        String str = stringValueMessage.value;
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        // A null value is not written, although decode rejects a message without it.
        protoAdapter.encodeWithTag(protoWriter, 1, str);
        protoWriter.writeBytes(stringValueMessage.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, StringValueMessage stringValueMessage) throws IOException {
        // Reverse writer runs back to front, so unknown fields are written before the field.
        reverseProtoWriter.writeBytes(stringValueMessage.unknownFields());
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 1, stringValueMessage.value);
    }

    @Override
    public int encodedSize(StringValueMessage stringValueMessage) {
        int size = stringValueMessage.unknownFields().size();
        return ProtoAdapter.STRING.encodedSizeWithTag(1, stringValueMessage.value) + size;
    }

    @Override
    public StringValueMessage decode(ProtoReader protoReader) throws IOException {
        long beginMessage = protoReader.beginMessage();
        String str = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                break;
            }
            // Any tag other than 1 is preserved as an unknown field.
            if (nextTag != 1) {
                protoReader.readUnknownField(nextTag);
            } else {
                // If tag 1 appears more than once, the last string wins.
                str = ProtoAdapter.STRING.decode(protoReader);
            }
        }
        ByteString endMessageAndGetUnknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
        ProtoAdapter<StringValueMessage> protoAdapter = StringValueMessage.ADAPTER;
        // The field is required: an empty string is accepted, but an absent one is not.
        if (str != null) {
            return new StringValueMessage(str, endMessageAndGetUnknownFields);
        }
        // Fails decoding and reports the missing field by its proto name, auction_id.
        throw Internal.missingRequiredFields(str, "auction_id");
    }

    @Override
    public StringValueMessage redact(StringValueMessage stringValueMessage) {
        // Only unknown fields are removed; the string value is kept as is.
        return new StringValueMessage(stringValueMessage.value, ByteString.EMPTY);
    }
}
