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
 * Wire adapter for the ssp.service.v1.DeviceFeatures.Developer message, with two optional bool
 * fields at tags 1 and 2.
 */
public final class DeveloperFeaturesAdapter extends ProtoAdapter<DeveloperFeatures> {
    public DeveloperFeaturesAdapter(FieldEncoding fieldEncoding, KClass<DeveloperFeatures> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.Developer", syntax, null, "ssp/service/v1/device_features.proto");
    }

    @Override
    public void encode(ProtoWriter protoWriter, DeveloperFeatures developerFeatures) throws IOException {
        Boolean bool = developerFeatures.flagOne;
        ProtoAdapter<Boolean> bool2 = ProtoAdapter.BOOL;
        // A null flag is skipped by encodeWithTag, so an unset field stays absent on the wire
        // instead of being written as false.
        bool2.encodeWithTag(protoWriter, 1, bool);
        bool2.encodeWithTag(protoWriter, 2, developerFeatures.flagTwo);
        protoWriter.writeBytes(developerFeatures.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, DeveloperFeatures developerFeatures) throws IOException {
        // The reverse writer builds the output back to front, so unknown fields go first and tags
        // are written in descending order; the bytes come out in the same order as the forward
        // encode.
        reverseProtoWriter.writeBytes(developerFeatures.unknownFields());
        ProtoAdapter<Boolean> bool = ProtoAdapter.BOOL;
        bool.encodeWithTag(reverseProtoWriter, 2, developerFeatures.flagTwo);
        bool.encodeWithTag(reverseProtoWriter, 1, developerFeatures.flagOne);
    }

    @Override
    public int encodedSize(DeveloperFeatures developerFeatures) {
        int size = developerFeatures.unknownFields().size();
        ProtoAdapter<Boolean> bool = ProtoAdapter.BOOL;
        // Must cover exactly the fields the encoders write, or the length prefix of an enclosing
        // message will be wrong.
        return bool.encodedSizeWithTag(2, developerFeatures.flagTwo) + bool.encodedSizeWithTag(1, developerFeatures.flagOne) + size;
    }

    @Override
    public DeveloperFeatures decode(ProtoReader protoReader) throws IOException {
        long beginMessage = protoReader.beginMessage();
        Boolean bool = null;
        Boolean bool2 = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            // -1 marks the end of this message; tags read until then decide the result, and a
            // repeated tag keeps its last value.
            if (nextTag == -1) {
                return new DeveloperFeatures(bool, bool2, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
            if (nextTag == 1) {
                bool = ProtoAdapter.BOOL.decode(protoReader);
            } else if (nextTag != 2) {
                // Unrecognised tags are kept as unknown fields so they survive a decode and
                // re-encode.
                protoReader.readUnknownField(nextTag);
            } else {
                bool2 = ProtoAdapter.BOOL.decode(protoReader);
            }
        }
    }

    @Override
    public DeveloperFeatures redact(DeveloperFeatures developerFeatures) {
        // Only unknown fields are dropped; neither flag is treated as sensitive.
        return new DeveloperFeatures(developerFeatures.flagOne, developerFeatures.flagTwo, ByteString.EMPTY);
    }
}
