/*
 * Converts an AdSlot to and from protobuf wire format for the
 * event_tracker.service.v1.TrackRequest.Extras type URL. Every field is optional, so decode builds
 * the slot from whichever of tags 1 to 3 are present and never throws for a missing one. encode,
 * the reverse encoder and encodedSize cover the same tags plus the saved unknown bytes. redact
 * redacts the two nested messages and keeps the tag 3 value.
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

public final class TrackRequestExtrasAdapter extends ProtoAdapter {
   @Override
   public final Object decode(ProtoReader reader) throws IOException {
      long token = reader.beginMessage();
      Object installReferrer = null;
      Object diskMetrics = null;
      Object hangCount = null;

      int tag;
      // A later occurrence of a tag overwrites an earlier one; unrecognised tags are kept as
      // unknown fields.
      while((tag = reader.nextTag()) != -1) {
         switch(tag) {
         case 1:
            installReferrer = ConfigEntry.ADAPTER.decode(reader);
            break;
         case 2:
            diskMetrics = StatusResponse.ADAPTER.decode(reader);
            break;
         case 3:
            try {
               hangCount = ShowEvent.ADAPTER.decode(reader);
            } catch (EnumConstantNotFoundException e) {
               // An unrecognised enum number is kept as an unknown varint field, so it round-trips
               // while the decoded field stays null.
               reader.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
            }
            break;
         default:
            reader.readUnknownField(tag);
         }
      }

      ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
      // Example: empty input yields a slot with all three fields null and no unknown bytes.
      return new AdSlot((ConfigEntry)installReferrer, (StatusResponse)diskMetrics, (ShowEvent)hangCount, unknownFields);
   }

   @Override
   public final void encode(ProtoWriter writer, Object value) throws IOException {
      AdSlot message = (AdSlot)value;
      ConfigEntry.ADAPTER.encodeWithTag(writer, 1, message.header);
      StatusResponse.ADAPTER.encodeWithTag(writer, 2, message.metadata);
      ShowEvent.ADAPTER.encodeWithTag(writer, 3, message.payload);
      // Null fields are skipped by encodeWithTag; unknown bytes are appended last.
      writer.writeBytes(message.unknownFields());
   }

   @Override
   public final int encodedSize(Object value) {
      AdSlot message = (AdSlot)value;
      int size = message.unknownFields().size();
      size += ConfigEntry.ADAPTER.encodedSizeWithTag(1, message.header);
      size += StatusResponse.ADAPTER.encodedSizeWithTag(2, message.metadata);
      // Must equal encode's byte count, because Wire uses this size to length-prefix the message
      // inside its parent.
      return size + ShowEvent.ADAPTER.encodedSizeWithTag(3, message.payload);
   }

   @Override
   public final Object redact(Object value) {
      AdSlot message = (AdSlot)value;
      ConfigEntry header = message.header;
      // Each nested message is redacted only if present, and unknown fields are dropped.
      ConfigEntry redactedHeader = header != null ? ConfigEntry.ADAPTER.redact(header) : null;
      StatusResponse metadata = message.metadata;
      StatusResponse redactedMetadata = metadata != null ? StatusResponse.ADAPTER.redact(metadata) : null;
      ByteString unknownFields = ByteString.EMPTY;
      ShowEvent payload = message.payload;
      return new AdSlot(redactedHeader, redactedMetadata, payload, unknownFields);
   }

   @Override
   public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
      AdSlot message = (AdSlot)value;
      // The writer prepends, so unknown bytes go first and tags run in descending order to
      // reproduce the forward layout.
      writer.writeBytes(message.unknownFields());
      ShowEvent.ADAPTER.encodeWithTag(writer, 3, message.payload);
      StatusResponse.ADAPTER.encodeWithTag(writer, 2, message.metadata);
      ConfigEntry.ADAPTER.encodeWithTag(writer, 1, message.header);
   }

   public TrackRequestExtrasAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
      super(fieldEncoding, type, "type.googleapis.com/event_tracker.service.v1.TrackRequest.Extras", syntax, (Object)null, "event_tracker/service/v1/service.proto");
   }
}
