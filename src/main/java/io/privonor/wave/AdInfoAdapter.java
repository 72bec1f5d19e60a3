/*
 * Serializes, sizes, parses and redacts AdInfoMessage values for the Wire protobuf runtime.
 * encodedSize, both encode methods and decode must share one tag-to-field mapping, so changing a
 * tag means changing it in all four. decode gathers fields into locals and builds the message only
 * when the reader reports the end of the message. redact rebuilds a message from the same fields
 * with each tracking event redacted and the unknown fields dropped.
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

/**
 * Wire adapter for AdInfoMessage: six string fields on tags 1 to 6 and repeated TrackingEvent entries on
 * tag 7.
 */
public final class AdInfoAdapter extends ProtoAdapter {
    /**
     * The type URL and the proto file path passed to the superclass fix the schema identity; the
     * caller supplies only the field encoding, class and syntax.
     */
    public AdInfoAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/shared.external_events.ad_info.v1.AdInfo", syntax, null, "shared/external_events/ad_info/v1/ad_info.proto");
    }

    @Override
    public final int encodedSize(Object obj) {
        AdInfoMessage adInfoMessage = (AdInfoMessage) obj;
        return TrackingEvent.ADAPTER.asRepeated().encodedSizeWithTag(7, adInfoMessage.events) + ProtoAdapter.STRING.encodedSizeWithTag(6, adInfoMessage.placement) + ProtoAdapter.STRING.encodedSizeWithTag(5, adInfoMessage.bidId) + ProtoAdapter.STRING.encodedSizeWithTag(4, adInfoMessage.creativeId) + ProtoAdapter.STRING.encodedSizeWithTag(3, adInfoMessage.adUnit) + ProtoAdapter.STRING.encodedSizeWithTag(2, adInfoMessage.adNetwork) + ProtoAdapter.STRING.encodedSizeWithTag(1, adInfoMessage.adType) + adInfoMessage.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        AdInfoMessage adInfoMessage = (AdInfoMessage) obj;
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, adInfoMessage.adType);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, adInfoMessage.adNetwork);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, adInfoMessage.adUnit);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, adInfoMessage.creativeId);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, adInfoMessage.bidId);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, adInfoMessage.placement);
        TrackingEvent.ADAPTER.asRepeated().encodeWithTag(protoWriter, 7, adInfoMessage.events);
        protoWriter.writeBytes(adInfoMessage.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        AdInfoMessage adInfoMessage = (AdInfoMessage) obj;
        reverseProtoWriter.writeBytes(adInfoMessage.unknownFields());
        TrackingEvent.ADAPTER.asRepeated().encodeWithTag(reverseProtoWriter, 7, adInfoMessage.events);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 6, adInfoMessage.placement);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 5, adInfoMessage.bidId);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 4, adInfoMessage.creativeId);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 3, adInfoMessage.adUnit);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 2, adInfoMessage.adNetwork);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 1, adInfoMessage.adType);
    }

    @Override
    public final Object decode(ProtoReader protoReader) throws IOException {
        Object objDecode = null;
        Object objDecode2 = null;
        Object objDecode3 = null;
        Object objDecode4 = null;
        Object objDecode5 = null;
        Object objDecode6 = null;
        ArrayList arrayList = new ArrayList();
        // The token from beginMessage must be passed back to endMessageAndGetUnknownFields so the
        // reader closes this message's scope and returns the bytes it collected for unrecognized
        // tags.
        long jBeginMessage = protoReader.beginMessage();
        while (true) {
            int iNextTag = protoReader.nextTag();
            if (iNextTag != -1) {
                switch (iNextTag) {
                    case 1:
                        objDecode = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 2:
                        objDecode2 = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 3:
                        objDecode3 = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 4:
                        objDecode4 = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 5:
                        objDecode5 = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 6:
                        objDecode6 = ProtoAdapter.STRING.decode(protoReader);
                        break;
                    case 7:
                        arrayList.add(TrackingEvent.ADAPTER.decode(protoReader));
                        break;
                    default:
                        // Unrecognized tags are buffered by the reader and come back from
                        // endMessageAndGetUnknownFields, so they survive a later re-encode.
                        protoReader.readUnknownField(iNextTag);
                        break;
                }
            } else {
                return new AdInfoMessage((String) objDecode, (String) objDecode2, (String) objDecode3, (String) objDecode4, (String) objDecode5, (String) objDecode6, arrayList, protoReader.endMessageAndGetUnknownFields(jBeginMessage));
            }
        }
    }

    @Override
    public final Object redact(Object obj) {
        AdInfoMessage adInfoMessage = (AdInfoMessage) obj;
        List redactedEvents = new ArrayList(adInfoMessage.events);
        redactedEvents.replaceAll(e -> TrackingEvent.ADAPTER.redact((TrackingEvent) e));
        ByteString unknownFields = ByteString.EMPTY;
        return new AdInfoMessage(adInfoMessage.adType, adInfoMessage.adNetwork, adInfoMessage.adUnit, adInfoMessage.creativeId, adInfoMessage.bidId, adInfoMessage.placement, redactedEvents, unknownFields);
    }
}
