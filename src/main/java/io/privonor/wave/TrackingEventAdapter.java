/*
 * Wire adapter for TrackingEvent, a protobuf message of nine optional fields. Tags 1 to 5 hold the
 * strings deviceId, appId, sessionId, userAgent and country; tag 6 holds a double durationMs and
 * tag 7 a string locale; tags 8 and 9 hold int64 timestamp and sequence. Unknown tags survive a
 * decode and are written back after the known fields. Encoding, sizing, redaction and decoding
 * each list every field, so adding one means changing all five methods.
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

public final class TrackingEventAdapter extends ProtoAdapter {
    public TrackingEventAdapter(FieldEncoding encoding, KClass kClass, Syntax syntax) {
        // Registers the type URL and proto source path under which this message is known.
        super(encoding, kClass, "type.googleapis.com/shared.external_events.ad_info.v1.AdInfo.Wfn", syntax, null, "shared/external_events/ad_info/v1/ad_info.proto");
    }

    @Override public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        TrackingEvent trackingEvent = (TrackingEvent) obj;
        // Written in ascending tag order; encodeWithTag skips a null field, so absent values cost
        // no bytes.
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, trackingEvent.deviceId);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, trackingEvent.appId);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, trackingEvent.sessionId);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, trackingEvent.userAgent);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, trackingEvent.country);
        ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 6, trackingEvent.durationMs);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, trackingEvent.locale);
        ProtoAdapter ProtoAdapter_INT64 = ProtoAdapter.INT64;
        ProtoAdapter_INT64.encodeWithTag(protoWriter, 8, trackingEvent.timestamp);
        ProtoAdapter_INT64.encodeWithTag(protoWriter, 9, trackingEvent.sequence);
        protoWriter.writeBytes(trackingEvent.unknownFields());
    }

    @Override public void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        TrackingEvent trackingEvent = (TrackingEvent) obj;
        // ReverseProtoWriter builds its output from the end, so fields are written from the
        // unknown bytes down to tag 1 to produce the same bytes as the forward encoder.
        reverseProtoWriter.writeBytes(trackingEvent.unknownFields());
        ProtoAdapter ProtoAdapter_INT64 = ProtoAdapter.INT64;
        ProtoAdapter_INT64.encodeWithTag(reverseProtoWriter, 9, trackingEvent.sequence);
        ProtoAdapter_INT64.encodeWithTag(reverseProtoWriter, 8, trackingEvent.timestamp);
        ProtoAdapter ProtoAdapter_STRING = ProtoAdapter.STRING;
        ProtoAdapter_STRING.encodeWithTag(reverseProtoWriter, 7, trackingEvent.locale);
        ProtoAdapter.DOUBLE.encodeWithTag(reverseProtoWriter, 6, trackingEvent.durationMs);
        ProtoAdapter_STRING.encodeWithTag(reverseProtoWriter, 5, trackingEvent.country);
        ProtoAdapter_STRING.encodeWithTag(reverseProtoWriter, 4, trackingEvent.userAgent);
        ProtoAdapter_STRING.encodeWithTag(reverseProtoWriter, 3, trackingEvent.sessionId);
        ProtoAdapter_STRING.encodeWithTag(reverseProtoWriter, 2, trackingEvent.appId);
        ProtoAdapter_STRING.encodeWithTag(reverseProtoWriter, 1, trackingEvent.deviceId);
    }

    @Override public int encodedSize(Object obj) {
        TrackingEvent trackingEvent = (TrackingEvent) obj;
        int size = trackingEvent.unknownFields().size();
        ProtoAdapter ProtoAdapter_STRING = ProtoAdapter.STRING;
        // Sum of each field's key-plus-payload size and the unknown bytes; it must match what the
        // encoders write. A non-null double always costs one key byte plus eight. An int64 is a
        // varint, so a negative timestamp or sequence takes ten bytes plus the key.
        int encodedSizeWithTag = ProtoAdapter_STRING.encodedSizeWithTag(5, trackingEvent.country) + ProtoAdapter_STRING.encodedSizeWithTag(4, trackingEvent.userAgent) + ProtoAdapter_STRING.encodedSizeWithTag(3, trackingEvent.sessionId) + ProtoAdapter_STRING.encodedSizeWithTag(2, trackingEvent.appId) + ProtoAdapter_STRING.encodedSizeWithTag(1, trackingEvent.deviceId) + size;
        int encodedSizeWithTag2 = ProtoAdapter.DOUBLE.encodedSizeWithTag(6, trackingEvent.durationMs) + ProtoAdapter_STRING.encodedSizeWithTag(7, trackingEvent.locale) + encodedSizeWithTag;
        ProtoAdapter ProtoAdapter_INT64 = ProtoAdapter.INT64;
        return ProtoAdapter_INT64.encodedSizeWithTag(9, trackingEvent.sequence) + ProtoAdapter_INT64.encodedSizeWithTag(8, trackingEvent.timestamp) + encodedSizeWithTag2;
    }

    @Override public Object redact(Object obj) {
        TrackingEvent trackingEvent = (TrackingEvent) obj;
        String str = trackingEvent.deviceId;
        String str2 = trackingEvent.appId;
        String str3 = trackingEvent.sessionId;
        String str4 = trackingEvent.userAgent;
        String str5 = trackingEvent.country;
        Double d = trackingEvent.durationMs;
        String str6 = trackingEvent.locale;
        Long l = trackingEvent.timestamp;
        // Copies all nine fields unchanged and only replaces the unknown fields with an empty
        // ByteString.
        return new TrackingEvent(str, str2, str3, str4, str5, d, str6, l,
                trackingEvent.sequence, ByteString.EMPTY);
    }

    @Override public Object decode(ProtoReader protoReader) throws IOException {
        long beginMessage = protoReader.beginMessage();
        Long l = null;
        String str  = null;
        // The chained assignments just start every string at null; a field whose tag never appears
        // stays null.
        String str2 = str;
        String str3 = str2;
        String str4 = str3;
        String str5 = str4;
        String str6 = str5;
        String str7 = str6;
        Double d = null;
        Long l2 = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                ByteString endMessageAndGetUnknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
                // The local names do not follow tag numbers: tag 3 lands in str5, tag 4 in str6
                // and tag 5 in str3. The arguments are still passed in tag order, so a message
                // holding only tag 5 gives a TrackingEvent whose country is set and whose other
                // fields are all null.
                return new TrackingEvent(str, str2, str5, str6, str3, d, str7, l,
                        l2, endMessageAndGetUnknownFields);
            }
            switch (nextTag) {
                case 1:
                    str = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 2:
                    str2 = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 3:
                    str5 = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 4:
                    str6 = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 5:
                    str3 = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 6:
                    d = ProtoAdapter.DOUBLE.decode(protoReader);
                    break;
                case 7:
                    str7 = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 8:
                    l = ProtoAdapter.INT64.decode(protoReader);
                    break;
                case 9:
                    // A tag seen twice keeps its last value, since each case simply overwrites the
                    // local.
                    l2 = ProtoAdapter.INT64.decode(protoReader);
                    break;
                default:
                    // The reader buffers unrecognised tags and returns them from
                    // endMessageAndGetUnknownFields, so they round-trip.
                    protoReader.readUnknownField(nextTag);
                    break;
            }
        }
    }
}
