/*
 * Converts BidderInfo messages to and from protobuf wire format using the Wire runtime. The
 * message has a string name under tag 1 and an AdNetwork enum under tag 2, and any unknown fields
 * are carried through. encodedSize must agree byte for byte with both encode methods. decode
 * rebuilds the message and rejects one that lacks either field. redact keeps both fields but drops
 * the unknown ones.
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

public final class BidderInfoAdapter extends ProtoAdapter<BidderInfo> {
    public BidderInfoAdapter(FieldEncoding fieldEncoding, KClass<BidderInfo> type, Syntax syntax) {
        super(fieldEncoding, type, "type.googleapis.com/shared.bidding.v1.BidderInfo", syntax, null, "shared/bidding/v1/bidding.proto");
    }

    @Override
    public int encodedSize(BidderInfo value) {
        // The total is the unknown-field bytes plus each tagged field. For example, a name of
        // "abc" costs 5 bytes: key byte 10, length byte 3, then the three characters.
        int size = value.unknownFields().size();
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.name);
        size += AdNetwork.ADAPTER.encodedSizeWithTag(2, value.advancedBidding);
        return size;
    }

    @Override
    public void encode(ProtoWriter writer, BidderInfo value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
        AdNetwork.ADAPTER.encodeWithTag(writer, 2, value.advancedBidding);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, BidderInfo value) throws IOException {
        // ReverseProtoWriter fills its buffer back to front. Writing the unknown fields, then tag
        // 2, then tag 1 therefore produces the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields());
        AdNetwork.ADAPTER.encodeWithTag(writer, 2, value.advancedBidding);
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
    }

    @Override
    public BidderInfo decode(ProtoReader reader) throws IOException {
        Object nameValue = null;
        Object advancedBiddingValue = null;
        ProtoReader messageReader = reader;
        // The token returned by beginMessage must be passed to endMessageAndGetUnknownFields to
        // close this nested message.
        long token = messageReader.beginMessage();

        while(true) {
            int tag = messageReader.nextTag();
            switch(tag) {
                // nextTag returns -1 at the end of the message, and only then are both fields
                // checked. A repeated tag therefore simply overwrites the earlier value.
                case -1: {
                    ByteString unknownFields = messageReader.endMessageAndGetUnknownFields(token);
                    String name2 = (String) nameValue;
                    if (name2 == null) {
                        throw Internal.missingRequiredFields(nameValue, "name");
                    } else {
                        AdNetwork advanced_bidding2 = (AdNetwork) advancedBiddingValue;
                        if (advanced_bidding2 == null) {
                            throw Internal.missingRequiredFields(advancedBiddingValue, "advanced_bidding");
                        } else {
                            return new BidderInfo(name2, advanced_bidding2, unknownFields);
                        }
                    }
                }
                case 1:
                    nameValue = ProtoAdapter.STRING.decode(messageReader);
                    break;
                case 2:
                    try {
                        advancedBiddingValue = AdNetwork.ADAPTER.decode(messageReader);
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        // An enum number with no AdNetwork constant is kept as an unknown varint,
                        // so re-encoding preserves it. The field itself stays null, so unless a
                        // later tag 2 holds a known value, the message fails as missing
                        // advanced_bidding.
                        messageReader.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                    }
                    break;
                default:
                    messageReader.readUnknownField(tag);
            }
        }
    }

    @Override
    public BidderInfo redact(BidderInfo value) {
        // Redaction keeps name and advanced_bidding unchanged and discards the unknown fields.
        ByteString unknownFields = ByteString.EMPTY;
        String finalName = value.name;
        AdNetwork finalAdvanced_bidding = value.advancedBidding;
        return new BidderInfo(finalName, finalAdvanced_bidding, unknownFields);
    }
}
