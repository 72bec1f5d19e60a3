/*
 * Serializes and parses the Display message with Wire, mapping tags 1 to 12 onto
 * DeviceFeaturesDisplay fields. The forward encode, reverse encode, encodedSize and decode must
 * agree on every tag and scalar type, so changing one field's tag or type means changing it in all
 * four. redact returns a copy that keeps every known field and drops only the unknown fields.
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

/**
 * Wire adapter for the DeviceFeatures Display message; twelve scalar fields tagged 1 to 12 are
 * mapped onto DeviceFeaturesDisplay, plus unknown fields.
 */
public final class DisplayAdapter extends ProtoAdapter {
    public DisplayAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // Passes the type URL, the proto source path and a null identity value to ProtoAdapter,
        // along with the caller's field encoding, class and syntax.
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.Display", syntax, (Object) null, "ssp/service/v1/device_features.proto");
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object display) throws IOException {
        DeviceFeaturesDisplay settings2 = (DeviceFeaturesDisplay) display;
        // Wire's encodeWithTag writes nothing for a null value, so unset fields are absent from
        // the output rather than written as defaults.
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 1, settings2.enabled);
        ProtoAdapter.FLOAT.encodeWithTag(protoWriter, 2, settings2.volume);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 3, settings2.muted);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, settings2.retries);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, settings2.label);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, settings2.tag);
        ProtoAdapter.FLOAT.encodeWithTag(protoWriter, 7, settings2.scale);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, settings2.host);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 9, settings2.port);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 10, settings2.secure);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 11, settings2.timeout);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 12, settings2.verbose);
        // Unknown fields kept from decoding are written after the known tags, so a
        // decode-then-encode round trip preserves fields this adapter does not recognize.
        protoWriter.writeBytes(settings2.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object display) throws IOException {
        DeviceFeaturesDisplay settings2 = (DeviceFeaturesDisplay) display;
        // ReverseProtoWriter fills its buffer from the end, so writing unknown fields first and
        // tags 12 down to 1 gives the same final bytes as the forward encode: tags 1 to 12, then
        // unknown fields.
        reverseProtoWriter.writeBytes(settings2.unknownFields());
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 12, settings2.verbose);
        ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 11, settings2.timeout);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 10, settings2.secure);
        ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 9, settings2.port);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 8, settings2.host);
        ProtoAdapter.FLOAT.encodeWithTag(reverseProtoWriter, 7, settings2.scale);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 6, settings2.tag);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 5, settings2.label);
        ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 4, settings2.retries);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 3, settings2.muted);
        ProtoAdapter.FLOAT.encodeWithTag(reverseProtoWriter, 2, settings2.volume);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 1, settings2.enabled);
    }

    @Override
    public final Object decode(ProtoReader protoReader) throws IOException {
        // The token from beginMessage must be handed back to endMessageAndGetUnknownFields when
        // the message ends.
        long beginMessage = protoReader.beginMessage();
        // Every field starts null, so a tag missing from the input stays null in the result; bool
        // holds tag 1, the enabled value.
        Boolean bool = null;
        Float volume = null;
        Boolean muted = null;
        Integer retries = null;
        String label = null;
        String tag = null;
        Float scale = null;
        String host = null;
        Integer port = null;
        Boolean secure = null;
        Integer timeout = null;
        Boolean verbose = null;
        // If a tag appears more than once, the later value overwrites the earlier one.
        while (true) {
            int nextTag = protoReader.nextTag();
            switch (nextTag) {
                case 1:
                    bool = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 2:
                    volume = ProtoAdapter.FLOAT.decode(protoReader);
                    break;
                case 3:
                    muted = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 4:
                    retries = ProtoAdapter.INT32.decode(protoReader);
                    break;
                case 5:
                    label = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 6:
                    tag = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 7:
                    scale = ProtoAdapter.FLOAT.decode(protoReader);
                    break;
                case 8:
                    host = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 9:
                    port = ProtoAdapter.INT32.decode(protoReader);
                    break;
                case 10:
                    secure = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 11:
                    timeout = ProtoAdapter.INT32.decode(protoReader);
                    break;
                case 12:
                    verbose = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                default:
                    // nextTag returns -1 once the message is exhausted; any other unlisted tag is
                    // consumed by readUnknownField, which keeps its bytes for the unknown-field
                    // set.
                    if (nextTag == -1) {
                        long j = beginMessage;
                        // Constructor arguments follow tags 1 to 12 in order, with the unknown
                        // fields from endMessageAndGetUnknownFields last.
                        return new DeviceFeaturesDisplay(bool, volume, muted, retries, label, tag, scale, host, port, secure, timeout, verbose, protoReader.endMessageAndGetUnknownFields(j));
                    }
                    protoReader.readUnknownField(nextTag);
                    break;
            }
        }
    }

    @Override
    public final int encodedSize(Object display) {
        DeviceFeaturesDisplay settings2 = (DeviceFeaturesDisplay) display;
        // Must equal the bytes encode writes; each term is key size plus value size, and zero for
        // a null field. Example: with only enabled set to true, the result is one key byte plus
        // one varint byte, 2 bytes. Also setting volume adds one key byte plus four fixed-width
        // bytes, 7 bytes in total.
        return ProtoAdapter.BOOL.encodedSizeWithTag(1, settings2.enabled) + ProtoAdapter.FLOAT.encodedSizeWithTag(2, settings2.volume) + ProtoAdapter.BOOL.encodedSizeWithTag(3, settings2.muted) + ProtoAdapter.INT32.encodedSizeWithTag(4, settings2.retries) + ProtoAdapter.STRING.encodedSizeWithTag(5, settings2.label) + ProtoAdapter.STRING.encodedSizeWithTag(6, settings2.tag) + ProtoAdapter.FLOAT.encodedSizeWithTag(7, settings2.scale) + ProtoAdapter.STRING.encodedSizeWithTag(8, settings2.host) + ProtoAdapter.INT32.encodedSizeWithTag(9, settings2.port) + ProtoAdapter.BOOL.encodedSizeWithTag(10, settings2.secure) + ProtoAdapter.INT32.encodedSizeWithTag(11, settings2.timeout) + ProtoAdapter.BOOL.encodedSizeWithTag(12, settings2.verbose) + settings2.unknownFields().size();
    }

    @Override
    public final Object redact(Object obj) {
        DeviceFeaturesDisplay value = (DeviceFeaturesDisplay) obj;
        // Only the unknown fields are cleared; all twelve known values, including host, label and
        // tag, pass through unchanged.
        ByteString unknownFields = ByteString.EMPTY;

        return new DeviceFeaturesDisplay(value.enabled, value.volume, value.muted, value.retries, value.label, value.tag, value.scale, value.host, value.port, value.secure, value.timeout, value.verbose, unknownFields);
    }
}
