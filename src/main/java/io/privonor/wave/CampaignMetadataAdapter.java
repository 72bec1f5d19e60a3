/*
 * Converts the CampaignMetadata message to and from protobuf bytes for the Wire runtime. Wire
 * calls decode to read a record, encodedSize and then encode with a ProtoWriter (or encode with a
 * ReverseProtoWriter) to write one, and redact to get a copy. The twelve known fields sit on tags
 * 1 to 6, 8 and 11 to 15. Any other tag is kept as unknown bytes and written back after the known
 * fields, so a decode followed by an encode keeps data this adapter does not model.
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

import kotlin.reflect.KClass;

import okio.ByteString;

/**
 * Holds no fields of its own; each method casts its Object argument to CampaignMetadata, so
 * passing any other type fails with ClassCastException.
 */
public final class CampaignMetadataAdapter extends ProtoAdapter {
    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader protoReader) throws IOException {
        // Each value starts as null, so a tag absent from the input stays null in the result; a
        // tag seen more than once keeps only its last value, because each read overwrites the
        // variable.
        Object userImpressions = null;
        Object userClicks = null;
        Object userInstalls = null;
        Object abtAudience = null;
        Object walletGamesBalance = null;
        Object walletStoreBalance = null;
        Object adjustAdid = null;
        Object campaignRewardCoinsCpm = null;
        Object campaignSwipe = null;
        Object campaignPreview = null;
        Object campaignName = null;
        Object campaignRewardEurCpm = null;
        // The token returned here must be handed back to endMessageAndGetUnknownFields once
        // nextTag reports -1; that call closes this message and yields the bytes of every tag that
        // was skipped.
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                ByteString unknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
                Object adapter = CampaignMetadata.ADAPTER;
                Long userImpressionsValue = (Long) userImpressions;
                // user_impressions is the only required field
                if (userImpressionsValue == null) {
                    // Throws when no tag 1 was read, even if every other field is present; without
                    // this check the unboxing two lines below would fail with a
                    // NullPointerException instead of an error naming user_impressions.
                    throw Internal.missingRequiredFields(userImpressions, "user_impressions");
                }
                long longValue = userImpressionsValue.longValue();
                // Tags 11 to 15 are passed as swipe, preview, name, EUR CPM, coins CPM, an order
                // that differs from the locals declared above; redact uses the same order, so a
                // new field must be placed consistently in both calls.
                return new CampaignMetadata(longValue, (Long) userClicks, (Long) userInstalls, (Boolean) abtAudience, (Long) walletGamesBalance, (Long) walletStoreBalance, (String) adjustAdid, (Long) campaignSwipe, (Boolean) campaignPreview, (String) campaignName, (Double) campaignRewardEurCpm, (Long) campaignRewardCoinsCpm, unknownFields);
            } else if (nextTag != 1) {
                if (nextTag != 2) {
                    if (nextTag != 3) {
                        if (nextTag != 4) {
                            if (nextTag != 5) {
                                if (nextTag != 6) {
                                    if (nextTag != 8) {
                                        switch (nextTag) {
                                            case 11:
                                                campaignSwipe = ProtoAdapter.INT64.decode(protoReader);
                                                break;
                                            case 12:
                                                campaignPreview = ProtoAdapter.BOOL.decode(protoReader);
                                                break;
                                            case 13:
                                                campaignName = ProtoAdapter.STRING.decode(protoReader);
                                                break;
                                            case 14:
                                                // DOUBLE reads a fixed 64-bit value rather than a
                                                // varint, so this field always occupies eight bytes
                                                // after its key.
                                                campaignRewardEurCpm = ProtoAdapter.DOUBLE.decode(protoReader);
                                                break;
                                            case 15:
                                                campaignRewardCoinsCpm = ProtoAdapter.INT64.decode(protoReader);
                                                break;
                                            default:
                                                // readUnknownField keeps the field's bytes in the
                                                // reader's unknown-field buffer instead of dropping
                                                // them; endMessageAndGetUnknownFields returns them
                                                // when the message ends.
                                                protoReader.readUnknownField(nextTag);
                                                break;
                                        }
                                    } else {
                                        adjustAdid = ProtoAdapter.STRING.decode(protoReader);
                                    }
                                } else {
                                    walletStoreBalance = ProtoAdapter.INT64.decode(protoReader);
                                }
                            } else {
                                walletGamesBalance = ProtoAdapter.INT64.decode(protoReader);
                            }
                        } else {
                            abtAudience = ProtoAdapter.BOOL.decode(protoReader);
                        }
                    } else {
                        userInstalls = ProtoAdapter.INT64.decode(protoReader);
                    }
                } else {
                    userClicks = ProtoAdapter.INT64.decode(protoReader);
                }
            } else {
                userImpressions = ProtoAdapter.INT64.decode(protoReader);
            }
        }
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        CampaignMetadata campaignMetadata = (CampaignMetadata) obj;
        // Fields go out in ascending tag order. userImpressions is a primitive, so it is boxed and
        // always written, 0 included; the other values are nullable, and encodeWithTag writes
        // nothing for null.
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 1, Long.valueOf(campaignMetadata.userImpressions));
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 2, campaignMetadata.userClicks);
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 3, campaignMetadata.userInstalls);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 4, campaignMetadata.abtAudience);
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 5, campaignMetadata.walletGamesBalance);
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 6, campaignMetadata.walletStoreBalance);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, campaignMetadata.adjustAdid);
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 11, campaignMetadata.campaignSwipe);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 12, campaignMetadata.campaignPreview);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 13, campaignMetadata.campaignName);
        ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 14, campaignMetadata.campaignRewardEurCpm);
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 15, campaignMetadata.campaignRewardCoinsCpm);
        // Unknown bytes from decode are appended after every known field, so their original
        // position among the known tags is not kept.
        protoWriter.writeBytes(campaignMetadata.unknownFields());
    }

    /**
     * Passes the type URL used when this message is packed into an Any, the .proto path, and null
     * as the identity value.
     */
    public CampaignMetadataAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/third_party.iab.openrtb.v2.PrivonorExt.CampaignMetadata", syntax, (Object) null, "third_party/iab/openrtb/v2/ext.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object obj) {
        CampaignMetadata campaignMetadata = (CampaignMetadata) obj;
        // Must add up to exactly the bytes encode writes, because a caller sizing a length prefix
        // relies on it. Example: campaignRewardEurCpm on tag 14 costs 9 bytes (one key byte plus
        // an 8-byte double), campaignName "abc" on tag 13 costs 5 bytes (key, length 3, three
        // characters), and a null field adds 0.
        return ProtoAdapter.INT64.encodedSizeWithTag(15, campaignMetadata.campaignRewardCoinsCpm) + ProtoAdapter.DOUBLE.encodedSizeWithTag(14, campaignMetadata.campaignRewardEurCpm) + ProtoAdapter.STRING.encodedSizeWithTag(13, campaignMetadata.campaignName) + ProtoAdapter.BOOL.encodedSizeWithTag(12, campaignMetadata.campaignPreview) + ProtoAdapter.INT64.encodedSizeWithTag(11, campaignMetadata.campaignSwipe) + ProtoAdapter.STRING.encodedSizeWithTag(8, campaignMetadata.adjustAdid) + ProtoAdapter.INT64.encodedSizeWithTag(6, campaignMetadata.walletStoreBalance) + ProtoAdapter.INT64.encodedSizeWithTag(5, campaignMetadata.walletGamesBalance) + ProtoAdapter.BOOL.encodedSizeWithTag(4, campaignMetadata.abtAudience) + ProtoAdapter.INT64.encodedSizeWithTag(3, campaignMetadata.userInstalls) + ProtoAdapter.INT64.encodedSizeWithTag(2, campaignMetadata.userClicks) + ProtoAdapter.INT64.encodedSizeWithTag(1, Long.valueOf(campaignMetadata.userImpressions)) + campaignMetadata.unknownFields().size();
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object obj) {
        CampaignMetadata campaignMetadata = (CampaignMetadata) obj;
        // Copies all twelve fields unchanged and drops only the unknown bytes; none of these
        // fields is blanked out.
        return new CampaignMetadata(campaignMetadata.userImpressions, campaignMetadata.userClicks, campaignMetadata.userInstalls, campaignMetadata.abtAudience, campaignMetadata.walletGamesBalance, campaignMetadata.walletStoreBalance, campaignMetadata.adjustAdid, campaignMetadata.campaignSwipe, campaignMetadata.campaignPreview, campaignMetadata.campaignName, campaignMetadata.campaignRewardEurCpm, campaignMetadata.campaignRewardCoinsCpm, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        CampaignMetadata campaignMetadata = (CampaignMetadata) obj;
        // ReverseProtoWriter fills its buffer from the end, so the calls run in the reverse order
        // of encode. Writing the unknown bytes first and tag 1 last yields the same layout as the
        // forward encode: tag 1 at the front and the unknown bytes at the back.
        reverseProtoWriter.writeBytes(campaignMetadata.unknownFields());
        ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 15, campaignMetadata.campaignRewardCoinsCpm);
        ProtoAdapter.DOUBLE.encodeWithTag(reverseProtoWriter, 14, campaignMetadata.campaignRewardEurCpm);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 13, campaignMetadata.campaignName);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 12, campaignMetadata.campaignPreview);
        ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 11, campaignMetadata.campaignSwipe);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 8, campaignMetadata.adjustAdid);
        ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 6, campaignMetadata.walletStoreBalance);
        ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 5, campaignMetadata.walletGamesBalance);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 4, campaignMetadata.abtAudience);
        ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 3, campaignMetadata.userInstalls);
        ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 2, campaignMetadata.userClicks);
        // Written last so that it lands first in the output, matching the forward encode.
        ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 1, Long.valueOf(campaignMetadata.userImpressions));
    }
}
