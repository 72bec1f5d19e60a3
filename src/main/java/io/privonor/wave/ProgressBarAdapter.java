/*
 * Wire ProtoAdapter for FlagMeasurement messages. These have two optional fields, enabled as a
 * bool under tag 1 and rate as a double under tag 2, plus preserved unknown fields. Forward and
 * reverse encoding, size and decoding all use this mapping. redact keeps both values and drops
 * only the unknown fields.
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

public final class ProgressBarAdapter extends ProtoAdapter {
    public ProgressBarAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.UiOptions.Video.ProgressBar", syntax, (Object) null, "ssp/service/v1/ui_options.proto");
    }

    @Override
    public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        FlagMeasurement flagMeasurement = (FlagMeasurement) obj;
        BOOL.encodeWithTag(protoWriter, 1, flagMeasurement.enabled);
        // encodeWithTag skips null fields; unknown fields go after the known ones.
        DOUBLE.encodeWithTag(protoWriter, 2, flagMeasurement.rate);
        protoWriter.writeBytes(flagMeasurement.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        FlagMeasurement flagMeasurement = (FlagMeasurement) obj;
        // ReverseProtoWriter builds from the end, so this reversed order produces the same bytes
        // as the forward encode.
        reverseProtoWriter.writeBytes(flagMeasurement.unknownFields());
        DOUBLE.encodeWithTag(reverseProtoWriter, 2, flagMeasurement.rate);
        BOOL.encodeWithTag(reverseProtoWriter, 1, flagMeasurement.enabled);
    }

    @Override
    public int encodedSize(Object obj) {
        FlagMeasurement flagMeasurement = (FlagMeasurement) obj;
        int size = flagMeasurement.unknownFields().size();
        ProtoAdapter<Boolean> protoAdapter = BOOL;
        // Example: both fields set and no unknown fields gives 2 bytes for the bool (key plus
        // varint) and 9 for the double (key plus 8 fixed bytes), 11 in all.
        return protoAdapter.encodedSizeWithTag(1, flagMeasurement.enabled) + size + DOUBLE.encodedSizeWithTag(2, flagMeasurement.rate);
    }

    @Override
    public Object decode(ProtoReader protoReader) throws IOException {
        long beginMessage = protoReader.beginMessage();
        Boolean bool = null;
        Double d = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                // Tag -1 marks the end, and the unknown fields collected since beginMessage go
                // into the result. A repeated tag overwrites the earlier value, so the last one
                // wins.
                return new FlagMeasurement(bool, d, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
            if (nextTag == 1) {
                bool = BOOL.decode(protoReader);
            } else if (nextTag != 2) {
                protoReader.readUnknownField(nextTag);
            } else {
                d = DOUBLE.decode(protoReader);
            }
        }
    }

    @Override
    public Object redact(Object obj) {
        FlagMeasurement flagMeasurement = (FlagMeasurement) obj;
        // Neither field holds anything that gets redacted; only unknown fields are cleared.
        return new FlagMeasurement(flagMeasurement.enabled, flagMeasurement.rate, ByteString.EMPTY);
    }
}
