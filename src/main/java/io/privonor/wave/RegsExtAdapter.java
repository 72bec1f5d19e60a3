/*
 * Converts AdEventPayload messages to and from protobuf wire format. Tag 1 is label, tags 2 and 3
 * are uint32 width and height, and tags 4 and 5 are url and token strings. decode collects the
 * tags in any order until the end marker, with no required field. The encoders write tags 1 to 5
 * and then the unknown bytes, and redact clears only the unknown bytes.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class RegsExtAdapter extends ProtoAdapter {
   @Override
   public final Object decode(ProtoReader reader) throws IOException {
      Object token = null;
      long messageToken = reader.beginMessage();
      Object height = null;
      Object width = null;
      Object url = null;
      Object label = null;

      while(true) {
         int tag = reader.nextTag();
         if (tag == -1) {
            // The constructor takes width and height before label, not in tag order. Each value
            // comes from its tag: width from 2, height from 3, label from 1.
            AdEventPayload message = new AdEventPayload((Integer)width, (Integer)height, (String)label, (String)url, (String)token, reader.endMessageAndGetUnknownFields(messageToken));
            return message;
         }

         // The nested checks act as a switch on tags 1 to 5. Any other tag is buffered as unknown
         // so it survives a round trip.
         if (tag != 1) {
            if (tag != 2) {
               if (tag != 3) {
                  if (tag != 4) {
                     if (tag != 5) {
                        reader.readUnknownField(tag);
                     } else {
                        token = ProtoAdapter.STRING.decode(reader);
                     }
                  } else {
                     url = ProtoAdapter.STRING.decode(reader);
                  }
               } else {
                  height = ProtoAdapter.UINT32.decode(reader);
               }
            } else {
               width = ProtoAdapter.UINT32.decode(reader);
            }
         } else {
            // A repeated tag overwrites the earlier value, so the last one read wins.
            label = ProtoAdapter.STRING.decode(reader);
         }
      }
   }

   @Override
   public final void encode(ProtoWriter writer, Object value) throws IOException {
      AdEventPayload message = (AdEventPayload)value;
      ProtoAdapter stringAdapter = ProtoAdapter.STRING;
      stringAdapter.encodeWithTag(writer, 1, message.label);
      ProtoAdapter uint32Adapter = ProtoAdapter.UINT32;
      uint32Adapter.encodeWithTag(writer, 2, message.width);
      uint32Adapter.encodeWithTag(writer, 3, message.height);
      stringAdapter.encodeWithTag(writer, 4, message.url);
      stringAdapter.encodeWithTag(writer, 5, message.token);
      writer.writeBytes(message.unknownFields());
   }

   @Override
   public final int encodedSize(Object value) {
      AdEventPayload message = (AdEventPayload)value;
      ProtoAdapter stringAdapter = ProtoAdapter.STRING;
      int labelSize = stringAdapter.encodedSizeWithTag(1, message.label);
      ProtoAdapter uint32Adapter = ProtoAdapter.UINT32;
      // The terms must match what encode writes. A null field adds zero, just as it writes no
      // bytes.
      return labelSize + uint32Adapter.encodedSizeWithTag(2, message.width) + uint32Adapter.encodedSizeWithTag(3, message.height) + stringAdapter.encodedSizeWithTag(4, message.url) + stringAdapter.encodedSizeWithTag(5, message.token) + message.unknownFields().size();
   }

   @Override
   public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
      AdEventPayload message = (AdEventPayload)value;
      // Writing backwards, unknown bytes first and tag 1 last, yields output in order 1 to 5 and
      // then the unknown bytes.
      writer.writeBytes(message.unknownFields());
      ProtoAdapter adapter = ProtoAdapter.STRING;
      adapter.encodeWithTag(writer, 5, message.token);
      adapter.encodeWithTag(writer, 4, message.url);
      // The same variable is reused: STRING served tags 5 and 4, and UINT32 now serves tags 3 and
      // 2.
      adapter = ProtoAdapter.UINT32;
      adapter.encodeWithTag(writer, 3, message.height);
      adapter.encodeWithTag(writer, 2, message.width);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, message.label);
   }

   @Override
   public final Object redact(Object value) {
      AdEventPayload message = (AdEventPayload)value;
      // All five fields are copied unchanged, so only unknown bytes differ after redaction.
      message = new AdEventPayload(message.width, message.height, message.label, message.url, message.token, ByteString.EMPTY);
      return message;
   }

   public RegsExtAdapter(FieldEncoding encoding, KClass kClass, Syntax syntax) {
      super(encoding, kClass, "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest.Regs.Ext", syntax, null, "third_party/iab/openrtb/v2/core.proto");
   }
}
