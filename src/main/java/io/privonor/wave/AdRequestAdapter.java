/*
 * Encodes, decodes, sizes and redacts SdkLogRequest messages for the Wire protobuf runtime, under
 * the sdk_logs.service.v3.SDKLogRequest type URL. decode reads tagged fields into locals until the
 * reader reports the end of the message, checks the three required fields, and builds the message
 * along with the unknown fields it kept. The forward and reverse encode methods write the same
 * eight tags plus the stored unknown bytes, and encodedSize must add up exactly what they write.
 * redact rebuilds the message with its nested messages redacted and with no unknown fields.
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

/**
 * Wire adapter for SdkLogRequest, with the type URL of sdk_logs.service.v3.SDKLogRequest. Tags 1 to 8
 * must match in decode, both encode methods, encodedSize and redact, or messages will not
 * round-trip.
 */
public final class AdRequestAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader protoReader) throws IOException {
        // beginMessage returns a token that must be handed back to endMessageAndGetUnknownFields,
        // which closes this nested message and returns the unknown fields read inside it.
        long beginMessage = protoReader.beginMessage();
        // Every field starts as null so the end-of-message checks can tell which required fields
        // never appeared; if a tag is repeated, the later value overwrites the earlier one.
        Timestamp timestamp = null;
        ServerLogLevel serverLogLevel = null;
        String message = null;
        TrackingParameters requestBundle = null;
        String country = null;
        String locale = null;
        String appVersion = null;
        ExtraData extraData = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            // nextTag returns -1 once the message's bytes are used up, and that is the only way
            // out of the loop.
            if (nextTag != -1) {
                switch (nextTag) {
                    case 1:
                        timestamp = Timestamp.ADAPTER.decode(protoReader);
                        break;
                    case 2:
                        try {
                            serverLogLevel = ServerLogLevel.ADAPTER.decode(protoReader);
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An enum number with no matching ServerLogLevel is kept as a varint
                            // unknown field instead of failing at this point. The level then stays
                            // null unless a later tag 2 sets it, and in that case the
                            // missing-field check below rejects the message.
                            protoReader.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
                            break;
                        }
                    case 3:
                        message = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 4:
                        requestBundle = TrackingParameters.ADAPTER.decode(protoReader);
                        break;
                    case 5:
                        country = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 6:
                        locale = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 7:
                        appVersion = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 8:
                        extraData = ExtraData.ADAPTER.decode(protoReader);
                        break;
                    default:
                        // Unrecognised tags are skipped, but the reader remembers them, so they
                        // come back in unknownFields.
                        protoReader.readUnknownField(nextTag);
                        break;
                }
            } else {
                ByteString unknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
                // Required fields are checked in the order timestamp, level, message, so a message
                // missing all three reports timestamp. Tags 4 to 8 may stay null.
                if (timestamp == null) {
                    throw Internal.missingRequiredFields(timestamp, "timestamp");
                } else if (serverLogLevel != null) {
                    if (message == null) {
                        throw Internal.missingRequiredFields(message, "message");
                    }
                    return new SdkLogRequest(timestamp, serverLogLevel, message, requestBundle, country, locale, appVersion, extraData, unknownFields);
                } else {
                    throw Internal.missingRequiredFields(serverLogLevel, "level");
                }
            }
        }
    }

    public AdRequestAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // Fixes the type URL and the .proto source path; the field encoding, class and syntax come
        // from the caller.
        super(fieldEncoding, (KClass<?>) kClass, "type.googleapis.com/sdk_logs.service.v3.SDKLogRequest", syntax, (Object) null, "sdk_logs/service/v3/service.proto");
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        SdkLogRequest adRequest = (SdkLogRequest) obj;
        // Tags are written in ascending order, and encodeWithTag writes nothing for a null value,
        // so absent optional fields add no bytes.
        Timestamp.ADAPTER.encodeWithTag(protoWriter, 1, adRequest.context);
        ServerLogLevel.ADAPTER.encodeWithTag(protoWriter, 2, adRequest.format);
        // The STRING adapter is reused for tags 3, 5, 6 and 7.
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(protoWriter, 3, adRequest.adUnitId);
        TrackingParameters.ADAPTER.encodeWithTag(protoWriter, 4, adRequest.device);
        protoAdapter.encodeWithTag(protoWriter, 5, adRequest.country);
        protoAdapter.encodeWithTag(protoWriter, 6, adRequest.locale);
        protoAdapter.encodeWithTag(protoWriter, 7, adRequest.appVersion);
        ExtraData.ADAPTER.encodeWithTag(protoWriter, 8, adRequest.extra);
        // Unknown fields kept from decode go last, after all known tags.
        protoWriter.writeBytes(adRequest.unknownFields());
    }

    @Override
    public final int encodedSize(Object obj) {
        SdkLogRequest adRequest = (SdkLogRequest) obj;
        // Each encodedSizeWithTag counts the tag, any length prefix and the value, and gives 0 for
        // a null field, so the sum matches the bytes both encode methods produce. Adding or
        // removing a tag here must mirror those methods.
        return adRequest.unknownFields().size() + ExtraData.ADAPTER.encodedSizeWithTag(8, adRequest.extra) + ProtoAdapter.STRING.encodedSizeWithTag(7, adRequest.appVersion) + ProtoAdapter.STRING.encodedSizeWithTag(6, adRequest.locale) + ProtoAdapter.STRING.encodedSizeWithTag(5, adRequest.country) + TrackingParameters.ADAPTER.encodedSizeWithTag(4, adRequest.device) + ProtoAdapter.STRING.encodedSizeWithTag(3, adRequest.adUnitId) + ServerLogLevel.ADAPTER.encodedSizeWithTag(2, adRequest.format) + Timestamp.ADAPTER.encodedSizeWithTag(1, adRequest.context);
    }

    @Override
    public final Object redact(Object obj) {
        SdkLogRequest adRequest = (SdkLogRequest) obj;
        // context is redacted without a null check because decode never builds an SdkLogRequest
        // without it. The optional messages are null-checked.
        Timestamp redactedTimestamp = Timestamp.ADAPTER.redact(adRequest.context);
        TrackingParameters requestBundle = adRequest.device;
        // Nested optional messages are redacted only when present. The level and all string fields
        // pass through unchanged, and unknown fields are dropped by passing ByteString.EMPTY.
        TrackingParameters redactedBundle = requestBundle != null ? TrackingParameters.ADAPTER.redact(requestBundle) : null;
        ExtraData extraData = adRequest.extra;
        return new SdkLogRequest(redactedTimestamp, adRequest.format, adRequest.adUnitId, redactedBundle, adRequest.country, adRequest.locale, adRequest.appVersion, extraData != null ? ExtraData.ADAPTER.redact(extraData) : null, ByteString.EMPTY);
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        SdkLogRequest adRequest = (SdkLogRequest) obj;
        // ReverseProtoWriter fills its buffer from the end. Writing unknown fields first and then
        // tags 8 down to 1 therefore gives the same byte order as the forward encode.
        reverseProtoWriter.writeBytes(adRequest.unknownFields());
        ExtraData.ADAPTER.encodeWithTag(reverseProtoWriter, 8, adRequest.extra);
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(reverseProtoWriter, 7, adRequest.appVersion);
        protoAdapter.encodeWithTag(reverseProtoWriter, 6, adRequest.locale);
        protoAdapter.encodeWithTag(reverseProtoWriter, 5, adRequest.country);
        TrackingParameters.ADAPTER.encodeWithTag(reverseProtoWriter, 4, adRequest.device);
        protoAdapter.encodeWithTag(reverseProtoWriter, 3, adRequest.adUnitId);
        ServerLogLevel.ADAPTER.encodeWithTag(reverseProtoWriter, 2, adRequest.format);
        Timestamp.ADAPTER.encodeWithTag(reverseProtoWriter, 1, adRequest.context);
    }
}
