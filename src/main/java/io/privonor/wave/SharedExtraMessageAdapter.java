/*
 * Converts SharedExtraMessage values to and from protobuf wire bytes, holding an AnyMessage, a
 * string, an int64, an int32 and a float under tags 1 to 5, all optional. Encoding, reverse
 * encoding and encodedSize share that mapping. Decode fills whichever fields are present and keeps
 * other tags as unknown fields. Redact returns a copy with the nested AnyMessage redacted and the
 * unknown fields removed.
 */
package io.privonor.wave;

import com.squareup.wire.AnyMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class SharedExtraMessageAdapter extends ProtoAdapter {
   public SharedExtraMessageAdapter(FieldEncoding encoding, KClass type, Syntax syntax) {
      // Registers the type URL and the .proto path for this value type with the base adapter.
      super(encoding, type, "type.googleapis.com/shared.extra.v1.Extra.ExtraValue", syntax, (Object)null, "shared/extra/v1/extra.proto");
   }

   public final void encode(ProtoWriter writer, Object value) throws IOException {
      SharedExtraMessage message = (SharedExtraMessage)value;
      // A null field is skipped. The encoder does not limit how many of the five values are set,
      // so each non-null one is written.
      AnyMessage.ADAPTER.encodeWithTag(writer, 1, message.anyValue);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, message.stringValue);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, message.longValue);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, message.intValue);
      ProtoAdapter.FLOAT.encodeWithTag(writer, 5, message.floatValue);
      writer.writeBytes(message.unknownFields());
   }

   public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
      SharedExtraMessage message = (SharedExtraMessage)value;
      // Written back to front, so the finished bytes have tags 1 to 5 followed by the unknown
      // fields, as in the forward encoder.
      writer.writeBytes(message.unknownFields());
      ProtoAdapter.FLOAT.encodeWithTag(writer, 5, message.floatValue);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, message.intValue);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, message.longValue);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, message.stringValue);
      AnyMessage.ADAPTER.encodeWithTag(writer, 1, message.anyValue);
   }

   public final int encodedSize(Object value) {
      SharedExtraMessage message = (SharedExtraMessage)value;
      // For example, floatValue 1.5 costs 1 key byte plus 4 fixed bytes, which is 5. intValue -1
      // costs 11, because INT32 sign-extends negative numbers to a 10-byte varint.
      return message.unknownFields().size() + AnyMessage.ADAPTER.encodedSizeWithTag(1, message.anyValue) + ProtoAdapter.STRING.encodedSizeWithTag(2, message.stringValue) + ProtoAdapter.INT64.encodedSizeWithTag(3, message.longValue) + ProtoAdapter.INT32.encodedSizeWithTag(4, message.intValue) + ProtoAdapter.FLOAT.encodedSizeWithTag(5, message.floatValue);
   }

   public final Object decode(ProtoReader reader) throws IOException {
      long token = reader.beginMessage();
      AnyMessage anyValue = null;
      String stringValue = null;
      Long longValue = null;
      Integer intValue = null;
      Float floatValue = null;

      while(true) {
         int tag = reader.nextTag();
         // No field is required, so an empty message decodes to an instance whose five values are
         // all null.
         if (tag == -1) {
            ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
            return new SharedExtraMessage(anyValue, stringValue, longValue, intValue, floatValue, unknownFields);
         }

         switch (tag) {
            case 1:
               anyValue = AnyMessage.ADAPTER.decode(reader);
               break;
            case 2:
               stringValue = ProtoAdapter.STRING.decode(reader);
               break;
            case 3:
               // INT64 and INT32 read plain varints. If a tag repeats, the last value read wins.
               longValue = ProtoAdapter.INT64.decode(reader);
               break;
            case 4:
               intValue = ProtoAdapter.INT32.decode(reader);
               break;
            case 5:
               floatValue = ProtoAdapter.FLOAT.decode(reader);
               break;
            default:
               // Unrecognized tags are kept and written again by encode.
               reader.readUnknownField(tag);
         }
      }
   }

   public final Object redact(Object value) {
      SharedExtraMessage message = (SharedExtraMessage)value;
      AnyMessage anyValue;
      // Only the nested AnyMessage goes through redaction; the scalar values are copied as they
      // are.
      if (message.anyValue != null) {
         anyValue = AnyMessage.ADAPTER.redact(message.anyValue);
      } else {
         anyValue = null;
      }

      // The redacted copy drops the unknown fields, whose contents cannot be checked.
      ByteString unknownFields = ByteString.EMPTY;
      return new SharedExtraMessage(anyValue, message.stringValue, message.longValue, message.intValue, message.floatValue, unknownFields);
   }
}
