/*
 * Converts TrackingConfig to and from protobuf bytes with Wire. Field tags 1 to 4 hold the
 * timestamp, the tracking parameters, the event kind enum and the extras payload. encodedSize,
 * both encode methods and decode must keep the same tag-to-field mapping. Decoding rejects a
 * message that lacks any of the four fields. Redaction clears nested sensitive data and drops
 * unknown fields.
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

public final class EventAdapter extends ProtoAdapter<TrackingConfig> {
    public EventAdapter(FieldEncoding encoding, KClass kc, Syntax syntax) {
        super(encoding, kc, "type.googleapis.com/user_statistics.service.v1.Event", syntax, null,
                "user_statistics/service/v1/service.proto");
    }

    @Override
    public int encodedSize(TrackingConfig value) {
        // Adds up the tagged size of each field and the raw length of the preserved unknown bytes,
        // so the total must match exactly what encode writes.
        return Timestamp.ADAPTER.encodedSizeWithTag(1, value.appInfo)
                + TrackingParameters.ADAPTER.encodedSizeWithTag(2, value.deviceInfo)
                + EventKind.ADAPTER.encodedSizeWithTag(3, value.eventKind)
                + PayloadWrapper.ADAPTER.encodedSizeWithTag(4, value.userInfo)
                + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TrackingConfig value) throws IOException {
        // Writes fields in ascending tag order and appends unknown fields last, so unrecognised
        // data survives a round trip.
        Timestamp.ADAPTER.encodeWithTag(writer, 1, value.appInfo);
        TrackingParameters.ADAPTER.encodeWithTag(writer, 2, value.deviceInfo);
        EventKind.ADAPTER.encodeWithTag(writer, 3, value.eventKind);
        PayloadWrapper.ADAPTER.encodeWithTag(writer, 4, value.userInfo);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, TrackingConfig value) throws IOException {
        // ReverseProtoWriter fills its buffer from the end. Writing the unknown fields first and
        // then tags 4 down to 1 yields the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields());
        PayloadWrapper.ADAPTER.encodeWithTag(writer, 4, value.userInfo);
        EventKind.ADAPTER.encodeWithTag(writer, 3, value.eventKind);
        TrackingParameters.ADAPTER.encodeWithTag(writer, 2, value.deviceInfo);
        Timestamp.ADAPTER.encodeWithTag(writer, 1, value.appInfo);
    }

    @Override
    public TrackingConfig decode(ProtoReader reader) throws IOException {
        // The token returned here must be passed to endMessageAndGetUnknownFields so the reader
        // closes the same nested message.
        long token = reader.beginMessage();
        Timestamp appInfo = null;
        TrackingParameters deviceInfo = null;
        EventKind eventKind = null;
        PayloadWrapper userInfo = null;
        int tag;
        // nextTag returns -1 once the end of this message is reached.
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    appInfo = Timestamp.ADAPTER.decode(reader);
                    break;

                case 2:
                    deviceInfo = TrackingParameters.ADAPTER.decode(reader);
                    break;

                case 3:
                    try {
                        eventKind = EventKind.ADAPTER.decode(reader);
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        // An enum number with no matching constant is kept as a varint unknown
                        // field rather than dropped. For example, a value of 99 is stored under
                        // tag 3, eventKind stays null, and the required-field check below then
                        // throws for "type".
                        reader.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                    }
                    break;

                case 4:
                    userInfo = PayloadWrapper.ADAPTER.decode(reader);
                    break;

                default:
                    // Any other tag is captured into the unknown fields returned below.
                    reader.readUnknownField(tag);
                    break;
            }
        }
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
        // All four fields are required. The first missing one raises an exception that names its
        // proto field.
        if (appInfo == null) {
            throw Internal.missingRequiredFields(appInfo, "device_timestamp");
        }
        if (deviceInfo == null) {
            throw Internal.missingRequiredFields(deviceInfo, "tracking");
        }
        if (eventKind == null) {
            throw Internal.missingRequiredFields(eventKind, "type");
        }
        if (userInfo == null) {
            throw Internal.missingRequiredFields(userInfo, "extras");
        }
        return new TrackingConfig(appInfo, deviceInfo, eventKind, userInfo, unknownFields);
    }

    @Override
    public TrackingConfig redact(TrackingConfig value) {
        Timestamp appInfo = Timestamp.ADAPTER.redact(value.appInfo);
        TrackingParameters deviceInfo = TrackingParameters.ADAPTER.redact(value.deviceInfo);
        PayloadWrapper userInfo = PayloadWrapper.ADAPTER.redact(value.userInfo);
        // Redaction drops the unknown fields. The enum is copied unchanged because only the
        // message fields are redacted recursively.
        ByteString unknownFields = ByteString.EMPTY;
        EventKind eventKind = value.eventKind;
        return new TrackingConfig(appInfo, deviceInfo, eventKind, userInfo, unknownFields);
    }
}
