/*
 * Wire ProtoAdapter for PartitionedList, registered under the experiments type URL. Tag 2 is a
 * repeated AdIdentifiers message and tag 3 is a map whose adapter is built lazily. Unknown fields
 * are preserved. Every method touches the map adapter through the same Lazy, so whichever call
 * comes first creates it.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KClass;

import okio.ByteString;

public final class ExperimentsAdapter extends ProtoAdapter {
    /**
     * The map adapter comes from ConsentMapAdapterInitializer on first getValue(), not in the
     * constructor.
     */
    public final Lazy mapAdapter;

    public ExperimentsAdapter(FieldEncoding fieldEncoding, KClass<?> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/shared.experiments.v1.Experiments", syntax, null, "shared/experiments/v1/experiments.proto");
        this.mapAdapter = LazyKt.lazy(ConsentMapAdapterInitializer.INSTANCE);
    }

    @Override
    public final int encodedSize(Object o) {
        PartitionedList value = (PartitionedList) o;
        // The repeated adapter sizes each list element with its own tag 2 header, and the map
        // adapter does the same per entry under tag 3.
        return value.unknownFields().size() + AdIdentifiers.ADAPTER.asRepeated().encodedSizeWithTag(2, value.identifiers) + ((ProtoAdapter) this.mapAdapter.getValue()).encodedSizeWithTag(3, value.entries);
    }

    @Override
    public final void encode(ProtoWriter writer, Object o) throws IOException {
        PartitionedList value = (PartitionedList) o;
        AdIdentifiers.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.identifiers);
        ((ProtoAdapter) this.mapAdapter.getValue()).encodeWithTag(writer, 3, value.entries);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object o) throws IOException {
        // Reverse writing mirrors the forward order: unknown fields, map, then identifiers, so the
        // byte layout matches encode(ProtoWriter).
        PartitionedList value = (PartitionedList) o;
        writer.writeBytes(value.unknownFields());
        ((ProtoAdapter) this.mapAdapter.getValue()).encodeWithTag(writer, 3, value.entries);
        AdIdentifiers.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.identifiers);
    }

    @Override
    public final Object redact(Object o) {
        PartitionedList value = (PartitionedList) o;
        // The list is copied first so that replaceAll redacts each identifier without modifying
        // the input message's list.
        List identifiers = new ArrayList((List) value.identifiers);
        identifiers.replaceAll(e -> ((ProtoAdapter) AdIdentifiers.ADAPTER).redact(e));
        // Map entries are passed on unredacted; only the identifiers are redacted and the unknown
        // fields are cleared.
        return new PartitionedList(identifiers, value.entries, ByteString.EMPTY);
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        // Both accumulators exist before any tag is read, so an empty message yields an empty list
        // and an empty map, never null.
        List arrayList = new ArrayList();
        Map linkedHashMap = new LinkedHashMap();
        long beginMessage = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                return new PartitionedList(arrayList, linkedHashMap, reader.endMessageAndGetUnknownFields(beginMessage));
            } else if (nextTag != 2) {
                if (nextTag != 3) {
                    reader.readUnknownField(nextTag);
                } else {
                    // Each tag 3 occurrence decodes into a map that is merged in, so a later
                    // duplicate key wins. Example: {"a"→1} followed by {"a"→2} leaves {"a"→2}.
                    linkedHashMap.putAll((Map) ((ProtoAdapter) this.mapAdapter.getValue()).decode(reader));
                }
            } else {
                // Each tag 2 occurrence appends one decoded identifier, keeping wire order.
                arrayList.add(AdIdentifiers.ADAPTER.decode(reader));
            }
        }
    }
}
