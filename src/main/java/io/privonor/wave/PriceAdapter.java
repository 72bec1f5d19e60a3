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

/**
 * Wire adapter for ssp.service.v1.Price, holding one optional double at tag 1.
 */
public final class PriceAdapter extends ProtoAdapter<DoubleValueMessage> {
    public PriceAdapter(FieldEncoding fieldEncoding, KClass<DoubleValueMessage> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.Price", syntax, null, "ssp/service/v1/price.proto");
    }

    @Override
    public void encode(ProtoWriter protoWriter, DoubleValueMessage doubleValueMessage) throws IOException {
        // A null price is left off the wire, so a missing price and a decoded null look the same.
        ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 1, doubleValueMessage.doubleValue);
        protoWriter.writeBytes(doubleValueMessage.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, DoubleValueMessage doubleValueMessage) throws IOException {
        // Unknown fields first because the reverse writer fills the buffer back to front.
        reverseProtoWriter.writeBytes(doubleValueMessage.unknownFields());
        ProtoAdapter.DOUBLE.encodeWithTag(reverseProtoWriter, 1, doubleValueMessage.doubleValue);
    }

    @Override
    public int encodedSize(DoubleValueMessage doubleValueMessage) {
        int size = doubleValueMessage.unknownFields().size();
        // A present double always adds one tag byte plus 8 fixed bytes, for 9 bytes before unknown
        // fields.
        return ProtoAdapter.DOUBLE.encodedSizeWithTag(1, doubleValueMessage.doubleValue) + size;
    }

    @Override
    public DoubleValueMessage decode(ProtoReader protoReader) throws IOException {
        long beginMessage = protoReader.beginMessage();
        Double d = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                break;
            }
            if (nextTag != 1) {
                // Other tags are kept as unknown fields for a faithful re-encode.
                protoReader.readUnknownField(nextTag);
            } else {
                d = ProtoAdapter.DOUBLE.decode(protoReader);
            }
        }
        ByteString endMessageAndGetUnknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
        // Unlike the required-field adapters, a message without tag 1 still decodes, with a null
        // price.
        return new DoubleValueMessage(d, endMessageAndGetUnknownFields);
    }

    @Override
    public DoubleValueMessage redact(DoubleValueMessage doubleValueMessage) {
        // The price is kept; only unknown fields are cleared.
        return new DoubleValueMessage(doubleValueMessage.doubleValue, ByteString.EMPTY);
    }
}
