/*
 * Converts a NamedString to and from protobuf wire format for the
 * third_party.iab.openrtb.v2.IosExt type URL, with one required string at tag 1. decode gathers
 * that string and any unknown tags. encode and encodedSize write the same single field plus the
 * saved unknown bytes. redact keeps the string and drops the unknown fields.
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

public final class IosExtAdapter extends ProtoAdapter {
   @Override
   public final Object decode(ProtoReader reader) throws IOException {
      long token = reader.beginMessage();
      Object name = null;

      int tag;
      // If tag 1 appears more than once the last value wins; any other tag is kept as an unknown
      // field.
      while((tag = reader.nextTag()) != -1) {
         switch(tag) {
         case 1:
            name = STRING.decode(reader);
            break;
         default:
            reader.readUnknownField(tag);
         }
      }

      ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
      ProtoAdapter messageAdapter = NamedString.ADAPTER;
      // Input without tag 1 throws. The empty field name passed here is what the exception message
      // reports.
      if (name == null) {
         throw Internal.missingRequiredFields(name, "");
      } else {
         String nameValue = (String)name;
         return new NamedString(nameValue, unknownFields);
      }
   }

   @Override
   public final void encode(ProtoWriter writer, Object value) throws IOException {
      NamedString message = (NamedString)value;
      ProtoAdapter stringAdapter = STRING;
      stringAdapter.encodeWithTag(writer, 1, message.name);
      // Unknown bytes follow the known field, matching the reverse encoder's layout.
      writer.writeBytes(message.unknownFields());
   }

   @Override
   public final int encodedSize(Object value) {
      NamedString message = (NamedString)value;
      int size = message.unknownFields().size();
      ProtoAdapter stringAdapter = STRING;
      // Must match what encode writes, including the tag and length prefix.
      return size + stringAdapter.encodedSizeWithTag(1, message.name);
   }

   @Override
   public final Object redact(Object value) {
      NamedString message = (NamedString)value;
      ByteString unknownFields = ByteString.EMPTY;
      String name = message.name;
      return new NamedString(name, unknownFields);
   }

   @Override
   public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
      NamedString message = (NamedString)value;
      // Written first because the reverse writer prepends, so these bytes end up after tag 1.
      writer.writeBytes(message.unknownFields());
      ProtoAdapter stringAdapter = STRING;
      stringAdapter.encodeWithTag(writer, 1, message.name);
   }

   public IosExtAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
      super(fieldEncoding, type, "type.googleapis.com/third_party.iab.openrtb.v2.IosExt", syntax, (Object)null, "third_party/iab/openrtb/v2/ext.proto");
   }
}
