package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KClass;

import okio.ByteString;

/**
 * Wire adapter for shared.extra.v1.Extra, whose single field at tag 1 is a map of string keys to
 * SharedExtraMessage values.
 */
public final class ExtraAdapter extends ProtoAdapter<ExtraData> {
    /**
     * The map adapter is built on first use and then reused by every encode, size and decode call.
     */
    public final Lazy<ProtoAdapter<Map<String, SharedExtraMessage>>> lazyValueAdapter = LazyKt.lazy(ExtraEntriesAdapterInitializer.INSTANCE);

    public ExtraAdapter(FieldEncoding fieldEncoding, KClass<ExtraData> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/shared.extra.v1.Extra", syntax, null, "shared/extra/v1/extra.proto");
    }

    @Override
    public void encode(ProtoWriter protoWriter, ExtraData extraData) throws IOException {
        lazyValueAdapter.getValue().encodeWithTag(protoWriter, 1, extraData.entries);
        protoWriter.writeBytes(extraData.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, ExtraData extraData) throws IOException {
        // Unknown fields first because the reverse writer emits bytes back to front.
        reverseProtoWriter.writeBytes(extraData.unknownFields());
        this.lazyValueAdapter.getValue().encodeWithTag(reverseProtoWriter, 1, extraData.entries);
    }

    @Override
    public int encodedSize(ExtraData extraData) {
        int size = extraData.unknownFields().size();
        return lazyValueAdapter.getValue().encodedSizeWithTag(1, extraData.entries) + size;
    }

    @Override
    public ExtraData decode(ProtoReader protoReader) throws IOException {
        // LinkedHashMap keeps entries in the order they were read from the wire.
        Map linkedHashMap = new LinkedHashMap();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                return new ExtraData(linkedHashMap, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
            if (nextTag != 1) {
                protoReader.readUnknownField(nextTag);
            } else {
                // Each tag 1 occurrence carries one map entry, so entries are merged; a repeated
                // key keeps the later value.
                linkedHashMap.putAll(lazyValueAdapter.getValue().decode(protoReader));
            }
        }
    }

    @Override
    public ExtraData redact(ExtraData extraData) {
        // Every map value is redacted through its own adapter, and unknown fields are dropped.
        Map<String, SharedExtraMessage> entries = new LinkedHashMap<>(extraData.entries);
        entries.replaceAll((key, value) -> SharedExtraMessage.ADAPTER.redact(value));
        return new ExtraData(entries, ByteString.EMPTY);
    }
}
