/*
 * Converts BidExt messages to and from the protobuf wire format through the Wire runtime. The
 * layout is a repeated string at tag 1, nested AdEvent and CreativeRequest messages at tags 2 and
 * 3, two uint32 values at tags 4 and 5, and a string at tag 6. encodedSize must agree byte for
 * byte with both encode methods. decode rebuilds the message and keeps unrecognised fields so they
 * are written back unchanged, while redact passes nested messages through their own adapters and
 * drops unknown fields.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class BidExtAdapter extends ProtoAdapter<BidExt> {
    public BidExtAdapter(FieldEncoding fieldEncoding, KClass<BidExt> kClass, Syntax syntax) {
        // The type URL and the .proto path passed here identify this message to the Wire runtime.
        super(fieldEncoding, kClass, "type.googleapis.com/third_party.iab.openrtb.v2.BidExt", syntax, null, "third_party/iab/openrtb/v2/ext.proto");
    }

    @Override
    public int encodedSize(BidExt bidExt) {
        // A null field adds nothing, because encodedSizeWithTag returns 0 for null. The tags list
        // adds a key byte and a length prefix per element: for example "a" and "bc" give
        // (1+1+1)+(1+1+2) = 7 bytes.
        int encodedSizeWithTag = CreativeRequest.ADAPTER.encodedSizeWithTag(3, bidExt.request) + AdEvent.ADAPTER.encodedSizeWithTag(2, bidExt.event) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, bidExt.tags);
        // Unknown fields count as their raw byte length because encode copies them verbatim after
        // the known fields.
        return ProtoAdapter.STRING.encodedSizeWithTag(6, bidExt.label) + bidExt.unknownFields().size() + ProtoAdapter.UINT32.encodedSizeWithTag(4, bidExt.firstNumber) + ProtoAdapter.UINT32.encodedSizeWithTag(5, bidExt.secondNumber) + encodedSizeWithTag;
    }

    @Override
    public void encode(ProtoWriter protoWriter, BidExt bidExt) throws IOException {
        // Fields go out in ascending tag order, and encodeWithTag skips null scalars and null
        // messages entirely.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 1, bidExt.tags);
        AdEvent.ADAPTER.encodeWithTag(protoWriter, 2, bidExt.event);
        CreativeRequest.ADAPTER.encodeWithTag(protoWriter, 3, bidExt.request);
        ProtoAdapter<Integer> protoAdapter = ProtoAdapter.UINT32;
        protoAdapter.encodeWithTag(protoWriter, 4, bidExt.firstNumber);
        protoAdapter.encodeWithTag(protoWriter, 5, bidExt.secondNumber);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, bidExt.label);
        // Unknown bytes kept from decoding go last, so a decode-then-encode round trip preserves
        // fields this adapter does not recognise.
        protoWriter.writeBytes(bidExt.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, BidExt bidExt) throws IOException {
        // ReverseProtoWriter builds output from the end backwards. Writing unknown fields first
        // and then tags 6 down to 1 therefore yields the same byte order as the forward encode.
        reverseProtoWriter.writeBytes(bidExt.unknownFields());
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(reverseProtoWriter, 6, bidExt.label);
        ProtoAdapter<Integer> protoAdapter2 = ProtoAdapter.UINT32;
        protoAdapter2.encodeWithTag(reverseProtoWriter, 5, bidExt.secondNumber);
        protoAdapter2.encodeWithTag(reverseProtoWriter, 4, bidExt.firstNumber);
        CreativeRequest.ADAPTER.encodeWithTag(reverseProtoWriter, 3, bidExt.request);
        AdEvent.ADAPTER.encodeWithTag(reverseProtoWriter, 2, bidExt.event);
        protoAdapter.asRepeated().encodeWithTag(reverseProtoWriter, 1, bidExt.tags);
    }

    @Override
    public BidExt decode(ProtoReader protoReader) throws IOException {
        // Collects every tag-1 string in arrival order; repeated occurrences are appended, not
        // overwritten.
        ArrayList arrayList = new ArrayList();
        long beginMessage = protoReader.beginMessage();
        Object obj = null;
        Object obj2 = null;
        Object obj3 = null;
        Object obj4 = null;
        Object obj5 = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            // nextTag returns -1 at the end of the current message. Absent fields stay null, and
            // endMessageAndGetUnknownFields must receive the token from beginMessage.
            if (nextTag == -1) {
                return new BidExt(arrayList, (AdEvent) obj, (CreativeRequest) obj2, (Integer) obj3, (Integer) obj4, (String) obj5, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
            if (nextTag == 1) {
                arrayList.add(ProtoAdapter.STRING.decode(protoReader));
            } else if (nextTag == 2) {
                obj = AdEvent.ADAPTER.decode(protoReader);
            } else if (nextTag == 3) {
                obj2 = CreativeRequest.ADAPTER.decode(protoReader);
            } else if (nextTag == 4) {
                // For these single-valued fields, if a tag appears more than once the last value
                // read wins.
                obj3 = ProtoAdapter.UINT32.decode(protoReader);
            } else if (nextTag == 5) {
                obj4 = ProtoAdapter.UINT32.decode(protoReader);
            } else if (nextTag != 6) {
                // Unrecognised tags are buffered by the reader, not dropped, and come back from
                // endMessageAndGetUnknownFields.
                protoReader.readUnknownField(nextTag);
            } else {
                obj5 = ProtoAdapter.STRING.decode(protoReader);
            }
        }
    }

    @Override
    public BidExt redact(BidExt bidExt) {
        AdEvent adEvent = bidExt.event;
        AdEvent redact = adEvent != null ? AdEvent.ADAPTER.redact(adEvent) : null;
        CreativeRequest creativeRequest = bidExt.request;
        // Tags, numbers and label are kept as they are. Only nested messages pass through their
        // own redact, a null nested message stays null, and unknown fields are replaced by an
        // empty ByteString.
        return new BidExt(bidExt.tags, redact, creativeRequest != null ? CreativeRequest.ADAPTER.redact(creativeRequest) : null, bidExt.firstNumber, bidExt.secondNumber, bidExt.label, ByteString.EMPTY);
    }
}
