/*
 * Encodes and decodes the Placement message with Wire, registered under the DeviceFeatures.OS type
 * URL. Tags 1 to 6 map to appId, placementId, requestId, priority, bidToken and currency. All of
 * these are strings except priority, which is an int32. The forward and reverse encoders, the size
 * calculation and the decoder must agree on that mapping, and unknown fields are carried through
 * decode and encode.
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

public final class DeviceFeaturesOsAdapter extends ProtoAdapter<Placement> {
    public DeviceFeaturesOsAdapter(FieldEncoding fieldEncoding, KClass<Placement> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.OS", syntax, null, "ssp/service/v1/device_features.proto");
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Placement placement) throws IOException {
        // One STRING adapter serves the five string fields, and a null field writes nothing.
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(protoWriter, 1, placement.appId);
        protoAdapter.encodeWithTag(protoWriter, 2, placement.placementId);
        protoAdapter.encodeWithTag(protoWriter, 3, placement.requestId);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, placement.priority);
        protoAdapter.encodeWithTag(protoWriter, 5, placement.bidToken);
        protoAdapter.encodeWithTag(protoWriter, 6, placement.currency);
        // Unknown fields follow the known ones, so fields this schema does not define are
        // reproduced.
        protoWriter.writeBytes(placement.unknownFields());
    }

    @Override
    public final int encodedSize(Placement placement) {
        // This running total must match encode byte for byte. It starts with the unknown bytes,
        // then adds each tagged field in turn, with null fields adding zero.
        int size = placement.unknownFields().size();
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        int withName = protoAdapter.encodedSizeWithTag(1, placement.appId) + size;
        int withVersion = protoAdapter.encodedSizeWithTag(2, placement.placementId) + withName;
        int withBuild = protoAdapter.encodedSizeWithTag(3, placement.requestId) + withVersion;
        int withApiLevel = ProtoAdapter.INT32.encodedSizeWithTag(4, placement.priority) + withBuild;
        int withCodename = protoAdapter.encodedSizeWithTag(5, placement.bidToken) + withApiLevel;
        return protoAdapter.encodedSizeWithTag(6, placement.currency) + withCodename;
    }

    @Override
    public final Placement redact(Placement placement) {
        // Every known field is copied unchanged. Only the unknown fields are cleared.
        return new Placement(placement.appId, placement.placementId, placement.requestId, placement.priority, placement.bidToken, placement.currency, ByteString.EMPTY);
    }

    @Override
    public final void encode(ReverseProtoWriter reverseWriter, Placement value) throws IOException {
        // Reverse writing prepends, so unknown fields come first and tags run from 6 down to 1,
        // which produces the same layout as the forward encoder.
        reverseWriter.writeBytes(value.unknownFields());
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(reverseWriter, 6, value.currency);
        protoAdapter.encodeWithTag(reverseWriter, 5, value.bidToken);
        ProtoAdapter.INT32.encodeWithTag(reverseWriter, 4, value.priority);
        protoAdapter.encodeWithTag(reverseWriter, 3, value.requestId);
        protoAdapter.encodeWithTag(reverseWriter, 2, value.placementId);
        protoAdapter.encodeWithTag(reverseWriter, 1, value.appId);
    }

    @Override
    public final Placement decode(ProtoReader reader) throws IOException {
        long messageToken = reader.beginMessage();
        // The decode locals keep their own names but map by tag: name to appId, version to
        // placementId, build to requestId, apiLevel to priority, codename to bidToken and locale
        // to currency.
        String name = null;
        String version = null;
        String build = null;
        Integer apiLevel = null;
        String codename = null;
        String locale = null;
        while (true) {
            int tag = reader.nextTag();
            // A -1 tag marks the end of this message. No field is required, so an empty message
            // decodes to a Placement with all fields null.
            if (tag != -1) {
                switch (tag) {
                    case 1:
                        name = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        version = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        build = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        apiLevel = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 5:
                        codename = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 6:
                        locale = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Unknown tags are buffered here and returned by
                        // endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                        break;
                }
            } else {
                return new Placement(name, version, build, apiLevel, codename, locale, reader.endMessageAndGetUnknownFields(messageToken));
            }
        }
    }
}
