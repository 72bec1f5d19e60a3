/*
 * Converts EventCollectionConfig messages to and from protobuf bytes with Wire, using two repeated
 * fields: enum values under tag 1 and nested NetworkList messages under tag 2. The forward
 * encoder, the reverse encoder and encodedSize cover the same fields, so the sizes used for
 * enclosing length prefixes match the bytes written. Decoding gathers both lists and keeps
 * unrecognised data as unknown fields. Redaction drops those unknown fields and redacts each
 * nested message.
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
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class AdLoggerConfigAdapter extends ProtoAdapter {
    public AdLoggerConfigAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // The type URL and source path given to Wire name the message
        // config.service.v1.AdLoggerConfig, while the Java value it builds is
        // EventCollectionConfig.
        super(fieldEncoding, kClass, "type.googleapis.com/config.service.v1.AdLoggerConfig", syntax, null, "config/service/v1/service.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        EventCollectionConfig value = (EventCollectionConfig) obj;
        AdLoggerRule.ADAPTER.asRepeated().encodeWithTag(protoWriter, 1, value.enabledEventTypes);
        NetworkList.ADAPTER.asRepeated().encodeWithTag(protoWriter, 2, value.collectionRules);
        protoWriter.writeBytes(value.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object obj) {
        EventCollectionConfig value = (EventCollectionConfig) obj;
        return AdLoggerRule.ADAPTER.asRepeated().encodedSizeWithTag(1, value.enabledEventTypes) + ((NetworkList.ADAPTER.asRepeated().encodedSizeWithTag(2, value.collectionRules) + value.unknownFields().size()) * 1);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object obj) {
        EventCollectionConfig value = (EventCollectionConfig) obj;
        List collectionRules = new ArrayList(value.collectionRules);
        // Each nested rule is redacted in a fresh copy, so the caller's list is left unchanged;
        // the enum entries need no redaction and pass through as they are.
        collectionRules.replaceAll(e -> ((ProtoAdapter) NetworkList.ADAPTER).redact(e));
        return new EventCollectionConfig(value.enabledEventTypes, collectionRules, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        EventCollectionConfig value = (EventCollectionConfig) obj;
        // ReverseProtoWriter builds output from the end backwards. Writing unknown bytes first
        // puts them last, and writing tag 2 before tag 1 gives the same layout as the forward
        // encoder.
        reverseProtoWriter.writeBytes(value.unknownFields());
        NetworkList.ADAPTER.asRepeated().encodeWithTag(reverseProtoWriter, 2, value.collectionRules);
        AdLoggerRule.ADAPTER.asRepeated().encodeWithTag(reverseProtoWriter, 1, value.enabledEventTypes);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader protoReader) throws IOException {
        ArrayList enabledEventTypes = new ArrayList();
        ArrayList collectionRules = new ArrayList();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            // A tag of -1 marks the end of this message.
            if (nextTag != -1) {
                if (nextTag != 1) {
                    if (nextTag != 2) {
                        // Unrecognised tags are buffered so they survive a decode followed by a
                        // re-encode.
                        protoReader.readUnknownField(nextTag);
                    } else {
                        collectionRules.add(NetworkList.ADAPTER.decode(protoReader));
                    }
                } else {
                    // An enum number the adapter does not know is not added to the list. It is
                    // kept as an unknown varint under tag 1 instead, so a value of 9 with no
                    // matching constant reappears after the known fields on re-encode.
                    try {
                        AdLoggerRule.ADAPTER.tryDecode(protoReader, enabledEventTypes);
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        protoReader.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf(e.value));
                    }
                }
            } else {
                return new EventCollectionConfig(enabledEventTypes, collectionRules, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
        }
    }
}
