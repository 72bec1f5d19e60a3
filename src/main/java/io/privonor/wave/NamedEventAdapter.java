/*
 * Converts NamedEvent messages to and from protobuf bytes with the Wire runtime, using tag 1 for a
 * string and tag 2 for a nested TrackingParameters message. Decoding collects both tags, keeps
 * unknown tags as raw bytes and throws unless both were present. The two encoders and encodedSize
 * cover the same two tags plus those bytes.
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

/**
 * Adapter for NamedEvent. Field 1 is url (string) and field 2 is tracking (TrackingParameters). Both
 * are required when decoding.
 */
public final class NamedEventAdapter extends ProtoAdapter {
   @Override
   public Object decode(ProtoReader reader) throws IOException {

      long start = reader.beginMessage();
      String decodedUrl = null;
      TrackingParameters decodedTracking = null;

      int i;
      // A repeated tag overwrites the earlier value, and the loop ends when nextTag returns -1 at
      // the end of this message.
      while((i = reader.nextTag()) != -1) {
         switch(i) {
            case 1:
               decodedUrl = STRING.decode(reader);
               break;
            case 2:
               // The nested message is decoded by its own adapter, which reads only the bytes of
               // this length-delimited field.
               decodedTracking = TrackingParameters.ADAPTER.decode(reader);
               break;
            default:
               reader.readUnknownField(i);
               break;
         }
      }

      ByteString byteString = reader.endMessageAndGetUnknownFields(start);
      Object adapter = NamedEvent.ADAPTER;
      String url = decodedUrl;
      // The tag 1 string is checked before the tracking message, so a message lacking both reports
      // the string as missing.
      if (decodedUrl == null) {
         throw Internal.missingRequiredFields(decodedUrl, "url");
      } else {
         TrackingParameters tracking = decodedTracking;
         if (decodedTracking == null) {
            throw Internal.missingRequiredFields(decodedTracking, "tracking");
         } else {
            return new NamedEvent(url, tracking, byteString);
         }
      }
   }

   public NamedEventAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
      super(fieldEncoding, type, "type.googleapis.com/s2s_wrapper.service.v1.ViewRequest", syntax, null, "s2s_wrapper/service/v1/service.proto");
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      NamedEvent value2 = (NamedEvent)value;
      STRING.encodeWithTag(writer, 1, value2.name);
      TrackingParameters.ADAPTER.encodeWithTag(writer, 2, value2.request_body);
      writer.writeBytes(value2.unknownFields());
   }

   @Override
   public int encodedSize(Object value) {
      NamedEvent value2 = (NamedEvent)value;
      int size = 0 + value2.unknownFields().size();
      size += STRING.encodedSizeWithTag(1, value2.name);
      return size + TrackingParameters.ADAPTER.encodedSizeWithTag(2, value2.request_body);
   }

   @Override
   public Object redact(Object original) {
      NamedEvent value = (NamedEvent)original;
      // The nested tracking message goes through its own adapter's redact, so any redaction it
      // defines applies, while the string is copied as is and the unknown bytes are dropped.
      TrackingParameters tracking = TrackingParameters.ADAPTER.redact(value.request_body);
      Object unknownFields = ByteString.EMPTY;
      return new NamedEvent(value.name, tracking, (ByteString)unknownFields);
   }

   @Override
   public void encode(ReverseProtoWriter writer, Object value) throws IOException {
      NamedEvent value2 = (NamedEvent)value;
      // The reverse writer fills from the end, so this order yields tag 1, then tag 2, then the
      // unknown bytes.
      writer.writeBytes(value2.unknownFields());
      TrackingParameters.ADAPTER.encodeWithTag(writer, 2, value2.request_body);
      STRING.encodeWithTag(writer, 1, value2.name);
   }
}
