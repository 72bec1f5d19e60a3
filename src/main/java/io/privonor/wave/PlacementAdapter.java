/*
 * Converts a SessionInfo to and from protobuf wire format for the shared.placement.v1.Placement
 * type URL. It has a required string at tag 1, a required enum value at tag 2, an optional string
 * at tag 3 and an optional nested message at tag 4. Unrecognised tags are kept as unknown fields.
 * The forward encoder, the reverse encoder and encodedSize handle the same four tags and must stay
 * consistent. redact redacts the nested message, drops unknown fields and copies the rest.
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

public final class PlacementAdapter extends ProtoAdapter {
   @Override
   public final Object decode(ProtoReader reader) throws IOException {
      long token = reader.beginMessage();
      Object id = null;
      Object type = null;
      Object creative = null;
      Object context = null;

      int tag;
      // A repeated tag overwrites the earlier value, so the last occurrence wins.
      while((tag = reader.nextTag()) != -1) {
         switch(tag) {
         case 1:
            id = STRING.decode(reader);
            break;
         case 2:
            try {
               type = AdOptions.ADAPTER.decode(reader);
            } catch (EnumConstantNotFoundException e) {
               // An enum number this build doesn't know is saved as an unknown varint field so it
               // survives re-encoding. type stays null, so the required check below throws unless
               // a later tag 2 decodes.
               reader.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
            }
            break;
         case 3:
            creative = STRING.decode(reader);
            break;
         case 4:
            context = ScoredLabel.ADAPTER.decode(reader);
            break;
         default:
            reader.readUnknownField(tag);
         }
      }

      ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
      ProtoAdapter messageAdapter = SessionInfo.ADAPTER;
      // Tag 1 is checked before tag 2, so input missing both reports tag 1. The field name given
      // for tag 1 is empty.
      if (id == null) {
         throw Internal.missingRequiredFields(id, "");
      }

      String idValue = (String)id;
      if (type == null) {
         throw Internal.missingRequiredFields(type, "type");
      }

      // Tags 3 and 4 are optional and pass through as null. Example: input with only tags 1 and 2
      // yields null for both.
      return new SessionInfo(idValue, (AdOptions)type, (String)creative, (ScoredLabel)context, unknownFields);
   }

   @Override
   public final void encode(ProtoWriter writer, Object value) throws IOException {
      SessionInfo message = (SessionInfo)value;
      ProtoAdapter stringAdapter = STRING;
      stringAdapter.encodeWithTag(writer, 1, message.token);
      AdOptions.ADAPTER.encodeWithTag(writer, 2, message.context);
      stringAdapter.encodeWithTag(writer, 3, message.userAgent);
      ScoredLabel.ADAPTER.encodeWithTag(writer, 4, message.metadata);
      // Unknown bytes follow the known fields, matching the reverse encoder's output.
      writer.writeBytes(message.unknownFields());
   }

   @Override
   public final int encodedSize(Object value) {
      SessionInfo message = (SessionInfo)value;
      int size = message.unknownFields().size();
      ProtoAdapter stringAdapter = STRING;
      // Null optional fields add no bytes, in line with encode skipping them.
      size += stringAdapter.encodedSizeWithTag(1, message.token);
      size += AdOptions.ADAPTER.encodedSizeWithTag(2, message.context);
      size += stringAdapter.encodedSizeWithTag(3, message.userAgent);
      return size + ScoredLabel.ADAPTER.encodedSizeWithTag(4, message.metadata);
   }

   @Override
   public final Object redact(Object value) {
      SessionInfo message = (SessionInfo)value;
      ScoredLabel metadata = message.metadata;
      // The nested message is redacted only when present, and null stays null. The strings and the
      // enum value are copied unchanged.
      ScoredLabel redactedMetadata = metadata != null ? ScoredLabel.ADAPTER.redact(metadata) : null;
      ByteString unknownFields = ByteString.EMPTY;
      String token = message.token;
      AdOptions context = message.context;
      String userAgent = message.userAgent;
      return new SessionInfo(token, context, userAgent, redactedMetadata, unknownFields);
   }

   @Override
   public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
      SessionInfo message = (SessionInfo)value;
      // The reverse writer prepends, so unknown bytes go first and tags run from 4 down to 1,
      // which lands them in forward order.
      writer.writeBytes(message.unknownFields());
      ScoredLabel.ADAPTER.encodeWithTag(writer, 4, message.metadata);
      ProtoAdapter stringAdapter = STRING;
      stringAdapter.encodeWithTag(writer, 3, message.userAgent);
      AdOptions.ADAPTER.encodeWithTag(writer, 2, message.context);
      stringAdapter.encodeWithTag(writer, 1, message.token);
   }

   public PlacementAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
      super(fieldEncoding, type, "type.googleapis.com/shared.placement.v1.Placement", syntax, (Object)null, "shared/placement/v1/placement.proto");
   }
}
