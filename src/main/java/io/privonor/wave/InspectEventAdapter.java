/*
 * Converts a KeyPayloadBundle to and from protobuf wire format with Wire, under the
 * inspect.service.v1.InspectEvent type URL. decode reads tags 1 to 4 into locals and keeps
 * unrecognised tags as unknown fields. It then builds the bundle, throwing if any of tags 1 to 3
 * is missing. The forward encoder, the reverse encoder and encodedSize all cover the same four
 * tags plus the saved unknown bytes, so they must stay in step.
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

public final class InspectEventAdapter extends ProtoAdapter {
   @Override
   public final Object decode(ProtoReader reader) throws IOException {
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields to close
      // this message's scope; the nested decodes below open and close their own.
      long token = reader.beginMessage();
      Object device = null;
      Object messageType = null;
      Object adId = null;
      Object appId = null;

      int tag;
      // nextTag returns -1 once this message's bytes are used up. A repeated tag overwrites the
      // earlier value, so the last occurrence wins.
      while((tag = reader.nextTag()) != -1) {
         switch(tag) {
         case 1:
            device = Timestamp.ADAPTER.decode(reader);
            break;
         case 2:
            messageType = TrackingParameters.ADAPTER.decode(reader);
            break;
         case 3:
            adId = BYTES.decode(reader);
            break;
         case 4:
            appId = BYTES.decode(reader);
            break;
         default:
            // Unrecognised tags are stored rather than dropped, so re-encoding the bundle writes
            // them back out.
            reader.readUnknownField(tag);
         }
      }

      ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
      ProtoAdapter messageAdapter = KeyPayloadBundle.ADAPTER;
      // Tags 1, 2 and 3 are required and are checked in tag order, so only the first missing one
      // is reported. Tag 4 may be absent.
      if (device == null) {
         throw Internal.missingRequiredFields(device, "device_timestamp");
      } else {
         Timestamp timestamp = (Timestamp)device;
         if (messageType == null) {
            throw Internal.missingRequiredFields(messageType, "tracking");
         } else {
            TrackingParameters tracking = (TrackingParameters)messageType;
            if (adId == null) {
               throw Internal.missingRequiredFields(adId, "additional_info");
            } else {
               ByteString additionalInfo = (ByteString)adId;
               // Example: input carrying only tags 1, 2 and 3 yields a bundle whose fourth field
               // is null.
               return new KeyPayloadBundle(timestamp, tracking, additionalInfo, (ByteString)appId, unknownFields);
            }
         }
      }
   }

   @Override
   public final void encode(ProtoWriter writer, Object value) throws IOException {
      KeyPayloadBundle message = (KeyPayloadBundle)value;
      Timestamp.ADAPTER.encodeWithTag(writer, 1, message.device);
      TrackingParameters.ADAPTER.encodeWithTag(writer, 2, message.settings);
      ProtoAdapter bytesAdapter = BYTES;
      bytesAdapter.encodeWithTag(writer, 3, message.publicKey);
      bytesAdapter.encodeWithTag(writer, 4, message.signature);
      // Unknown bytes follow the known fields, the same layout the reverse encoder produces.
      writer.writeBytes(message.unknownFields());
   }

   @Override
   public final int encodedSize(Object value) {
      KeyPayloadBundle message = (KeyPayloadBundle)value;
      // The total must equal the bytes encode writes, because Wire uses it to length-prefix a
      // parent message. A null tag 4 adds nothing.
      int size = message.unknownFields().size();
      size += Timestamp.ADAPTER.encodedSizeWithTag(1, message.device);
      size += TrackingParameters.ADAPTER.encodedSizeWithTag(2, message.settings);
      ProtoAdapter bytesAdapter = BYTES;
      size += bytesAdapter.encodedSizeWithTag(3, message.publicKey);
      return size + bytesAdapter.encodedSizeWithTag(4, message.signature);
   }

   @Override
   public final Object redact(Object value) {
      KeyPayloadBundle message = (KeyPayloadBundle)value;
      Timestamp device = Timestamp.ADAPTER.redact(message.device);
      TrackingParameters settings = TrackingParameters.ADAPTER.redact(message.settings);
      // Unknown fields are dropped because their contents can't be inspected. The two byte fields
      // are copied unchanged and the nested messages are redacted.
      ByteString unknownFields = ByteString.EMPTY;
      ByteString publicKey = message.publicKey;
      ByteString signature = message.signature;
      return new KeyPayloadBundle(device, settings, publicKey, signature, unknownFields);
   }

   @Override
   public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
      KeyPayloadBundle message = (KeyPayloadBundle)value;
      // ReverseProtoWriter fills its buffer from the end. Writing unknown bytes first and tags in
      // descending order therefore yields tags 1 to 4 followed by the unknown bytes.
      writer.writeBytes(message.unknownFields());
      ProtoAdapter bytesAdapter = BYTES;
      bytesAdapter.encodeWithTag(writer, 4, message.signature);
      bytesAdapter.encodeWithTag(writer, 3, message.publicKey);
      TrackingParameters.ADAPTER.encodeWithTag(writer, 2, message.settings);
      Timestamp.ADAPTER.encodeWithTag(writer, 1, message.device);
   }

   public InspectEventAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
      // The type URL and proto path identify the message type; the null is the identity value.
      super(fieldEncoding, type, "type.googleapis.com/inspect.service.v1.InspectEvent", syntax, (Object)null, "inspect/service/v1/service.proto");
   }
}
