/*
 * Converts EventRecord values to and from the protobuf wire format with Wire, under the type URL
 * for config.service.v1.AdapterConfig. decode walks tags until the message ends, mapping tag 1 to
 * an AdNetwork enum, tags 2 and 3 to strings and tag 4 to a 64-bit integer, and keeps every other
 * tag as unknown field bytes. Both encode methods write the same four tags plus those retained
 * bytes, so a decoded record re-encodes without losing fields it did not recognise, and
 * encodedSize must stay in step with them.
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

public final class AdapterConfigAdapter extends ProtoAdapter {
    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader protoReader) throws IOException {
        // The token from beginMessage must be passed back to endMessageAndGetUnknownFields once
        // nextTag reports -1; that call closes this message and returns the skipped fields.
        long j5 = protoReader.beginMessage();
        // Fields absent from the input stay null, so every field of the resulting record is
        // optional, and a repeated tag keeps only its last value.
        Object adNetwork = null;
        Object objString = null;
        Object objString2 = null;
        Object objLong = null;
        while (true) {
            int i5 = protoReader.nextTag();
            if (i5 == -1) {
                break;
            }
            if (i5 == 1) {
                try {
                    adNetwork = AdNetwork.ADAPTER.decode(protoReader);
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                    protoReader.addUnknownField(i5, FieldEncoding.VARINT, (long) e.value);
                }
            } else if (i5 == 2) {
                objString = ProtoAdapter.STRING.decode(protoReader);
            } else if (i5 == 3) {
                objString2 = ProtoAdapter.STRING.decode(protoReader);
            } else if (i5 != 4) {
                // Tags other than 1 to 4 land here and are buffered rather than rejected; tag 4
                // falls through to the final branch.
                protoReader.readUnknownField(i5);
            } else {
                objLong = ProtoAdapter.INT64.decode(protoReader);
            }
        }
        return new EventRecord((AdNetwork) adNetwork, (String) objString, (String) objString2, (Long) objLong, protoReader.endMessageAndGetUnknownFields(j5));
    }

    public AdapterConfigAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/config.service.v1.AdapterConfig", syntax, null, "config/service/v1/service.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        EventRecord adapterConfig = (EventRecord) obj;
        AdNetwork.ADAPTER.encodeWithTag(protoWriter, 1, adapterConfig.eventType);
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(protoWriter, 2, adapterConfig.eventName);
        protoAdapter.encodeWithTag(protoWriter, 3, adapterConfig.eventSource);
        // Wire's encodeWithTag writes nothing for a null value, so unset fields cost no bytes.
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 4, adapterConfig.timestamp);
        protoWriter.writeBytes(adapterConfig.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object obj) {
        EventRecord adapterConfig = (EventRecord) obj;
        return adapterConfig.unknownFields().size() + AdNetwork.ADAPTER.encodedSizeWithTag(1, adapterConfig.eventType) + ProtoAdapter.STRING.encodedSizeWithTag(2, adapterConfig.eventName) + ProtoAdapter.STRING.encodedSizeWithTag(3, adapterConfig.eventSource) + ProtoAdapter.INT64.encodedSizeWithTag(4, adapterConfig.timestamp);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object obj) {
        EventRecord adapterConfig = (EventRecord) obj;
        // Redaction only drops the retained unknown fields; all four known fields are copied
        // unchanged.
        ByteString unknownFields = ByteString.EMPTY;
        AdNetwork adNetwork = adapterConfig.eventType;
        String name = adapterConfig.eventName;
        String failureReason = adapterConfig.eventSource;
        Long updatedAt = adapterConfig.timestamp;
        return new EventRecord(adNetwork, name, failureReason, updatedAt, unknownFields);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        EventRecord adapterConfig = (EventRecord) obj;
        // ReverseProtoWriter builds its output from the end backwards, so fields are written in
        // the opposite order to encode(ProtoWriter) to give the same bytes: present tags 1 to 4
        // first, unknown bytes last.
        reverseProtoWriter.writeBytes(adapterConfig.unknownFields());
        ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 4, adapterConfig.timestamp);
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(reverseProtoWriter, 3, adapterConfig.eventSource);
        protoAdapter.encodeWithTag(reverseProtoWriter, 2, adapterConfig.eventName);
        AdNetwork.ADAPTER.encodeWithTag(reverseProtoWriter, 1, adapterConfig.eventType);
    }
}
