/*
 * Wire protobuf adapter that converts LocalizedOffer values to and from the message registered
 * under the Transaction.Product type URL. Encoding writes thirteen tagged fields: twelve string
 * fields, the one at tag 5 repeated, plus an INT64 at tag 12, followed by any unknown fields kept
 * from decoding. The tag numbers and value adapters are repeated in the forward encoder, the
 * reverse encoder, encodedSize and decode, so a field added or renumbered has to change in each of
 * them and in redact's constructor call. Decoding rejects a message without offerId.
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

public final class ProductAdapter extends ProtoAdapter {
    /**
     * Callers supply the field encoding, the LocalizedOffer class and the syntax; the type URL and
     * .proto path are fixed here, and the identity value passed is null.
     */
    public ProductAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/shared.external_events.transaction.v1.Transaction.Product", syntax, (Object) null, "shared/external_events/transaction/v1/transaction.proto");
    }

    /**
     * Writes fields in ascending tag order; Wire's encodeWithTag writes nothing for a null value,
     * so unset optional fields take no bytes.
     */
    @Override
    public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        LocalizedOffer localizedOffer = (LocalizedOffer) obj;
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(protoWriter, 1, localizedOffer.offerId);
        protoAdapter.encodeWithTag(protoWriter, 2, localizedOffer.offerName);
        protoAdapter.encodeWithTag(protoWriter, 3, localizedOffer.offerUrl);
        protoAdapter.encodeWithTag(protoWriter, 4, localizedOffer.deeplinkUrl);
        // asRepeated writes each list element as its own tag-5 record; an empty list writes
        // nothing.
        protoAdapter.asRepeated().encodeWithTag(protoWriter, 5, localizedOffer.promotionalText);
        protoAdapter.encodeWithTag(protoWriter, 6, localizedOffer.price);
        protoAdapter.encodeWithTag(protoWriter, 7, localizedOffer.offerUid);
        protoAdapter.encodeWithTag(protoWriter, 8, localizedOffer.offerKey);
        protoAdapter.encodeWithTag(protoWriter, 9, localizedOffer.expiryTime);
        protoAdapter.encodeWithTag(protoWriter, 10, localizedOffer.createdTime);
        protoAdapter.encodeWithTag(protoWriter, 11, localizedOffer.metaExternal);
        // tag is the only numeric field and uses INT64 varint encoding, so a negative value takes
        // ten bytes.
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 12, localizedOffer.tag);
        protoAdapter.encodeWithTag(protoWriter, 13, localizedOffer.offers);
        // Unknown fields captured during decode are appended after the known ones, so tags this
        // adapter does not handle survive a decode-encode round trip.
        protoWriter.writeBytes(localizedOffer.unknownFields());
    }

    /**
     * ReverseProtoWriter builds output from the end backwards, so the calls run in the opposite
     * order: unknown fields first, then tag 13 down to tag 1, giving the same byte order as the
     * forward encoder.
     */
    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        LocalizedOffer localizedOffer = (LocalizedOffer) obj;
        reverseProtoWriter.writeBytes(localizedOffer.unknownFields());
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(reverseProtoWriter, 13, localizedOffer.offers);
        ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 12, localizedOffer.tag);
        protoAdapter.encodeWithTag(reverseProtoWriter, 11, localizedOffer.metaExternal);
        protoAdapter.encodeWithTag(reverseProtoWriter, 10, localizedOffer.createdTime);
        protoAdapter.encodeWithTag(reverseProtoWriter, 9, localizedOffer.expiryTime);
        protoAdapter.encodeWithTag(reverseProtoWriter, 8, localizedOffer.offerKey);
        protoAdapter.encodeWithTag(reverseProtoWriter, 7, localizedOffer.offerUid);
        protoAdapter.encodeWithTag(reverseProtoWriter, 6, localizedOffer.price);
        protoAdapter.asRepeated().encodeWithTag(reverseProtoWriter, 5, localizedOffer.promotionalText);
        protoAdapter.encodeWithTag(reverseProtoWriter, 4, localizedOffer.deeplinkUrl);
        protoAdapter.encodeWithTag(reverseProtoWriter, 3, localizedOffer.offerUrl);
        protoAdapter.encodeWithTag(reverseProtoWriter, 2, localizedOffer.offerName);
        protoAdapter.encodeWithTag(reverseProtoWriter, 1, localizedOffer.offerId);
    }

    @Override
    public int encodedSize(Object obj) {
        LocalizedOffer localizedOffer = (LocalizedOffer) obj;
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        // Sum of what each encode call produces, tag headers included; it must stay in step with
        // both encoders because Wire uses it for the length prefix when this message is embedded
        // in another.
        return localizedOffer.unknownFields().size() + protoAdapter.encodedSizeWithTag(1, localizedOffer.offerId) + protoAdapter.encodedSizeWithTag(2, localizedOffer.offerName) + protoAdapter.encodedSizeWithTag(3, localizedOffer.offerUrl) + protoAdapter.encodedSizeWithTag(4, localizedOffer.deeplinkUrl) + protoAdapter.asRepeated().encodedSizeWithTag(5, localizedOffer.promotionalText) + protoAdapter.encodedSizeWithTag(6, localizedOffer.price) + protoAdapter.encodedSizeWithTag(7, localizedOffer.offerUid) + protoAdapter.encodedSizeWithTag(8, localizedOffer.offerKey) + protoAdapter.encodedSizeWithTag(9, localizedOffer.expiryTime) + protoAdapter.encodedSizeWithTag(10, localizedOffer.createdTime) + protoAdapter.encodedSizeWithTag(11, localizedOffer.metaExternal) + ProtoAdapter.INT64.encodedSizeWithTag(12, localizedOffer.tag) + protoAdapter.encodedSizeWithTag(13, localizedOffer.offers);
    }

    /**
     * Every known field value is passed through unchanged; only the unknown fields are replaced by
     * ByteString.EMPTY.
     */
    @Override
    public Object redact(Object obj) {
        LocalizedOffer localizedOffer = (LocalizedOffer) obj;
        List promotionalText = localizedOffer.promotionalText;
        return new LocalizedOffer(localizedOffer.offerId, localizedOffer.offerName, localizedOffer.offerUrl, localizedOffer.deeplinkUrl, promotionalText, localizedOffer.price, localizedOffer.offerUid, localizedOffer.offerKey, localizedOffer.expiryTime, localizedOffer.createdTime, localizedOffer.metaExternal, localizedOffer.tag, localizedOffer.offers, ByteString.EMPTY);
    }

    @Override
    public Object decode(ProtoReader protoReader) throws IOException {
        // The token from beginMessage is needed by endMessageAndGetUnknownFields to close this
        // message and collect the bytes of unrecognized tags.
        long beginMessage = protoReader.beginMessage();
        String offerId = null;
        // The repeated field starts as an empty list, so a message with no tag-5 records yields an
        // empty list rather than null; every other field stays null when absent.
        ArrayList promotionalText = new ArrayList();
        Long tag = null;
        String offerName = null;
        String offerUrl = null;
        String deeplinkUrl = null;
        String price = null;
        String offerUid = null;
        String offerKey = null;
        String expiryTime = null;
        String createdTime = null;
        String metaExternal = null;
        String offers = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            // nextTag returns -1 once this message's bytes are used up.
            if (nextTag == -1) {
                ByteString unknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
                // offerId is required: a message lacking tag 1 throws here, reported under the
                // field name product_id.
                if (offerId == null) {
                    throw Internal.missingRequiredFields(offerId, "product_id");
                }
                return new LocalizedOffer(offerId, offerName, offerUrl, deeplinkUrl, promotionalText, price, offerUid, offerKey, expiryTime, createdTime, metaExternal, tag, offers, unknownFields);
            }
            switch (nextTag) {
                case 1:
                    // A singular field that appears more than once is overwritten each time, so
                    // the last occurrence wins.
                    offerId = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 2:
                    offerName = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 3:
                    offerUrl = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 4:
                    deeplinkUrl = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 5:
                    // Each tag-5 record appends one element, keeping wire order.
                    promotionalText.add(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 6:
                    price = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 7:
                    offerUid = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 8:
                    offerKey = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 9:
                    expiryTime = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 10:
                    createdTime = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 11:
                    metaExternal = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 12:
                    tag = ProtoAdapter.INT64.decode(protoReader);
                    break;
                case 13:
                    offers = ProtoAdapter.STRING.decode(protoReader);
                    break;
                default:
                    // Unrecognized tags are skipped but recorded, and end up in the result's
                    // unknownFields.
                    protoReader.readUnknownField(nextTag);
                    break;
            }
        }
    }
}
