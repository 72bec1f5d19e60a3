/*
 * Converts ProtoEnvelope messages to and from protobuf bytes under Wire's ProtoAdapter contract. A
 * ProtoEnvelope holds a nested EightFlagMessage at tag 1 and a nested SevenFlagMessage at tag 2.
 * Both tags are optional, so decode accepts an empty message and gives nulls for the missing
 * parts. The encoding paths skip null parts and append the unknown bytes kept from decoding.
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

public final class ProtoEnvelopeAdapter extends ProtoAdapter {
   @Override
   public Object decode(ProtoReader reader) throws IOException {

      long start = reader.beginMessage();
      EightFlagMessage header = null;
      SevenFlagMessage body = null;

      int i;
      while((i = reader.nextTag()) != -1) {
         switch(i) {
            case 1:
               header = EightFlagMessage.ADAPTER.decode(reader);
               break;
            case 2:
               body = SevenFlagMessage.ADAPTER.decode(reader);
               break;
            default:
               // Unrecognised tags are kept for re-encoding. This case has no break, but it is the
               // last one, so control still leaves the switch.
               reader.readUnknownField(i);
         }
      }

      return new ProtoEnvelope(header, body, reader.endMessageAndGetUnknownFields(start));
   }

   public ProtoEnvelopeAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
      super(fieldEncoding, type, "type.googleapis.com/config.service.v1.ConsentGatingConfig", syntax, null, "config/service/v1/service.proto");
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      ProtoEnvelope value2 = (ProtoEnvelope)value;
      EightFlagMessage.ADAPTER.encodeWithTag(writer, 1, value2.header);
      SevenFlagMessage.ADAPTER.encodeWithTag(writer, 2, value2.body);
      writer.writeBytes(value2.unknownFields());
   }

   @Override
   public int encodedSize(Object value) {
      ProtoEnvelope value2 = (ProtoEnvelope)value;
      int size = 0 + value2.unknownFields().size();
      size += EightFlagMessage.ADAPTER.encodedSizeWithTag(1, value2.header);
      // Null parts contribute zero bytes, matching encode.
      return size + SevenFlagMessage.ADAPTER.encodedSizeWithTag(2, value2.body);
   }

   @Override
   public Object redact(Object original) {
      ProtoEnvelope value = (ProtoEnvelope)original;
      // Each nested message that is present is redacted by its own adapter. Absent ones stay null,
      // and the unknown bytes are dropped.
      EightFlagMessage header = value.header != null ? EightFlagMessage.ADAPTER.redact(value.header) : null;
      SevenFlagMessage body = value.body != null ? SevenFlagMessage.ADAPTER.redact(value.body) : null;
      Object unknownFields = ByteString.EMPTY;
      return new ProtoEnvelope(header, body, (ByteString)unknownFields);
   }

   @Override
   public void encode(ReverseProtoWriter writer, Object value) throws IOException {
      ProtoEnvelope value2 = (ProtoEnvelope)value;
      // ReverseProtoWriter builds its output from the end, so writing tag 2 before tag 1 gives the
      // forward byte order.
      writer.writeBytes(value2.unknownFields());
      SevenFlagMessage.ADAPTER.encodeWithTag(writer, 2, value2.body);
      EightFlagMessage.ADAPTER.encodeWithTag(writer, 1, value2.header);
   }
}
