/*
 * Wire protobuf adapter for the DeviceFeatures.Hardware message, stored as DeviceStatsMessage.
 * decode reads tagged fields into locals and then builds the message. The two encode methods and
 * encodedSize walk the same sixteen tags, so all three must change together. Fields the adapter
 * does not know are captured while decoding and written back out, so re-encoding a message keeps
 * data it cannot interpret.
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

public final class DeviceFeaturesHardwareAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        // Fields 9 to 11 are repeated, so they start as empty lists and are never null. A message
        // with no temperature readings decodes to three empty lists.
        ArrayList cpuTemperatures = new ArrayList();
        ArrayList gpuTemperatures = new ArrayList();
        ArrayList skinTemperatures = new ArrayList();
        // The token from beginMessage must be passed to endMessageAndGetUnknownFields below; it
        // marks where this message's bytes begin.
        long beginMessage = reader.beginMessage();
        Object rooted = null;
        Object batteryLevel = null;
        Object charging = null;
        Object debuggable = null;
        Object cpuCores = null;
        Object ramMb = null;
        Object model = null;
        Object maxBrightness = null;
        Object uptimeMillis = null;
        Object screenWidth = null;
        Object screenHeight = null;
        Object osVersion = null;
        Object locale = null;
        while (true) {
            int nextTag = reader.nextTag();
            // nextTag returns -1 at the end of this message's bytes. Each scalar field keeps the
            // last value read, so a tag that appears twice leaves only its later value.
            if (nextTag == -1) {
                break;
            }
            switch (nextTag) {
                case 1:
                    rooted = BOOL.decode(reader);
                    break;
                case 2:
                    batteryLevel = INT32.decode(reader);
                    break;
                case 3:
                    charging = BOOL.decode(reader);
                    break;
                case 4:
                    debuggable = BOOL.decode(reader);
                    break;
                case 5:
                    cpuCores = INT32.decode(reader);
                    break;
                case 6:
                    ramMb = INT32.decode(reader);
                    break;
                case 7:
                    model = STRING.decode(reader);
                    break;
                case 8:
                    maxBrightness = FLOAT.decode(reader);
                    break;
                case 9:
                    // Each float read for tags 9, 10 or 11 is appended, so readings keep their
                    // wire order. For example, two tag-9 floats 40.5 and 41.0 give cpuTemperatures
                    // [40.5, 41.0].
                    cpuTemperatures.add(FLOAT.decode(reader));
                    break;
                case 10:
                    gpuTemperatures.add(FLOAT.decode(reader));
                    break;
                case 11:
                    skinTemperatures.add(FLOAT.decode(reader));
                    break;
                case 12:
                    uptimeMillis = INT64.decode(reader);
                    break;
                case 13:
                    screenWidth = INT32.decode(reader);
                    break;
                case 14:
                    screenHeight = INT32.decode(reader);
                    break;
                case 15:
                    osVersion = STRING.decode(reader);
                    break;
                case 16:
                    locale = STRING.decode(reader);
                    break;
                default:
                    // readUnknownField buffers tags outside 1 to 16 inside the reader, and they
                    // come back through endMessageAndGetUnknownFields.
                    reader.readUnknownField(nextTag);
                    break;
            }
        }
        // Scalar fields that never appeared stay null rather than defaulting to zero or false. The
        // constructor's argument order must match DeviceStatsMessage, which differs from the order
        // of the locals only in where the temperature lists sit.
        return new DeviceStatsMessage((Boolean) rooted, (Integer) batteryLevel, (Boolean) charging, (Boolean) debuggable, (Integer) cpuCores, (Integer) ramMb, (String) model, (Float) maxBrightness, cpuTemperatures, gpuTemperatures, skinTemperatures, (Long) uptimeMillis, (Integer) screenWidth, (Integer) screenHeight, (String) osVersion, (String) locale, reader.endMessageAndGetUnknownFields(beginMessage));
    }

    public DeviceFeaturesHardwareAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // The type URL and the .proto path identify the message to Wire, for example when it is
        // packed into an Any. They must stay the same as the schema's package and message name.
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.Hardware", syntax, null, "ssp/service/v1/device_features.proto");
    }

    @Override
    public final void encode(ProtoWriter writer, Object value) throws IOException {
        DeviceStatsMessage deviceStatsMessage = (DeviceStatsMessage) value;
        // Wire's encodeWithTag writes nothing for a null value, so absent optional fields take no
        // bytes.
        BOOL.encodeWithTag(writer, 1, deviceStatsMessage.rooted);
        INT32.encodeWithTag(writer, 2, deviceStatsMessage.batteryLevel);
        BOOL.encodeWithTag(writer, 3, deviceStatsMessage.charging);
        BOOL.encodeWithTag(writer, 4, deviceStatsMessage.debuggable);
        INT32.encodeWithTag(writer, 5, deviceStatsMessage.cpuCores);
        INT32.encodeWithTag(writer, 6, deviceStatsMessage.ramMb);
        STRING.encodeWithTag(writer, 7, deviceStatsMessage.model);
        FLOAT.encodeWithTag(writer, 8, deviceStatsMessage.maxBrightness);
        FLOAT.asRepeated().encodeWithTag(writer, 9, deviceStatsMessage.cpuTemperatures);
        FLOAT.asRepeated().encodeWithTag(writer, 10, deviceStatsMessage.gpuTemperatures);
        FLOAT.asRepeated().encodeWithTag(writer, 11, deviceStatsMessage.skinTemperatures);
        INT64.encodeWithTag(writer, 12, deviceStatsMessage.uptimeMillis);
        INT32.encodeWithTag(writer, 13, deviceStatsMessage.screenWidth);
        INT32.encodeWithTag(writer, 14, deviceStatsMessage.screenHeight);
        STRING.encodeWithTag(writer, 15, deviceStatsMessage.osVersion);
        STRING.encodeWithTag(writer, 16, deviceStatsMessage.locale);
        // Unknown fields go last, after all known tags, so that a decode followed by an encode
        // keeps them.
        writer.writeBytes(deviceStatsMessage.unknownFields());
    }

    @Override
    public final int encodedSize(Object value) {
        DeviceStatsMessage deviceStatsMessage = (DeviceStatsMessage) value;
        // The terms are added in reverse tag order, but the total must equal the bytes written by
        // encode. Each term covers the tag, the length where needed, and the value; a null field
        // adds 0.
        return STRING.encodedSizeWithTag(16, deviceStatsMessage.locale) + STRING.encodedSizeWithTag(15, deviceStatsMessage.osVersion) + INT32.encodedSizeWithTag(14, deviceStatsMessage.screenHeight) + INT32.encodedSizeWithTag(13, deviceStatsMessage.screenWidth) + INT64.encodedSizeWithTag(12, deviceStatsMessage.uptimeMillis) + FLOAT.asRepeated().encodedSizeWithTag(11, deviceStatsMessage.skinTemperatures) + FLOAT.asRepeated().encodedSizeWithTag(10, deviceStatsMessage.gpuTemperatures) + FLOAT.asRepeated().encodedSizeWithTag(9, deviceStatsMessage.cpuTemperatures) + FLOAT.encodedSizeWithTag(8, deviceStatsMessage.maxBrightness) + STRING.encodedSizeWithTag(7, deviceStatsMessage.model) + INT32.encodedSizeWithTag(6, deviceStatsMessage.ramMb) + INT32.encodedSizeWithTag(5, deviceStatsMessage.cpuCores) + BOOL.encodedSizeWithTag(4, deviceStatsMessage.debuggable) + BOOL.encodedSizeWithTag(3, deviceStatsMessage.charging) + INT32.encodedSizeWithTag(2, deviceStatsMessage.batteryLevel) + BOOL.encodedSizeWithTag(1, deviceStatsMessage.rooted) + deviceStatsMessage.unknownFields().size();
    }

    @Override
    public final Object redact(Object value) {
        DeviceStatsMessage deviceStatsMessage = (DeviceStatsMessage) value;
        // Redaction copies every known field unchanged and drops only the unknown fields, by
        // passing ByteString.EMPTY.
        return new DeviceStatsMessage(deviceStatsMessage.rooted, deviceStatsMessage.batteryLevel, deviceStatsMessage.charging, deviceStatsMessage.debuggable, deviceStatsMessage.cpuCores, deviceStatsMessage.ramMb, deviceStatsMessage.model, deviceStatsMessage.maxBrightness, deviceStatsMessage.cpuTemperatures, deviceStatsMessage.gpuTemperatures, deviceStatsMessage.skinTemperatures, deviceStatsMessage.uptimeMillis, deviceStatsMessage.screenWidth, deviceStatsMessage.screenHeight, deviceStatsMessage.osVersion, deviceStatsMessage.locale, ByteString.EMPTY);
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
        DeviceStatsMessage deviceStatsMessage = (DeviceStatsMessage) value;
        // ReverseProtoWriter builds the output from the end backward. Writing unknown fields first
        // and then tags 16 down to 1 gives the same byte order as the forward encode.
        writer.writeBytes(deviceStatsMessage.unknownFields());
        STRING.encodeWithTag(writer, 16, deviceStatsMessage.locale);
        STRING.encodeWithTag(writer, 15, deviceStatsMessage.osVersion);
        INT32.encodeWithTag(writer, 14, deviceStatsMessage.screenHeight);
        INT32.encodeWithTag(writer, 13, deviceStatsMessage.screenWidth);
        INT64.encodeWithTag(writer, 12, deviceStatsMessage.uptimeMillis);
        FLOAT.asRepeated().encodeWithTag(writer, 11, deviceStatsMessage.skinTemperatures);
        FLOAT.asRepeated().encodeWithTag(writer, 10, deviceStatsMessage.gpuTemperatures);
        FLOAT.asRepeated().encodeWithTag(writer, 9, deviceStatsMessage.cpuTemperatures);
        FLOAT.encodeWithTag(writer, 8, deviceStatsMessage.maxBrightness);
        STRING.encodeWithTag(writer, 7, deviceStatsMessage.model);
        INT32.encodeWithTag(writer, 6, deviceStatsMessage.ramMb);
        INT32.encodeWithTag(writer, 5, deviceStatsMessage.cpuCores);
        BOOL.encodeWithTag(writer, 4, deviceStatsMessage.debuggable);
        BOOL.encodeWithTag(writer, 3, deviceStatsMessage.charging);
        INT32.encodeWithTag(writer, 2, deviceStatsMessage.batteryLevel);
        BOOL.encodeWithTag(writer, 1, deviceStatsMessage.rooted);
    }
}
