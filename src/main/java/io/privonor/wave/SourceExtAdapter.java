/*
 * Wire ProtoAdapter for LabeledNode messages. These carry a nested NodeTree under tag 1, delegated
 * to NodeTree.ADAPTER, and two strings, label under tag 2 and url under tag 3, plus preserved
 * unknown fields. Encoding, size and decoding share this tag mapping. redact sends only the nested
 * tree through its own redaction and keeps both strings as they are.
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

public final class SourceExtAdapter extends ProtoAdapter {
    public SourceExtAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest.Source.SourceExt", syntax, (Object) null, "third_party/iab/openrtb/v2/core.proto");
    }

    @Override
    public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        LabeledNode labeledNode = (LabeledNode) obj;
        // encodeWithTag skips null fields; unknown fields are appended after the known ones.
        NodeTree.ADAPTER.encodeWithTag(protoWriter, 1, labeledNode.node);
        ProtoAdapter<String> protoAdapter = STRING;
        protoAdapter.encodeWithTag(protoWriter, 2, labeledNode.label);
        protoAdapter.encodeWithTag(protoWriter, 3, labeledNode.url);
        protoWriter.writeBytes(labeledNode.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        LabeledNode labeledNode = (LabeledNode) obj;
        // Written in reverse because ReverseProtoWriter fills from the end; the resulting bytes
        // match the forward encode.
        reverseProtoWriter.writeBytes(labeledNode.unknownFields());
        ProtoAdapter<String> protoAdapter = STRING;
        protoAdapter.encodeWithTag(reverseProtoWriter, 3, labeledNode.url);
        protoAdapter.encodeWithTag(reverseProtoWriter, 2, labeledNode.label);
        NodeTree.ADAPTER.encodeWithTag(reverseProtoWriter, 1, labeledNode.node);
    }

    @Override
    public int encodedSize(Object obj) {
        LabeledNode labeledNode = (LabeledNode) obj;
        int size = labeledNode.unknownFields().size();
        ProtoAdapter<NodeTree> protoAdapter = NodeTree.ADAPTER;
        ProtoAdapter<String> protoAdapter2 = STRING;
        // Each string costs a key byte, a length varint and its UTF-8 bytes, so a label of "ab"
        // adds 1 + 1 + 2 = 4 bytes; null fields add 0.
        return protoAdapter2.encodedSizeWithTag(3, labeledNode.url) + protoAdapter2.encodedSizeWithTag(2, labeledNode.label) + protoAdapter.encodedSizeWithTag(1, labeledNode.node) + size;
    }

    @Override
    public Object decode(ProtoReader protoReader) throws IOException {
        // The token from beginMessage must reach endMessageAndGetUnknownFields to close this
        // message and collect what readUnknownField buffered.
        long beginMessage = protoReader.beginMessage();
        String str = null;
        String str2 = null;
        NodeTree nodeTree = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                // The constructor takes node, label, url in that order. A repeated tag overwrites
                // the earlier value, so the last occurrence wins.
                return new LabeledNode(nodeTree, str, str2, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
            if (nextTag == 1) {
                nodeTree = NodeTree.ADAPTER.decode(protoReader);
            } else if (nextTag == 2) {
                str = STRING.decode(protoReader);
            } else if (nextTag != 3) {
                protoReader.readUnknownField(nextTag);
            } else {
                str2 = STRING.decode(protoReader);
            }
        }
    }

    @Override
    public Object redact(Object obj) {
        LabeledNode labeledNode = (LabeledNode) obj;
        NodeTree nodeTree = labeledNode.node;
        // Unknown fields are dropped, and a null node stays null instead of being redacted.
        return new LabeledNode(nodeTree != null ? NodeTree.ADAPTER.redact(nodeTree) : null, labeledNode.label, labeledNode.url, ByteString.EMPTY);
    }
}
