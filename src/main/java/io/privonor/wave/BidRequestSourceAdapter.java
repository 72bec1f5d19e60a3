/*
 * Converts Offer values to and from protobuf bytes via Wire, registered under the OpenRTB
 * BidRequest.Source type URL. decode maps tag 1 to an unsigned 32-bit integer, tags 2 and 3 to
 * strings and tag 4 to a nested LabeledNode message read by that type's own adapter, and buffers
 * all other tags as unknown fields. The forward and reverse encoders emit the same fields in
 * opposite call order, and redact recurses into the nested message.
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

public final class BidRequestSourceAdapter extends ProtoAdapter {
    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader protoReader) throws IOException {
        Object objString = null;
        long j5 = protoReader.beginMessage();
        Object objString2 = null;
        Object objString3 = null;
        Object objNode = null;
        while (true) {
            int i5 = protoReader.nextTag();
            if (i5 == -1) {
                break;
            }
            if (i5 == 1) {
                // UINT32 yields a Java Integer, so a value above Integer.MAX_VALUE, such as
                // 3000000000, comes back as the negative int -1294967296.
                objString = ProtoAdapter.UINT32.decode(protoReader);
            } else if (i5 == 2) {
                objString2 = ProtoAdapter.STRING.decode(protoReader);
            } else if (i5 == 3) {
                objString3 = ProtoAdapter.STRING.decode(protoReader);
            } else if (i5 != 4) {
                protoReader.readUnknownField(i5);
            } else {
                // The nested message is read by LabeledNode's adapter, which consumes only this
                // field's length-delimited bytes before the loop continues with the next tag.
                objNode = LabeledNode.ADAPTER.decode(protoReader);
            }
        }
        // Fields that never appeared are passed as null.
        return new Offer((Integer) objString, (String) objString2, (String) objString3, (LabeledNode) objNode, protoReader.endMessageAndGetUnknownFields(j5));
    }

    public BidRequestSourceAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest.Source", syntax, null, "third_party/iab/openrtb/v2/core.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        Offer source = (Offer) obj;
        ProtoAdapter.UINT32.encodeWithTag(protoWriter, 1, source.id);
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(protoWriter, 2, source.title);
        protoAdapter.encodeWithTag(protoWriter, 3, source.link);
        LabeledNode.ADAPTER.encodeWithTag(protoWriter, 4, source.category);
        protoWriter.writeBytes(source.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object obj) {
        Offer source = (Offer) obj;
        return source.unknownFields().size() + ProtoAdapter.UINT32.encodedSizeWithTag(1, source.id) + ProtoAdapter.STRING.encodedSizeWithTag(2, source.title) + ProtoAdapter.STRING.encodedSizeWithTag(3, source.link) + LabeledNode.ADAPTER.encodedSizeWithTag(4, source.category);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object obj) {
        Offer source = (Offer) obj;
        LabeledNode product = source.category;
        // The nested message is redacted through its own adapter when present, so LabeledNode's
        // redaction rules apply as well; a null category stays null.
        LabeledNode product2 = product != null ? LabeledNode.ADAPTER.redact(product) : null;
        // Unknown fields are dropped from the outer message, while id, title and link are copied
        // as they are.
        ByteString unknownFields = ByteString.EMPTY;
        Integer num = source.id;
        return new Offer(num, source.title, source.link, product2, unknownFields);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        Offer source = (Offer) obj;
        // Reverse writing starts with the unknown bytes and ends with tag 1, which places tag 1
        // first and unknown bytes last in the final output, matching encode(ProtoWriter).
        reverseProtoWriter.writeBytes(source.unknownFields());
        LabeledNode.ADAPTER.encodeWithTag(reverseProtoWriter, 4, source.category);
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(reverseProtoWriter, 3, source.link);
        protoAdapter.encodeWithTag(reverseProtoWriter, 2, source.title);
        ProtoAdapter.UINT32.encodeWithTag(reverseProtoWriter, 1, source.id);
    }
}
