/*
 * Converts an external event request between protobuf wire bytes and ExternalEventRequest objects.
 * decode collects tags 1 to 6 into local slots and rejects a message that lacks the timestamp or
 * the tracking block. The two encoders write the fields in the same byte order, forward or
 * backward, and encodedSize sums those same field sizes. redact recursively redacts the nested
 * timestamp, tracking and payload messages and drops unknown fields.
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

public final class ExternalEventRequestAdapter extends ProtoAdapter {
    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader reader) throws IOException {
        long beginMessage = reader.beginMessage();
        Object deviceTimestamp = null;
        Object tracking = null;
        Object extra = null;
        Object payload = null;
        Object origin = null;
        Object extraBytes = null;
        while (true) {
            int nextTag = reader.nextTag();
            // A result of -1 from nextTag marks the end of this message's bytes.
            if (nextTag == -1) {
                break;
            } else if (nextTag == 1) {
                deviceTimestamp = Timestamp.ADAPTER.decode(reader);
            } else if (nextTag == 2) {
                tracking = TrackingParameters.ADAPTER.decode(reader);
            } else if (nextTag == 3) {
                extra = ProtoAdapter.BYTES.decode(reader);
            } else if (nextTag == 4) {
                payload = TransactionBatchMessage.ADAPTER.decode(reader);
            } else if (nextTag != 5) {
                if (nextTag != 6) {
                    reader.readUnknownField(nextTag);
                } else {
                    extraBytes = ProtoAdapter.BYTES.decode(reader);
                }
            } else {
                try {
                    // An enum number that AdLoggerRule does not define throws
                    // EnumConstantNotFoundException instead of returning a value.
                    origin = AdLoggerRule.ADAPTER.decode(reader);
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                    // The unrecognised enum number is stored as a varint unknown field on tag 5.
                    // That way it survives a decode and encode round trip, while origin stays
                    // null.
                    reader.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                }
            }
        }
        // This must be called after the loop with the token from beginMessage, so the nested
        // message is closed properly.
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(beginMessage);
        Object requestAdapter = ExternalEventRequest.ADAPTER;
        Timestamp timestamp = (Timestamp) deviceTimestamp;
        // Fields 1 and 2 are required. If either never appeared, missingRequiredFields builds an
        // exception that names the proto field, and decoding fails.
        if (timestamp == null) {
            throw Internal.missingRequiredFields(deviceTimestamp, "device_timestamp");
        }
        TrackingParameters requestBundle = (TrackingParameters) tracking;
        if (requestBundle == null) {
            throw Internal.missingRequiredFields(tracking, "tracking");
        }
        // The optional fields extra, payload, origin and extraBytes remain null when their tags
        // were absent.
        return new ExternalEventRequest(timestamp, requestBundle, (ByteString) extra, (TransactionBatchMessage) payload, (AdLoggerRule) origin, (ByteString) extraBytes, unknownFields);
    }

    public ExternalEventRequestAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // The type URL and proto path tie this adapter to the
        // external_events.service.v3.ExternalEventRequest schema.
        super(fieldEncoding, kClass, "type.googleapis.com/external_events.service.v3.ExternalEventRequest", syntax, null, "external_events/service/v3/service.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        ExternalEventRequest externalEventRequest = (ExternalEventRequest) obj;
        Timestamp.ADAPTER.encodeWithTag(protoWriter, 1, externalEventRequest.timestamp);
        TrackingParameters.ADAPTER.encodeWithTag(protoWriter, 2, externalEventRequest.userInfo);
        ProtoAdapter.BYTES.encodeWithTag(protoWriter, 3, externalEventRequest.extra);
        TransactionBatchMessage.ADAPTER.encodeWithTag(protoWriter, 4, externalEventRequest.payload);
        AdLoggerRule.ADAPTER.encodeWithTag(protoWriter, 5, externalEventRequest.origin);
        ProtoAdapter.BYTES.encodeWithTag(protoWriter, 6, externalEventRequest.extraBytes);
        // Unknown fields kept from decoding follow all known fields.
        protoWriter.writeBytes(externalEventRequest.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object obj) {
        ExternalEventRequest externalEventRequest = (ExternalEventRequest) obj;
        // The terms are added in reverse tag order, but the total must still equal the bytes
        // written by either encode.
        return ProtoAdapter.BYTES.encodedSizeWithTag(6, externalEventRequest.extraBytes) + AdLoggerRule.ADAPTER.encodedSizeWithTag(5, externalEventRequest.origin) + TransactionBatchMessage.ADAPTER.encodedSizeWithTag(4, externalEventRequest.payload) + ProtoAdapter.BYTES.encodedSizeWithTag(3, externalEventRequest.extra) + TrackingParameters.ADAPTER.encodedSizeWithTag(2, externalEventRequest.userInfo) + Timestamp.ADAPTER.encodedSizeWithTag(1, externalEventRequest.timestamp) + externalEventRequest.unknownFields().size();
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object obj) {
        ExternalEventRequest externalEventRequest = (ExternalEventRequest) obj;
        // The timestamp and tracking are redacted without a null check because decode guarantees
        // they are present. The payload is redacted only when it is set, and the bytes fields and
        // the enum are copied unchanged.
        return new ExternalEventRequest(Timestamp.ADAPTER.redact(externalEventRequest.timestamp), TrackingParameters.ADAPTER.redact(externalEventRequest.userInfo), externalEventRequest.extra, externalEventRequest.payload != null ? TransactionBatchMessage.ADAPTER.redact(externalEventRequest.payload) : null, externalEventRequest.origin, externalEventRequest.extraBytes, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        ExternalEventRequest externalEventRequest = (ExternalEventRequest) obj;
        // The reverse writer builds output back to front. Unknown fields and then tags 6 down to 1
        // therefore end up in the same order as the forward encode.
        reverseProtoWriter.writeBytes(externalEventRequest.unknownFields());
        ProtoAdapter<ByteString> protoAdapter = ProtoAdapter.BYTES;
        protoAdapter.encodeWithTag(reverseProtoWriter, 6, externalEventRequest.extraBytes);
        AdLoggerRule.ADAPTER.encodeWithTag(reverseProtoWriter, 5, externalEventRequest.origin);
        TransactionBatchMessage.ADAPTER.encodeWithTag(reverseProtoWriter, 4, externalEventRequest.payload);
        protoAdapter.encodeWithTag(reverseProtoWriter, 3, externalEventRequest.extra);
        TrackingParameters.ADAPTER.encodeWithTag(reverseProtoWriter, 2, externalEventRequest.userInfo);
        Timestamp.ADAPTER.encodeWithTag(reverseProtoWriter, 1, externalEventRequest.timestamp);
    }
}
