/*
 * Converts BidResponse values to and from protobuf wire bytes for the Wire runtime, and builds
 * redacted copies. encodedSize, both encode overloads and decode share one tag-to-field map: tags
 * 1 to 7 and 9 to 19, with 18 repeated and 5, 6 and 18 holding enum values. decode gathers fields
 * into locals as tags arrive, then checks the required ones before building the message. Each
 * encode path writes the stored unknown fields, last in the forward writer and first in the
 * reverse one, so a round trip keeps them.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import kotlin.reflect.KClass;

import okio.ByteString;

/**
 * Wire adapter for the BidResponse type URL backed by BidResponse; tag 8 is never written, so on
 * decode it falls into the unknown fields.
 */
public final class BidResponseAdapter extends ProtoAdapter {
    /**
     * Fixes the type URL and the source .proto path reported to Wire; field encoding, class and
     * syntax come from the caller.
     */
    public BidResponseAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
        super(fieldEncoding, type, "type.googleapis.com/ssp.service.v1.BidResponse", syntax, null, "ssp/service/v1/bidding.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object obj) {
        BidResponse value = (BidResponse) obj;
        // The order of the terms does not matter, but each tag and adapter must match the ones
        // encode uses, or a length prefix written for an enclosing message would be wrong. A null
        // field adds zero, and an empty apis list adds zero.
        int size = ByteStringBundle.ADAPTER.encodedSizeWithTag(12, value.deviceInfo) + BidderInfo.ADAPTER.encodedSizeWithTag(11, value.settings) + ProtoAdapter.STRING.encodedSizeWithTag(10, value.label) + ProtoAdapter.STRING.encodedSizeWithTag(9, value.name) + ProtoAdapter.INT32.encodedSizeWithTag(7, value.priority) + BidType.ADAPTER.encodedSizeWithTag(6, value.sourceKind) + ApiFramework.ADAPTER.encodedSizeWithTag(5, value.placement) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.sessionId) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.appId) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.adUnitId) + ProtoAdapter.STRING.encodedSizeWithTag(1, value.placementId) + ProtoAdapter.STRING.encodedSizeWithTag(19, value.token) + ApiFramework.ADAPTER.asRepeated().encodedSizeWithTag(18, value.apis) + ProtoAdapter.INT32.encodedSizeWithTag(17, value.height) + ProtoAdapter.INT32.encodedSizeWithTag(16, value.width) + ProtoAdapter.STRING.encodedSizeWithTag(15, value.locale) + ProtoAdapter.STRING.encodedSizeWithTag(14, value.region) + BidExt.ADAPTER.encodedSizeWithTag(13, value.locationInfo);
        ByteString unknownFields = value.unknownFields();
        // Unknown fields are held as raw bytes, so their length is added as it stands.
        return unknownFields.size() + size;
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter writer, Object obj) throws IOException {
        BidResponse value = (BidResponse) obj;
        ProtoAdapter<String> adapter = ProtoAdapter.STRING;
        // Fields go out in ascending tag order, and null values are skipped; adapter and adapter3
        // are both the string adapter.
        adapter.encodeWithTag(writer, 1, value.placementId);
        adapter.encodeWithTag(writer, 2, value.adUnitId);
        adapter.encodeWithTag(writer, 3, value.appId);
        adapter.encodeWithTag(writer, 4, value.sessionId);
        ApiFramework.ADAPTER.encodeWithTag(writer, 5, value.placement);
        BidType.ADAPTER.encodeWithTag(writer, 6, value.sourceKind);
        ProtoAdapter<Integer> adapter2 = ProtoAdapter.INT32;
        adapter2.encodeWithTag(writer, 7, value.priority);
        ProtoAdapter<String> adapter3 = ProtoAdapter.STRING;
        adapter3.encodeWithTag(writer, 9, value.name);
        adapter3.encodeWithTag(writer, 10, value.label);
        BidderInfo.ADAPTER.encodeWithTag(writer, 11, value.settings);
        ByteStringBundle.ADAPTER.encodeWithTag(writer, 12, value.deviceInfo);
        BidExt.ADAPTER.encodeWithTag(writer, 13, value.locationInfo);
        adapter3.encodeWithTag(writer, 14, value.region);
        adapter3.encodeWithTag(writer, 15, value.locale);
        adapter2.encodeWithTag(writer, 16, value.width);
        adapter2.encodeWithTag(writer, 17, value.height);
        // asRepeated writes each ApiFramework as its own tag-18 entry, so an empty list writes
        // nothing.
        ApiFramework.ADAPTER.asRepeated().encodeWithTag(writer, 18, value.apis);
        adapter3.encodeWithTag(writer, 19, value.token);
        // Unknown fields go last, so re-encoding a decoded message keeps anything decode could not
        // map.
        writer.writeBytes(value.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader reader) throws IOException {
        // Repeated tag 18 collects here across all its occurrences; every other field is a
        // nullable local that a later occurrence of the same tag overwrites, so the last value
        // wins.
        ArrayList apis = new ArrayList();
        // The token from beginMessage must be handed back to endMessageAndGetUnknownFields once
        // nextTag returns -1.
        long beginMessage = reader.beginMessage();
        String placementId = null;
        String adUnitId = null;
        String appId = null;
        String sessionId = null;
        ApiFramework placement = null;
        BidType sourceKind = null;
        Integer priority = null;
        String name = null;
        String label = null;
        BidderInfo settings = null;
        ByteStringBundle deviceInfo = null;
        BidExt locationInfo = null;
        String region = null;
        String locale = null;
        Integer width = null;
        Integer height = null;
        String token = null;
        while (true) {
            // A tag of -1 marks the end of this message's bytes and leads to the required-field
            // checks.
            int nextTag = reader.nextTag();
            if (nextTag != -1) {
                switch (nextTag) {
                    case 1:
                        placementId = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        adUnitId = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        appId = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        sessionId = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 5:
                        // An enum number with no ApiFramework constant is not dropped. It is
                        // stored as a varint unknown field under tag 5 and placement stays null;
                        // for example, a wire value of 99 ends up in unknownFields, and encode
                        // writes it back unchanged.
                        try {
                            placement = ApiFramework.ADAPTER.decode(reader);
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            reader.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf(e.value));
                        }
                        break;
                    case 6:
                        try {
                            // As with tag 5, an unrecognised BidType number is kept as a tag-6
                            // varint unknown field and sourceKind is left null.
                            sourceKind = BidType.ADAPTER.decode(reader);
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            reader.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf(e.value));
                        }
                        break;
                    case 7:
                        priority = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 9:
                        name = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 10:
                        label = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 11:
                        settings = BidderInfo.ADAPTER.decode(reader);
                        break;
                    case 12:
                        deviceInfo = ByteStringBundle.ADAPTER.decode(reader);
                        break;
                    case 13:
                        locationInfo = BidExt.ADAPTER.decode(reader);
                        break;
                    case 14:
                        region = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 15:
                        locale = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 16:
                        width = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 17:
                        height = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 18:
                        try {
                            // tryDecode appends the decoded constant to apis. An unrecognised
                            // number is saved as an unknown tag-18 field instead, so the list
                            // holds only known constants.
                            ApiFramework.ADAPTER.tryDecode(reader, apis);
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            reader.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf(e.value));
                        }
                        break;
                    case 19:
                        token = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Unmapped tags are read into the unknown-fields buffer rather than
                        // rejected.
                        reader.readUnknownField(nextTag);
                        break;
                }
            } else {
                // Required fields are checked only after the whole message is read, in the order
                // id, adm, bid_id, imp_id, bidder, billing. The first null one throws the
                // exception built by missingRequiredFields; for example, a message lacking both
                // adUnitId and name reports adm.
                ByteString unknownFields = reader.endMessageAndGetUnknownFields(beginMessage);
                ProtoAdapter<BidResponse> adapter2 = BidResponse.ADAPTER;
                if (placementId == null) {
                    throw Internal.missingRequiredFields(placementId, "id");
                }
                if (adUnitId == null) {
                    throw Internal.missingRequiredFields(adUnitId, "adm");
                }
                if (name == null) {
                    throw Internal.missingRequiredFields(name, "bid_id");
                }
                if (label == null) {
                    throw Internal.missingRequiredFields(label, "imp_id");
                }
                if (settings == null) {
                    throw Internal.missingRequiredFields(settings, "bidder");
                }
                if (deviceInfo != null) {
                    // Optional fields that never arrived stay null in the result, and apis is
                    // passed even when it is empty.
                    return new BidResponse(placementId, adUnitId, appId, sessionId, placement, sourceKind, priority, name, label, settings, deviceInfo, locationInfo, region, locale, width, height, apis, token, unknownFields);
                }
                throw Internal.missingRequiredFields(deviceInfo, "billing");
            }
        }
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object obj) {
        BidResponse value = (BidResponse) obj;
        // settings and deviceInfo are redacted with no null check because decode requires them,
        // while the optional locationInfo is redacted only when present.
        BidderInfo settings = BidderInfo.ADAPTER.redact(value.settings);
        ByteStringBundle deviceInfo = ByteStringBundle.ADAPTER.redact(value.deviceInfo);
        BidExt locationInfo = value.locationInfo;
        // Strings, numbers, enums and the apis list carry over unchanged, and passing
        // ByteString.EMPTY drops the unknown fields.
        return new BidResponse(value.placementId, value.adUnitId, value.appId, value.sessionId, value.placement, value.sourceKind, value.priority, value.name, value.label, settings, deviceInfo, locationInfo != null ? BidExt.ADAPTER.redact(locationInfo) : null, value.region, value.locale, value.width, value.height, value.apis, value.token, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter writer, Object obj) throws IOException {
        BidResponse value = (BidResponse) obj;
        // ReverseProtoWriter fills its buffer from the end backwards. Writing unknown fields first
        // and then tags in descending order therefore gives the same byte layout as the forward
        // encode: tags 1 to 19 followed by unknown fields.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter<String> adapter = ProtoAdapter.STRING;
        adapter.encodeWithTag(writer, 19, value.token);
        ApiFramework.ADAPTER.asRepeated().encodeWithTag(writer, 18, value.apis);
        ProtoAdapter<Integer> adapter2 = ProtoAdapter.INT32;
        adapter2.encodeWithTag(writer, 17, value.height);
        adapter2.encodeWithTag(writer, 16, value.width);
        ProtoAdapter<String> adapter3 = ProtoAdapter.STRING;
        adapter3.encodeWithTag(writer, 15, value.locale);
        adapter3.encodeWithTag(writer, 14, value.region);
        BidExt.ADAPTER.encodeWithTag(writer, 13, value.locationInfo);
        ByteStringBundle.ADAPTER.encodeWithTag(writer, 12, value.deviceInfo);
        BidderInfo.ADAPTER.encodeWithTag(writer, 11, value.settings);
        adapter3.encodeWithTag(writer, 10, value.label);
        adapter3.encodeWithTag(writer, 9, value.name);
        adapter2.encodeWithTag(writer, 7, value.priority);
        BidType.ADAPTER.encodeWithTag(writer, 6, value.sourceKind);
        ApiFramework.ADAPTER.encodeWithTag(writer, 5, value.placement);
        adapter3.encodeWithTag(writer, 4, value.sessionId);
        adapter3.encodeWithTag(writer, 3, value.appId);
        adapter3.encodeWithTag(writer, 2, value.adUnitId);
        adapter.encodeWithTag(writer, 1, value.placementId);
    }
}
