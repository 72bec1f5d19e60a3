/*
 * Serialises DeviceFeaturesNotification for the Wire runtime. Tag 1 is an int64, tag 2 an int32,
 * tags 3 to 5 are booleans, tag 6 is a repeated string and tags 7 and 8 are single strings. All
 * three write paths use that layout with unknown bytes at the end, so encodedSize must change
 * whenever either encode method does. decode starts each single-valued field as null, appends each
 * tag-6 string and hands any other tag to the reader's unknown-field buffer.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class DeviceFeaturesNotificationAdapter extends ProtoAdapter<DeviceFeaturesNotification> {
    public DeviceFeaturesNotificationAdapter(FieldEncoding fieldEncoding, KClass<DeviceFeaturesNotification> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.Notification", syntax, null, "ssp/service/v1/device_features.proto");
    }

    @Override
    public int encodedSize(DeviceFeaturesNotification deviceFeaturesNotification) {
        // Each null field adds 0 bytes, and each list element adds its own key and length. A
        // non-null boolean, true or false, costs two bytes (one key byte and one varint byte), so
        // all three flags set add 6 bytes.
        return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, deviceFeaturesNotification.values) + deviceFeaturesNotification.unknownFields().size() + ProtoAdapter.INT64.encodedSizeWithTag(1, deviceFeaturesNotification.int64Value) + ProtoAdapter.INT32.encodedSizeWithTag(2, deviceFeaturesNotification.int32Value) + ProtoAdapter.BOOL.encodedSizeWithTag(3, deviceFeaturesNotification.firstFlag) + ProtoAdapter.BOOL.encodedSizeWithTag(4, deviceFeaturesNotification.secondFlag) + ProtoAdapter.BOOL.encodedSizeWithTag(5, deviceFeaturesNotification.thirdFlag) + ProtoAdapter.STRING.encodedSizeWithTag(7, deviceFeaturesNotification.firstText) + ProtoAdapter.STRING.encodedSizeWithTag(8, deviceFeaturesNotification.secondText);
    }

    @Override
    public void encode(ProtoWriter protoWriter, DeviceFeaturesNotification deviceFeaturesNotification) throws IOException {
        // INT32 and INT64 use plain varints, so a negative int32Value still takes ten bytes on the
        // wire.
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 1, deviceFeaturesNotification.int64Value);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, deviceFeaturesNotification.int32Value);
        ProtoAdapter<Boolean> protoAdapter = ProtoAdapter.BOOL;
        protoAdapter.encodeWithTag(protoWriter, 3, deviceFeaturesNotification.firstFlag);
        protoAdapter.encodeWithTag(protoWriter, 4, deviceFeaturesNotification.secondFlag);
        protoAdapter.encodeWithTag(protoWriter, 5, deviceFeaturesNotification.thirdFlag);
        // Each list element is written as its own tag-6 record; an empty list writes nothing.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 6, deviceFeaturesNotification.values);
        ProtoAdapter<String> protoAdapter2 = ProtoAdapter.STRING;
        protoAdapter2.encodeWithTag(protoWriter, 7, deviceFeaturesNotification.firstText);
        protoAdapter2.encodeWithTag(protoWriter, 8, deviceFeaturesNotification.secondText);
        // Unknown bytes from an earlier decode are copied verbatim after all known fields.
        protoWriter.writeBytes(deviceFeaturesNotification.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, DeviceFeaturesNotification deviceFeaturesNotification) throws IOException {
        // The reverse writer prepends, so this order (unknown bytes, then tags 8 down to 1)
        // produces the same output as the forward encode.
        reverseProtoWriter.writeBytes(deviceFeaturesNotification.unknownFields());
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(reverseProtoWriter, 8, deviceFeaturesNotification.secondText);
        protoAdapter.encodeWithTag(reverseProtoWriter, 7, deviceFeaturesNotification.firstText);
        ProtoAdapter.STRING.asRepeated().encodeWithTag(reverseProtoWriter, 6, deviceFeaturesNotification.values);
        ProtoAdapter<Boolean> protoAdapter2 = ProtoAdapter.BOOL;
        protoAdapter2.encodeWithTag(reverseProtoWriter, 5, deviceFeaturesNotification.thirdFlag);
        protoAdapter2.encodeWithTag(reverseProtoWriter, 4, deviceFeaturesNotification.secondFlag);
        protoAdapter2.encodeWithTag(reverseProtoWriter, 3, deviceFeaturesNotification.firstFlag);
        ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 2, deviceFeaturesNotification.int32Value);
        ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 1, deviceFeaturesNotification.int64Value);
    }

    @Override
    public DeviceFeaturesNotification decode(ProtoReader protoReader) throws IOException {
        // Accumulates tag-6 strings in the order they arrive; the list is passed on even when
        // empty.
        ArrayList arrayList = new ArrayList();
        long beginMessage = protoReader.beginMessage();
        Object obj = null;
        Object obj2 = null;
        Object obj3 = null;
        Object obj4 = null;
        Object obj5 = null;
        Object obj6 = null;
        Object obj7 = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                // The constructor takes the tag-6 list between the booleans and the two strings,
                // following tag order rather than the obj numbering.
                return new DeviceFeaturesNotification((Long) obj, (Integer) obj2, (Boolean) obj3, (Boolean) obj4, (Boolean) obj5, arrayList, (String) obj6, (String) obj7, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
            if (nextTag == 1) {
                obj = ProtoAdapter.INT64.decode(protoReader);
            } else if (nextTag == 2) {
                // Single-valued tags that appear more than once keep only the last value read.
                obj2 = ProtoAdapter.INT32.decode(protoReader);
            } else if (nextTag == 3) {
                obj3 = ProtoAdapter.BOOL.decode(protoReader);
            } else if (nextTag == 4) {
                obj4 = ProtoAdapter.BOOL.decode(protoReader);
            } else if (nextTag == 5) {
                obj5 = ProtoAdapter.BOOL.decode(protoReader);
            } else if (nextTag == 6) {
                arrayList.add(ProtoAdapter.STRING.decode(protoReader));
            } else if (nextTag == 7) {
                obj6 = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag != 8) {
                // Tags outside 1 to 8 are read into the reader's unknown-field buffer, so they
                // survive a later encode.
                protoReader.readUnknownField(nextTag);
            } else {
                obj7 = ProtoAdapter.STRING.decode(protoReader);
            }
        }
    }

    @Override
    public DeviceFeaturesNotification redact(DeviceFeaturesNotification deviceFeaturesNotification) {
        // Every known field is copied unchanged because none of them is a nested message; here
        // redaction only drops unknown fields.
        return new DeviceFeaturesNotification(deviceFeaturesNotification.int64Value, deviceFeaturesNotification.int32Value, deviceFeaturesNotification.firstFlag, deviceFeaturesNotification.secondFlag, deviceFeaturesNotification.thirdFlag, deviceFeaturesNotification.values, deviceFeaturesNotification.firstText, deviceFeaturesNotification.secondText, ByteString.EMPTY);
    }
}
