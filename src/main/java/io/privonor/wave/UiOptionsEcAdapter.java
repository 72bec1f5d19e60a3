/*
 * Wire ProtoAdapter for a two-field message of the ui_options proto: tag 1 holds a ConsentEnvelope
 * message and tag 2 a bool. Neither field is required, so decode accepts a message with both
 * missing. Sizing, both encoders and decode keep the bytes of unrecognised tags as unknown fields,
 * while redact drops them.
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

public final class UiOptionsEcAdapter extends ProtoAdapter<WrappedAdMessage> {
    public UiOptionsEcAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.UiOptions.EC", syntax, null, "ssp/service/v1/ui_options.proto");
    }

    public final int encodedSize(WrappedAdMessage wrappedAdMessage) {
        // Example: payload null, active true and no unknown fields give 0 + 2 = 2 bytes, made of a
        // key byte of 16 (tag 2 << 3) and a varint 1.
        return ProtoAdapter.BOOL.encodedSizeWithTag(2, wrappedAdMessage.active) + ConsentEnvelope.ADAPTER.encodedSizeWithTag(1, wrappedAdMessage.payload) + wrappedAdMessage.unknownFields().size();
    }

    public final WrappedAdMessage decode(ProtoReader protoReader) throws IOException {
        long beginMessage = protoReader.beginMessage();
        Object payload = null;
        Object active = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            // A -1 tag marks the end of the message. Tags other than 1 and 2 go to the
            // unknown-field buffer, and a repeated tag overwrites the earlier value.
            if (nextTag != -1) {
                if (nextTag != 1) {
                    if (nextTag != 2) {
                        protoReader.readUnknownField(nextTag);
                    } else {
                        active = ProtoAdapter.BOOL.decode(protoReader);
                    }
                } else {
                    payload = ConsentEnvelope.ADAPTER.decode(protoReader);
                }
            } else {
                return new WrappedAdMessage((ConsentEnvelope) payload, (Boolean) active, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
        }
    }

    public final void encode(ProtoWriter protoWriter, WrappedAdMessage wrappedAdMessage) throws IOException {
        ConsentEnvelope.ADAPTER.encodeWithTag(protoWriter, 1, wrappedAdMessage.payload);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 2, wrappedAdMessage.active);
        protoWriter.writeBytes(wrappedAdMessage.unknownFields());
    }

    /**
     * Reverse writing starts at the end, so unknown fields are written first and tag 1 last,
     * giving the same layout as the forward encode.
     */
    public final void encode(ReverseProtoWriter reverseProtoWriter, WrappedAdMessage wrappedAdMessage) throws IOException {
        reverseProtoWriter.writeBytes(wrappedAdMessage.unknownFields());
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 2, wrappedAdMessage.active);
        ConsentEnvelope.ADAPTER.encodeWithTag(reverseProtoWriter, 1, wrappedAdMessage.payload);
    }

    public final WrappedAdMessage redact(WrappedAdMessage wrappedAdMessage) {
        ConsentEnvelope consentEnvelope = wrappedAdMessage.payload;
        // The envelope is redacted only when present, the bool is kept, and unknown fields are
        // replaced with ByteString.EMPTY.
        WrappedAdMessage redacted = new WrappedAdMessage(consentEnvelope != null ? ConsentEnvelope.ADAPTER.redact(consentEnvelope) : null, wrappedAdMessage.active, ByteString.EMPTY);
        return redacted;
    }
}
