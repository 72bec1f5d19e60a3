/*
 * Reads and writes a record as protobuf through the Wire runtime, producing SettingsMessage
 * objects with a string id on tag 1, a map on tag 3 and five booleans on tags 2 and 4 to 7. The
 * map field goes through a separate adapter that is created lazily and shared by decode, both
 * encode methods and encodedSize. All other tags are kept as unknown bytes and written after the
 * known fields.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KClass;

import okio.ByteString;

public final class ConsentAdapter extends ProtoAdapter {
    /**
     * Built on the first getValue call from ConsentMapAdapterInitializer; Kotlin's default lazy
     * synchronizes that first call, and every later call returns the same adapter.
     */
    public final Lazy mapAdapter = LazyKt.lazy(ConsentMapAdapterInitializer.INSTANCE);

    public ConsentAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.Consent", syntax, (Object) null, "ssp/service/v1/consent.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader protoReader) throws IOException {
        Object id = null;
        Object flagB = null;
        Object flagC = null;
        Object flagD = null;
        Object flagE = null;
        Object flagF = null;
        // Map entries gather here across the loop, so repeated tag-3 records merge; putAll lets a
        // later record replace an earlier value for the same key while the key keeps its first
        // position.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                // No field is required: absent tags give null values and an empty, not null, map.
                return new SettingsMessage((String) id, (Boolean) flagB, linkedHashMap, (Boolean) flagC, (Boolean) flagD, (Boolean) flagE, (Boolean) flagF, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
            if (nextTag == 1) {
                id = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 2) {
                flagB = ProtoAdapter.BOOL.decode(protoReader);
            } else if (nextTag == 3) {
                linkedHashMap.putAll((Map) ((ProtoAdapter) mapAdapter.getValue()).decode(protoReader));
            } else if (nextTag == 4) {
                flagC = ProtoAdapter.BOOL.decode(protoReader);
            } else if (nextTag == 5) {
                flagD = ProtoAdapter.BOOL.decode(protoReader);
            } else if (nextTag == 6) {
                flagE = ProtoAdapter.BOOL.decode(protoReader);
            } else if (nextTag != 7) {
                protoReader.readUnknownField(nextTag);
            } else {
                flagF = ProtoAdapter.BOOL.decode(protoReader);
            }
        }
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        SettingsMessage consent = (SettingsMessage) obj;
        // Tags go out in ascending order 1 to 7, null values are skipped, and the unknown bytes
        // come last.
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, consent.id);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 2, consent.flagB);
        ((ProtoAdapter) mapAdapter.getValue()).encodeWithTag(protoWriter, 3, consent.additionalVendors);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 4, consent.flagC);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 5, consent.flagD);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 6, consent.flagE);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 7, consent.flagF);
        protoWriter.writeBytes(consent.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object obj) {
        SettingsMessage consent = (SettingsMessage) obj;
        // Sums the same seven fields as encode plus the unknown bytes; the map's size comes from
        // the same lazy adapter, so it matches what that adapter writes.
        return ProtoAdapter.BOOL.encodedSizeWithTag(7, consent.flagF) + ProtoAdapter.BOOL.encodedSizeWithTag(6, consent.flagE) + ProtoAdapter.BOOL.encodedSizeWithTag(5, consent.flagD) + ProtoAdapter.BOOL.encodedSizeWithTag(4, consent.flagC) + ((ProtoAdapter) mapAdapter.getValue()).encodedSizeWithTag(3, consent.additionalVendors) + ProtoAdapter.BOOL.encodedSizeWithTag(2, consent.flagB) + ProtoAdapter.STRING.encodedSizeWithTag(1, consent.id) + consent.unknownFields().size();
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object obj) {
        SettingsMessage consent = (SettingsMessage) obj;
        // Passes flagC, flagD, flagE and ByteString.EMPTY to copy, whose result is returned as the
        // redacted value.
        return consent.copy(consent.flagC, consent.flagD, consent.flagE, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        SettingsMessage consent = (SettingsMessage) obj;
        // Runs in the reverse order of the forward encode because ReverseProtoWriter prepends: the
        // unknown bytes written first end up last, and tag 1 written last ends up first.
        reverseProtoWriter.writeBytes(consent.unknownFields());
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 7, consent.flagF);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 6, consent.flagE);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 5, consent.flagD);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 4, consent.flagC);
        ((ProtoAdapter) mapAdapter.getValue()).encodeWithTag(reverseProtoWriter, 3, consent.additionalVendors);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 2, consent.flagB);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 1, consent.id);
    }
}
