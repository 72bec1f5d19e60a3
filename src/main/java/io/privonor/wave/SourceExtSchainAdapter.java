/*
 * Converts between the protobuf wire form of the message registered under the OpenRTB schain type
 * URL and NodeTree objects, using the Wire runtime. decode reads field 1 as an int, field 2 as a
 * list of nodes through SchainNode.ADAPTER, field 3 as a string and field 4 as an AnyMessage, and
 * it requires fields 1 and 3. Encoding and sizing walk the same four tags plus the unknown fields.
 * redact redacts each node and the payload in turn.
 */
package io.privonor.wave;

import com.squareup.wire.AnyMessage;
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

public final class SourceExtSchainAdapter extends ProtoAdapter<NodeTree> {
   public SourceExtSchainAdapter(FieldEncoding encoding, KClass type, Syntax syntax) {
      super(encoding, type, "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest.Source.SourceExt.Schain", syntax, null, "third_party/iab/openrtb/v2/core.proto");
   }

   @Override
   public NodeTree decode(ProtoReader reader) throws IOException {
      List nodes = new ArrayList<>();
      // The token goes back to endMessageAndGetUnknownFields before the required checks run, so
      // the whole message is consumed even when it is rejected.
      long token = reader.beginMessage();
      Integer version = null;
      String title = null;
      AnyMessage payload = null;

      while (true) {
         int tag = reader.nextTag();
         if (tag == -1) {
            ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
            // Field 1 is checked before field 3, so a message missing both reports field 1. Fields
            // 2 and 4 are optional and give an empty list or a null payload.
            if (version == null) {
               throw Internal.missingRequiredFields(version, "complete");
            }

            // Unboxed only after the null check, because the value is passed on as a primitive
            // int.
            int versionValue = version.intValue();
            if (title == null) {
               throw Internal.missingRequiredFields(title, "ver");
            }

            return new NodeTree(versionValue, nodes, title, payload, unknownFields);
         }

         if (tag != 1) {
            if (tag != 2) {
               if (tag != 3) {
                  if (tag != 4) {
                     reader.readUnknownField(tag);
                  } else {
                     payload = AnyMessage.ADAPTER.decode(reader);
                  }
               } else {
                  title = ProtoAdapter.STRING.decode(reader);
               }
            } else {
               // Each tag-2 record is decoded as a whole nested message and appended in arrival
               // order.
               nodes.add(SchainNode.ADAPTER.decode(reader));
            }
         } else {
            version = ProtoAdapter.INT32.decode(reader);
         }
      }
   }

   @Override
   public NodeTree redact(NodeTree value) {
      // Copies the list, so replacing each node with its redacted form leaves the input tree's
      // list untouched.
      List redactedNodes = new ArrayList(value.nodes);
      redactedNodes.replaceAll(e -> ((ProtoAdapter) SchainNode.ADAPTER).redact(e));
      AnyMessage payload = value.payload;
      AnyMessage redactedPayload;
      // The payload is optional, so redaction is applied only when one is present.
      if (payload != null) {
         redactedPayload = AnyMessage.ADAPTER.redact(payload);
      } else {
         redactedPayload = null;
      }

      ByteString empty = ByteString.EMPTY;
      return new NodeTree(value.version, redactedNodes, value.title, redactedPayload, empty);
   }

   @Override
   public void encode(ProtoWriter writer, NodeTree value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version);
      ((ProtoAdapter) SchainNode.ADAPTER.asRepeated()).encodeWithTag(writer, 2, value.nodes);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
      AnyMessage.ADAPTER.encodeWithTag(writer, 4, value.payload);
      // Unknown fields follow the known ones. The reverse encode writes them first because it
      // fills from the end, which gives the same bytes.
      writer.writeBytes(value.unknownFields());
   }

   @Override
   public void encode(ReverseProtoWriter writer, NodeTree value) throws IOException {
      writer.writeBytes(value.unknownFields());
      AnyMessage.ADAPTER.encodeWithTag(writer, 4, value.payload);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
      ((ProtoAdapter) SchainNode.ADAPTER.asRepeated()).encodeWithTag(writer, 2, value.nodes);
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version);
   }

   @Override
   public int encodedSize(NodeTree value) {
      int size = value.unknownFields().size();
      // Must match the bytes the encode methods write; the nodes are counted through the repeated
      // adapter's per-element sizes.
      return size + ProtoAdapter.INT32.encodedSizeWithTag(1, value.version) + ((ProtoAdapter) SchainNode.ADAPTER.asRepeated()).encodedSizeWithTag(2, value.nodes) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.title) + AnyMessage.ADAPTER.encodedSizeWithTag(4, value.payload);
   }
}
