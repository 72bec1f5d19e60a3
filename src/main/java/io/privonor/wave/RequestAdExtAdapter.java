/*
 * Wire adapter for AdPlacement, registered under the RequestAdExt type URL, whose four fields are
 * all embedded messages: tag 1 a MintegralRequestAdExt, 2 a QuadStringMessage, 3 a TrackingInfo
 * and 4 an AdPlacementRequest. Each field is encoded, sized, redacted and decoded by that message
 * type's own ADAPTER, so this class only assigns tags and carries unknown fields. No field is
 * required; a message with none of them decodes to an AdPlacement whose four fields are null.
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

public final class RequestAdExtAdapter extends ProtoAdapter {
    public RequestAdExtAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.RequestAdExt", syntax, (Object) null, "ssp/service/v1/request_ad_ext.proto");
    }

    @Override
    public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        AdPlacement adPlacement = (AdPlacement) obj;
        // A null field writes nothing; a present one is written length-delimited, its prefix taken
        // from the nested adapter's encodedSize.
        MintegralRequestAdExt.ADAPTER.encodeWithTag(protoWriter, 1, adPlacement.location);
        QuadStringMessage.ADAPTER.encodeWithTag(protoWriter, 2, adPlacement.timing);
        TrackingInfo.ADAPTER.encodeWithTag(protoWriter, 3, adPlacement.format);
        AdPlacementRequest.ADAPTER.encodeWithTag(protoWriter, 4, adPlacement.metrics);
        protoWriter.writeBytes(adPlacement.unknownFields());
    }

    /**
     * Mirror of the forward encoder for ReverseProtoWriter: unknown fields first, then tags 4 down
     * to 1, so the finished bytes come out in ascending tag order.
     */
    public void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        AdPlacement adPlacement = (AdPlacement) obj;
        reverseProtoWriter.writeBytes(adPlacement.unknownFields());
        AdPlacementRequest.ADAPTER.encodeWithTag(reverseProtoWriter, 4, adPlacement.metrics);
        TrackingInfo.ADAPTER.encodeWithTag(reverseProtoWriter, 3, adPlacement.format);
        QuadStringMessage.ADAPTER.encodeWithTag(reverseProtoWriter, 2, adPlacement.timing);
        MintegralRequestAdExt.ADAPTER.encodeWithTag(reverseProtoWriter, 1, adPlacement.location);
    }

    public int encodedSize(Object obj) {
        AdPlacement adPlacement = (AdPlacement) obj;
        // Must equal the byte count of either encoder, so any change to the tags or adapters above
        // has to be repeated here.
        return adPlacement.unknownFields().size() + MintegralRequestAdExt.ADAPTER.encodedSizeWithTag(1, adPlacement.location) + QuadStringMessage.ADAPTER.encodedSizeWithTag(2, adPlacement.timing) + TrackingInfo.ADAPTER.encodedSizeWithTag(3, adPlacement.format) + AdPlacementRequest.ADAPTER.encodedSizeWithTag(4, adPlacement.metrics);
    }

    /**
     * Redaction recurses: each present nested message goes through its own adapter's redact, a
     * null stays null, and this level's unknown fields are dropped.
     */
    public Object redact(Object obj) {
        AdPlacement adPlacement = (AdPlacement) obj;
        MintegralRequestAdExt deviceInfo = adPlacement.location;
        MintegralRequestAdExt redactedDeviceInfo = deviceInfo != null ? MintegralRequestAdExt.ADAPTER.redact(deviceInfo) : null;
        QuadStringMessage previewAdExt = adPlacement.timing;
        QuadStringMessage redactedPreviewAdExt = previewAdExt != null ? QuadStringMessage.ADAPTER.redact(previewAdExt) : null;
        TrackingInfo trackingIds = adPlacement.format;
        TrackingInfo redactedTrackingIds = trackingIds != null ? TrackingInfo.ADAPTER.redact(trackingIds) : null;
        AdPlacementRequest adPlacementRequest = adPlacement.metrics;
        return new AdPlacement(redactedDeviceInfo, redactedPreviewAdExt, redactedTrackingIds, adPlacementRequest != null ? AdPlacementRequest.ADAPTER.redact(adPlacementRequest) : null, ByteString.EMPTY);
    }

    public Object decode(ProtoReader protoReader) throws IOException {
        long beginMessage = protoReader.beginMessage();
        TrackingInfo trackingIds = null;
        AdPlacementRequest adPlacementRequest = null;
        MintegralRequestAdExt deviceInfo = null;
        QuadStringMessage previewAdExt = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                // Unknown-field bytes can only be collected after the last tag, which is why the
                // result is built here.
                return new AdPlacement(deviceInfo, previewAdExt, trackingIds, adPlacementRequest, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
            // A tag that appears again replaces the earlier decoded message; the two are not
            // merged.
            if (nextTag != 1) {
                if (nextTag != 2) {
                    if (nextTag != 3) {
                        if (nextTag != 4) {
                            // Any tag other than 1 to 4 is kept as an unknown field.
                            protoReader.readUnknownField(nextTag);
                        } else {
                            adPlacementRequest = AdPlacementRequest.ADAPTER.decode(protoReader);
                        }
                    } else {
                        trackingIds = TrackingInfo.ADAPTER.decode(protoReader);
                    }
                } else {
                    previewAdExt = QuadStringMessage.ADAPTER.decode(protoReader);
                }
            } else {
                deviceInfo = MintegralRequestAdExt.ADAPTER.decode(protoReader);
            }
        }
    }
}
