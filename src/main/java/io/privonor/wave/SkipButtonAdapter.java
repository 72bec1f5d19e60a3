/*
 * Wire adapter for ConsentEnvelope under the UiOptions.SkipButton type URL: tag 1 is a required
 * SkipButtonType enum, tag 2 an unsigned 32-bit count and tag 5 an embedded SessionStatus message.
 * Tags 3 and 4 get no handling and, like any other unlisted tag, are kept as unknown fields.
 * Decoding fails unless a recognized enum value has been read at tag 1.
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

public final class SkipButtonAdapter extends ProtoAdapter {
    public SkipButtonAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.UiOptions.SkipButton", syntax, (Object) null, "ssp/service/v1/ui_options.proto");
    }

    @Override
    public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        ConsentEnvelope consentEnvelope = (ConsentEnvelope) obj;
        SkipButtonType.ADAPTER.encodeWithTag(protoWriter, 1, consentEnvelope.header);
        // UINT32 writes the Integer as an unsigned varint; a null count writes nothing.
        ProtoAdapter.UINT32.encodeWithTag(protoWriter, 2, consentEnvelope.count);
        SessionStatus.ADAPTER.encodeWithTag(protoWriter, 5, consentEnvelope.payload);
        protoWriter.writeBytes(consentEnvelope.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        ConsentEnvelope consentEnvelope = (ConsentEnvelope) obj;
        reverseProtoWriter.writeBytes(consentEnvelope.unknownFields());
        // Reverse of the forward encoder's order, unknown fields first, so both encoders emit
        // identical bytes.
        SessionStatus.ADAPTER.encodeWithTag(reverseProtoWriter, 5, consentEnvelope.payload);
        ProtoAdapter.UINT32.encodeWithTag(reverseProtoWriter, 2, consentEnvelope.count);
        SkipButtonType.ADAPTER.encodeWithTag(reverseProtoWriter, 1, consentEnvelope.header);
    }

    @Override
    public int encodedSize(Object obj) {
        ConsentEnvelope consentEnvelope = (ConsentEnvelope) obj;
        // Sum of the three tagged sizes plus the unknown bytes; it must match both encoders.
        return consentEnvelope.unknownFields().size() + SkipButtonType.ADAPTER.encodedSizeWithTag(1, consentEnvelope.header) + ProtoAdapter.UINT32.encodedSizeWithTag(2, consentEnvelope.count) + SessionStatus.ADAPTER.encodedSizeWithTag(5, consentEnvelope.payload);
    }

    @Override
    public Object redact(Object obj) {
        ConsentEnvelope consentEnvelope = (ConsentEnvelope) obj;
        SessionStatus sessionStatus = consentEnvelope.payload;
        // header and count are kept as they are; only the nested SessionStatus is redacted through
        // its adapter, and unknown fields are dropped.
        return new ConsentEnvelope(consentEnvelope.header, consentEnvelope.count, sessionStatus != null ? SessionStatus.ADAPTER.redact(sessionStatus) : null, ByteString.EMPTY);
    }

    @Override
    public Object decode(ProtoReader protoReader) throws IOException {
        long beginMessage = protoReader.beginMessage();
        SkipButtonType skipButtonType = null;
        Integer skipAfterSeconds = null;
        SessionStatus sessionStatus = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag != -1) {
                if (nextTag != 1) {
                    if (nextTag != 2) {
                        if (nextTag != 5) {
                            protoReader.readUnknownField(nextTag);
                        } else {
                            sessionStatus = SessionStatus.ADAPTER.decode(protoReader);
                        }
                    } else {
                        skipAfterSeconds = ProtoAdapter.UINT32.decode(protoReader);
                    }
                } else {
                    // An enum number with no SkipButtonType constant throws; the raw value is then
                    // stored as an unknown varint field so it is re-emitted on encode, while
                    // skipButtonType keeps whatever it held before.
                    try {
                        skipButtonType = SkipButtonType.ADAPTER.decode(protoReader);
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        protoReader.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                    }
                }
            } else {
                ByteString unknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
                // A message whose only tag-1 values were unrecognized numbers also fails here,
                // because those values went to the unknown fields instead of skipButtonType.
                if (skipButtonType == null) {
                    throw Internal.missingRequiredFields(skipButtonType, "type");
                }
                return new ConsentEnvelope(skipButtonType, skipAfterSeconds, sessionStatus, unknownFields);
            }
        }
    }
}
