/*
 * Converts a ten-field battery and power message between protobuf bytes and SdkEventPayload
 * through Wire. decode fills one local per tag and builds the payload at the end. Both encode
 * overloads and encodedSize use the same tag-to-field mapping: strings at tags 1 and 5, int32 at
 * 2, double at 3, int64 at 4 and booleans at 6 to 10. A change to any tag or type has to be made
 * in decode, both encode methods and encodedSize together, or the sizes and bytes will disagree.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class BatteryAndPowerAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        // Every field starts as null and stays null unless its tag is read. An absent field
        // therefore reaches the SdkEventPayload constructor as null, not as 0 or false.
        Object batteryStatus = null;
        Object batteryLevel = null;
        Object batteryTemperature = null;
        Object chargeTimeRemaining = null;
        Object powerSource = null;
        Object isCharging = null;
        Object isPowerSaveMode = null;
        Object isBatteryLow = null;
        Object isIgnoringBatteryOptimizations = null;
        Object isDeviceIdle = null;
        long token = reader.beginMessage();

        while (true) {
            int tag = reader.nextTag();
            // At the end of the message, each local is cast to the type its adapter returns. The
            // unknown fields gathered by readUnknownField are attached last.
            if (tag == -1) {
                return new SdkEventPayload((String) batteryStatus, (Integer) batteryLevel, (Double) batteryTemperature, (Long) chargeTimeRemaining, (String) powerSource, (Boolean) isCharging, (Boolean) isPowerSaveMode, (Boolean) isBatteryLow, (Boolean) isIgnoringBatteryOptimizations, (Boolean) isDeviceIdle, reader.endMessageAndGetUnknownFields(token));
            }

            switch (tag) {
                case 1:
                    batteryStatus = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    batteryLevel = ProtoAdapter.INT32.decode(reader);
                    break;
                case 3:
                    // Tag 3 is decoded as a fixed 64-bit double. A later duplicate of this or any
                    // other tag overwrites the earlier value.
                    batteryTemperature = ProtoAdapter.DOUBLE.decode(reader);
                    break;
                case 4:
                    chargeTimeRemaining = ProtoAdapter.INT64.decode(reader);
                    break;
                case 5:
                    powerSource = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    isCharging = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 7:
                    isPowerSaveMode = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 8:
                    isBatteryLow = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 9:
                    isIgnoringBatteryOptimizations = ProtoAdapter.BOOL.decode(reader);
                    break;
                case 10:
                    isDeviceIdle = ProtoAdapter.BOOL.decode(reader);
                    break;
                // Tags outside 1 to 10 are kept as unknown fields rather than thrown away, so
                // encode can write them back out.
                default:
                    reader.readUnknownField(tag);
            }
        }
    }

    public BatteryAndPowerAdapter(FieldEncoding encoding, KClass kClass, Syntax syntax) {
        // Fixes the type URL and the .proto path reported for this adapter. The field encoding,
        // Kotlin class and syntax come from the caller.
        super(encoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.BatteryAndPower", syntax, null, "ssp/service/v1/device_features.proto");
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object value) throws IOException {
        SdkEventPayload trackedEvent = (SdkEventPayload) value;
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, trackedEvent.batteryStatus);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, trackedEvent.batteryLevel);
        ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 3, trackedEvent.batteryTemperature);
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 4, trackedEvent.chargeTimeRemaining);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, trackedEvent.powerSource);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 6, trackedEvent.isCharging);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 7, trackedEvent.isPowerSaveMode);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 8, trackedEvent.isBatteryLow);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 9, trackedEvent.isIgnoringBatteryOptimizations);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 10, trackedEvent.isDeviceIdle);
        // Unknown fields go after all the known fields, as raw bytes that already carry their own
        // tags.
        protoWriter.writeBytes(trackedEvent.unknownFields());
    }

    @Override
    public final int encodedSize(Object obj) {
        SdkEventPayload event = (SdkEventPayload) obj;
        // The total is the key plus value of each non-null field, and null fields add 0. Example:
        // batteryLevel 85 costs 2 bytes, batteryTemperature 31.5 costs 9 (a key plus eight fixed
        // bytes) and isCharging true costs 2. With every other field null and no unknown fields,
        // the total is 13.
        int size = event.unknownFields().size()
                + ProtoAdapter.STRING.encodedSizeWithTag(1, event.batteryStatus)
                + ProtoAdapter.INT32.encodedSizeWithTag(2, event.batteryLevel)
                + ProtoAdapter.DOUBLE.encodedSizeWithTag(3, event.batteryTemperature)
                + ProtoAdapter.INT64.encodedSizeWithTag(4, event.chargeTimeRemaining)
                + ProtoAdapter.STRING.encodedSizeWithTag(5, event.powerSource)
                + ProtoAdapter.BOOL.encodedSizeWithTag(6, event.isCharging)
                + ProtoAdapter.BOOL.encodedSizeWithTag(7, event.isPowerSaveMode)
                + ProtoAdapter.BOOL.encodedSizeWithTag(8, event.isBatteryLow)
                + ProtoAdapter.BOOL.encodedSizeWithTag(9, event.isIgnoringBatteryOptimizations)
                + ProtoAdapter.BOOL.encodedSizeWithTag(10, event.isDeviceIdle);
        return size;
    }

    @Override
    public final Object redact(Object obj) {
        SdkEventPayload event = (SdkEventPayload) obj;
        // Redaction drops only the unknown fields. All ten known values are carried over
        // unchanged.
        return new SdkEventPayload(event.batteryStatus, event.batteryLevel, event.batteryTemperature, event.chargeTimeRemaining, event.powerSource, event.isCharging, event.isPowerSaveMode, event.isBatteryLow, event.isIgnoringBatteryOptimizations, event.isDeviceIdle, ByteString.EMPTY);
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object o) throws IOException {
        SdkEventPayload trackedEvent = (SdkEventPayload) o;
        // ReverseProtoWriter builds its output from the end. Writing the unknown fields first,
        // then tag 10 down to tag 1, gives the same byte order as the forward encode.
        reverseProtoWriter.writeBytes(trackedEvent.unknownFields());
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 10, trackedEvent.isDeviceIdle);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 9, trackedEvent.isIgnoringBatteryOptimizations);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 8, trackedEvent.isBatteryLow);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 7, trackedEvent.isPowerSaveMode);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 6, trackedEvent.isCharging);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 5, trackedEvent.powerSource);
        ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 4, trackedEvent.chargeTimeRemaining);
        ProtoAdapter.DOUBLE.encodeWithTag(reverseProtoWriter, 3, trackedEvent.batteryTemperature);
        ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 2, trackedEvent.batteryLevel);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 1, trackedEvent.batteryStatus);
    }
}
