/*
 * Wire adapter that converts DeviceFeatures.Location messages to and from ConsentFlag. A
 * ConsentFlag holds an optional boolean under tag 1 plus any unknown fields. Decode, both encode
 * paths and encodedSize must all use the same tag and BOOL type, or the value is lost on a round
 * trip.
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

public final class LocationAdapter extends ProtoAdapter {

    public LocationAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.Location", syntax, null, "ssp/service/v1/device_features.proto");
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        long token = reader.beginMessage();
        Boolean enabled = null;
        while (true) {
            int tag = reader.nextTag();
            // nextTag returns -1 at the end of the message; the unknown fields gathered so far are
            // kept so that re-encoding reproduces them.
            if (tag == -1) {
                ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
                return new ConsentFlag(enabled, unknownFields);
            }
            // Any tag other than 1 is skipped but recorded; if tag 1 appears twice, the last value
            // wins.
            if (tag != 1) {
                reader.readUnknownField(tag);
            } else {
                enabled = ProtoAdapter.BOOL.decode(reader);
            }
        }
    }

    @Override
    public final void encode(ProtoWriter writer, Object model) throws IOException {
        ConsentFlag value = (ConsentFlag) model;
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public final int encodedSize(Object model) {
        ConsentFlag value = (ConsentFlag) model;
        return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enabled) + value.unknownFields().size();
    }

    /**
     * Keeps enabled and drops only the unknown bytes.
     */
    @Override
    public final Object redact(Object model) {
        ConsentFlag value = (ConsentFlag) model;

        return new ConsentFlag(value.enabled, ByteString.EMPTY);
    }

    /**
     * ReverseProtoWriter fills its output from the back, so writing the unknown fields first
     * places them after field 1, as the forward encode does.
     */
    @Override
    public final void encode(ReverseProtoWriter writer, Object model) throws IOException {
        ConsentFlag value = (ConsentFlag) model;
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled);
    }
}
