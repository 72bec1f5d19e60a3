/*
 * Serializes and parses AuctionConfigMessage as protobuf with the Wire library over six field
 * numbers: an enum at 1, a repeated string at 2, nested Timestamp, TrackingParameters and AdSlot
 * messages at 3, 4 and 6, and a string at 5. Nested fields delegate to each type's own ADAPTER.
 * Decode treats fields 1, 3 and 4 as required and throws when any of them is missing, while the
 * encode paths write whatever is set and skip nulls. Unknown tags, and enum numbers that
 * AuctionFormat does not define, are kept as unknown fields.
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

public final class TrackRequestAdapter extends ProtoAdapter<AuctionConfigMessage> {
    public TrackRequestAdapter(FieldEncoding fieldEncoding, KClass<AuctionConfigMessage> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/event_tracker.service.v1.TrackRequest", syntax, null, "event_tracker/service/v1/service.proto");
    }

    @Override
    public final int encodedSize(AuctionConfigMessage value) {
        AuctionConfigMessage auctionConfigMessage = value;
        AuctionFormat auctionFormat = auctionConfigMessage.format;
        List<String> list = auctionConfigMessage.dspUrls;
        Timestamp timestamp = auctionConfigMessage.settings;
        TrackingParameters requestBundle2 = auctionConfigMessage.slot;
        String str = auctionConfigMessage.placementId;
        AdSlot adSlot = auctionConfigMessage.meta;
        int encodedSizeWithTag = auctionConfigMessage.unknownFields().size();
        ProtoAdapter<AuctionFormat> protoAdapter = AuctionFormat.ADAPTER;
        ProtoAdapter<String> protoAdapter2 = ProtoAdapter.STRING;
        // The size sums the retained unknown bytes and each field's keyed size, with a null field
        // adding 0. The repeated string adds a key and a length prefix per element, so dspUrls of
        // "ab" and "c" costs (1+1+2) + (1+1+1) = 7 bytes.
        return encodedSizeWithTag + protoAdapter.encodedSizeWithTag(1, auctionFormat) + protoAdapter2.asRepeated().encodedSizeWithTag(2, list) + Timestamp.ADAPTER.encodedSizeWithTag(3, timestamp) + TrackingParameters.ADAPTER.encodedSizeWithTag(4, requestBundle2) + protoAdapter2.encodedSizeWithTag(5, str) + AdSlot.ADAPTER.encodedSizeWithTag(6, adSlot);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, AuctionConfigMessage auctionConfigMessage) throws IOException {
        AuctionConfigMessage value = auctionConfigMessage;
        AuctionFormat.ADAPTER.encodeWithTag(protoWriter, 1, value.format);
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        // Each element of dspUrls is written as its own tag-2 record, in list order; an empty list
        // writes nothing.
        protoAdapter.asRepeated().encodeWithTag(protoWriter, 2, value.dspUrls);
        Timestamp.ADAPTER.encodeWithTag(protoWriter, 3, value.settings);
        TrackingParameters.ADAPTER.encodeWithTag(protoWriter, 4, value.slot);
        protoAdapter.encodeWithTag(protoWriter, 5, value.placementId);
        AdSlot.ADAPTER.encodeWithTag(protoWriter, 6, value.meta);
        // Unknown bytes go last, after all known fields.
        protoWriter.writeBytes(value.unknownFields());
    }

    @Override
    public final AuctionConfigMessage redact(AuctionConfigMessage value) {
        AuctionConfigMessage auctionConfigMessage = value;
        // The nested timestamp and tracking messages are redacted by their own adapters, while
        // meta is redacted only when present. Format, the URL list and placementId are copied as
        // they are, and the unknown bytes are dropped.
        Timestamp timestamp = Timestamp.ADAPTER.redact(auctionConfigMessage.settings);
        TrackingParameters requestBundle2 = TrackingParameters.ADAPTER.redact(auctionConfigMessage.slot);
        AdSlot adSlot = auctionConfigMessage.meta == null ? null : AdSlot.ADAPTER.redact(auctionConfigMessage.meta);
        return new AuctionConfigMessage(auctionConfigMessage.format, auctionConfigMessage.dspUrls, timestamp, requestBundle2, auctionConfigMessage.placementId, adSlot, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, AuctionConfigMessage value) throws IOException {
        // Written back to front, with the unknown bytes first and then tags 6 down to 1, so the
        // finished output has the same order as the forward encode.
        reverseProtoWriter.writeBytes(value.unknownFields());
        AdSlot.ADAPTER.encodeWithTag(reverseProtoWriter, 6, value.meta);
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(reverseProtoWriter, 5, value.placementId);
        TrackingParameters.ADAPTER.encodeWithTag(reverseProtoWriter, 4, value.slot);
        Timestamp.ADAPTER.encodeWithTag(reverseProtoWriter, 3, value.settings);
        protoAdapter.asRepeated().encodeWithTag(reverseProtoWriter, 2, value.dspUrls);
        AuctionFormat.ADAPTER.encodeWithTag(reverseProtoWriter, 1, value.format);
    }

    @Override
    public final AuctionConfigMessage decode(ProtoReader protoReader) throws IOException {
        Object obj = null;
        // Collects tag-2 strings in arrival order and is passed to the message even when it stays
        // empty.
        ArrayList arrayList = new ArrayList();
        long beginMessage = protoReader.beginMessage();
        AuctionFormat auctionFormat = null;
        Timestamp timestamp = null;
        TrackingParameters requestBundle2 = null;
        String str = null;
        AdSlot adSlot = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                ByteString endMessageAndGetUnknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
                // Required fields are checked only after the whole message has been read, and the
                // exception names them event_name, timestamp and tracking.
                if (auctionFormat == null) {
                    throw Internal.missingRequiredFields(auctionFormat, "event_name");
                }
                if (timestamp == null) {
                    throw Internal.missingRequiredFields(timestamp, "timestamp");
                }
                if (requestBundle2 == null) {
                    throw Internal.missingRequiredFields(requestBundle2, "tracking");
                }
                return new AuctionConfigMessage(auctionFormat, arrayList, timestamp, requestBundle2, str, adSlot, endMessageAndGetUnknownFields);
            } else if (nextTag != 1) {
                if (nextTag != 2) {
                    if (nextTag != 3) {
                        if (nextTag != 4) {
                            if (nextTag != 5) {
                                if (nextTag != 6) {
                                    protoReader.readUnknownField(nextTag);
                                } else {
                                    obj = AdSlot.ADAPTER.decode(protoReader);
                                    adSlot = (AdSlot) obj;
                                }
                            } else {
                                obj = ProtoAdapter.STRING.decode(protoReader);
                                str = (String) obj;
                            }
                        } else {
                            obj = TrackingParameters.ADAPTER.decode(protoReader);
                            requestBundle2 = (TrackingParameters) obj;
                        }
                    } else {
                        obj = Timestamp.ADAPTER.decode(protoReader);
                        timestamp = (Timestamp) obj;
                    }
                } else {
                    obj = ProtoAdapter.STRING.decode(protoReader);
                    // Each repeated tag 2 appends rather than replaces, unlike the single-value
                    // fields, where the last occurrence wins.
                    arrayList.add((String) obj);
                }
            } else {
                try {
                    obj = AuctionFormat.ADAPTER.decode(protoReader);
                    auctionFormat = (AuctionFormat) obj;
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                    protoReader.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf(e.value));
                }
            }
        }
    }
}
