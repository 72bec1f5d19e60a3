/*
 * Converts ClickTrackingInfo to and from protobuf wire format for the Wire library. Field 1 is the
 * string name, held in the tag property, and field 2 is the ExperimentGroup enum, held in status.
 * decode reads tags until the end marker, keeps unrecognized tags and enum numbers as unknown
 * fields, and then requires both fields. Both encode paths write the same two fields plus the
 * stored unknown bytes, encodedSize adds up their sizes, and redact copies the message without its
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
import java.lang.reflect.InvocationTargetException;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class ClickTrackingInfoAdapter extends ProtoAdapter {
    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader protoReader) throws IOException {
        long beginMessage = protoReader.beginMessage();
        Object name = null;
        Object group = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag != -1) {
                if (nextTag != 1) {
                    if (nextTag != 2) {
                        // Any other tag is kept as an unknown field, so it survives a decode
                        // followed by a re-encode.
                        protoReader.readUnknownField(nextTag);
                    } else {
                        try {
                            group = ExperimentGroup.ADAPTER.decode(protoReader);
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An enum number with no matching constant is stored as a varint
                            // unknown field under tag 2 and leaves group null, so such a message
                            // fails the required check below.
                            protoReader.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                        }
                    }
                } else {
                    name = ProtoAdapter.STRING.decode(protoReader);
                }
            } else {
                ByteString endMessageAndGetUnknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
                ClickTrackingInfo.ADAPTER.getClass();
                String str = (String) name;
                // Both fields are required: a missing name is reported first, and a missing group
                // is reported only when a name is present.
                if (str != null) {
                    ExperimentGroup experimentGroup = (ExperimentGroup) group;
                    if (experimentGroup != null) {
                        return new ClickTrackingInfo(str, experimentGroup, endMessageAndGetUnknownFields);
                    }
                    throw Internal.missingRequiredFields(group, "group");
                }
                throw Internal.missingRequiredFields(name, "name");
            }
        }
    }

    public ClickTrackingInfoAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // Registers the type URL and source proto path that the Wire runtime reports for this
        // message type.
        super(fieldEncoding, kClass, "type.googleapis.com/shared.experiment.v1.Experiment", syntax, null, "shared/experiment/v1/experiment.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        ClickTrackingInfo clickTrackingInfo = (ClickTrackingInfo) obj;
        // The forward writer emits the fields in tag order and then appends the preserved unknown
        // bytes.
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, clickTrackingInfo.tag);
        ExperimentGroup.ADAPTER.encodeWithTag(protoWriter, 2, clickTrackingInfo.status);
        protoWriter.writeBytes(clickTrackingInfo.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object obj) {
        ClickTrackingInfo clickTrackingInfo = (ClickTrackingInfo) obj;
        // Each term includes the tag and any length prefix; for example, a name of "abc" costs 1
        // tag byte + 1 length byte + 3 bytes = 5.
        return ExperimentGroup.ADAPTER.encodedSizeWithTag(2, clickTrackingInfo.status) + ProtoAdapter.STRING.encodedSizeWithTag(1, clickTrackingInfo.tag) + clickTrackingInfo.unknownFields().size();
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object obj) {
        ClickTrackingInfo clickTrackingInfo = (ClickTrackingInfo) obj;
        // Both fields are copied as they are; only the unknown fields are replaced with empty
        // bytes.
        ByteString byteString = ByteString.EMPTY;
        String str = clickTrackingInfo.tag;
        ExperimentGroup experimentGroup = clickTrackingInfo.status;
        return new ClickTrackingInfo(str, experimentGroup, byteString);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        ClickTrackingInfo clickTrackingInfo = (ClickTrackingInfo) obj;
        // ReverseProtoWriter builds its output back to front, so writing the unknown bytes, then
        // tag 2, then tag 1 gives the same byte order as the forward encode.
        reverseProtoWriter.writeBytes(clickTrackingInfo.unknownFields());
        ExperimentGroup.ADAPTER.encodeWithTag(reverseProtoWriter, 2, clickTrackingInfo.status);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 1, clickTrackingInfo.tag);
    }
}
