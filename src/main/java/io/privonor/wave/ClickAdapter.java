/*
 * Converts a click-extras protobuf message between wire bytes and ConfigEntry objects using Wire.
 * decode reads tags 1 to 6 into locals and builds a ConfigEntry when the message ends. Both encode
 * methods and encodedSize must use the same field numbers and adapters, or the byte counts and the
 * written bytes disagree. Only orientation (tag 4) is required: decode throws when it is absent,
 * while every other field may stay null. redact returns a copy without unknown fields.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class ClickAdapter extends ProtoAdapter {

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        long beginMessage = reader.beginMessage();
        Orientation orientation = null;
        Object clickType = null;
        Object secondaryClick = null;
        Object primaryClick = null;
        Object enabled = null;
        Object ratio = null;
        // Reads until nextTag returns -1 at the end of the message. A tag repeated in the input
        // overwrites the earlier value, so the last one wins.
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag != -1) {
                switch (nextTag) {
                    case 1: primaryClick = FloatPointMessage.ADAPTER.decode(reader); break;
                    case 2: secondaryClick = FloatPointMessage.ADAPTER.decode(reader); break;
                    case 3:
                        try { clickType = ClickType.ADAPTER.decode(reader); }
                        catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            reader.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 4:
                        try { orientation = Orientation.ADAPTER.decode(reader); }
                        catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            reader.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 5: enabled = ProtoAdapter.BOOL.decode(reader); break;
                    case 6: ratio = ProtoAdapter.DOUBLE.decode(reader); break;
                    // Unrecognised tags are read and kept, and are written back out through
                    // unknownFields when encoding.
                    default: reader.readUnknownField(nextTag);
                }
            } else {
                ByteString endMessageAndGetUnknownFields = reader.endMessageAndGetUnknownFields(beginMessage);
                ConfigEntry.ADAPTER.getClass();
                FloatPointMessage primary = (FloatPointMessage) primaryClick;
                FloatPointMessage secondary = (FloatPointMessage) secondaryClick;
                ClickType type = (ClickType) clickType;
                // Orientation is the only field checked. Without it, missingRequiredFields builds
                // an exception naming it, and that exception is thrown. This also covers a tag 4
                // holding an unknown enum number, because the catch above leaves orientation null.
                if (orientation != null) {
                    Boolean enabledValue = (Boolean) enabled;
                    Double ratioValue = (Double) ratio;
                    return new ConfigEntry(primary, secondary, type, orientation, enabledValue, ratioValue, endMessageAndGetUnknownFields);
                }
                throw Internal.missingRequiredFields(orientation, "orientation");
            }
        }
    }

    public ClickAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/event_tracker.service.v1.TrackRequest.Extras.Click", syntax, null, "event_tracker/service/v1/service.proto");
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        ConfigEntry configEntry = (ConfigEntry) obj;
        FloatPointMessage.ADAPTER.encodeWithTag(protoWriter, 1, configEntry.primary);
        FloatPointMessage.ADAPTER.encodeWithTag(protoWriter, 2, configEntry.secondary);
        ClickType.ADAPTER.encodeWithTag(protoWriter, 3, configEntry.platform);
        Orientation.ADAPTER.encodeWithTag(protoWriter, 4, configEntry.status);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 5, configEntry.enabled);
        ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 6, configEntry.ratio);
        protoWriter.writeBytes(configEntry.unknownFields());
    }

    @Override
    public final int encodedSize(Object obj) {
        ConfigEntry configEntry = (ConfigEntry) obj;
        return ProtoAdapter.DOUBLE.encodedSizeWithTag(6, configEntry.ratio) + Orientation.ADAPTER.encodedSizeWithTag(4, configEntry.status) + ClickType.ADAPTER.encodedSizeWithTag(3, configEntry.platform) + FloatPointMessage.ADAPTER.encodedSizeWithTag(2, configEntry.secondary) + FloatPointMessage.ADAPTER.encodedSizeWithTag(1, configEntry.primary) + ProtoAdapter.BOOL.encodedSizeWithTag(5, configEntry.enabled) + configEntry.unknownFields().size();
    }

    @Override
    public final Object redact(Object obj) {
        ConfigEntry configEntry = (ConfigEntry) obj;
        FloatPointMessage primary = configEntry.primary;
        FloatPointMessage redact = primary != null ? FloatPointMessage.ADAPTER.redact(primary) : null;
        FloatPointMessage secondary = configEntry.secondary;
        FloatPointMessage redact2 = secondary != null ? FloatPointMessage.ADAPTER.redact(secondary) : null;
        ByteString byteString = ByteString.EMPTY;
        ClickType type = configEntry.platform;
        Orientation orientation = configEntry.status;
        Boolean enabled = configEntry.enabled;
        Double ratio = configEntry.ratio;
        return new ConfigEntry(redact, redact2, type, orientation, enabled, ratio, byteString);
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        ConfigEntry configEntry = (ConfigEntry) obj;
        reverseProtoWriter.writeBytes(configEntry.unknownFields());
        ProtoAdapter.DOUBLE.encodeWithTag(reverseProtoWriter, 6, configEntry.ratio);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 5, configEntry.enabled);
        Orientation.ADAPTER.encodeWithTag(reverseProtoWriter, 4, configEntry.status);
        ClickType.ADAPTER.encodeWithTag(reverseProtoWriter, 3, configEntry.platform);
        FloatPointMessage.ADAPTER.encodeWithTag(reverseProtoWriter, 2, configEntry.secondary);
        FloatPointMessage.ADAPTER.encodeWithTag(reverseProtoWriter, 1, configEntry.primary);
    }
}
