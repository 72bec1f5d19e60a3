/*
 * Converts ErrorStatus messages to and from protobuf wire format: tag 1 is a uint32 errorCode and
 * tag 2 is a bool retryable, and unknown tags are kept as raw bytes. decode reads tags until the
 * end marker, then requires tag 1 before it builds the message. Both encoders write tag 1, tag 2,
 * then the unknown bytes. The reverse writer emits them backwards so its output has that same
 * order. encodedSize must match those bytes, and redact drops only the unknown fields.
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
import java.lang.reflect.InvocationTargetException;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class AndroidExtAdapter extends ProtoAdapter {
   @Override
   public final Object decode(ProtoReader reader) throws IOException {
      // Both holders stay null until their tag is read. If a tag repeats, only its last value is
      // kept. retryable may stay null, but errorCode may not.
      Object retryable = null;
      long messageToken = reader.beginMessage();
      Object errorCode = null;

      while(true) {
         int tag = reader.nextTag();
         if (tag == -1) {
            // Ends the message opened with messageToken and returns every skipped field as bytes.
            ByteString unknownFields = reader.endMessageAndGetUnknownFields(messageToken);
            Integer errorCodeValue = (Integer)errorCode;
            // api_level is a required field
            if (errorCodeValue == null) {
               // Throws instead of returning, so no ErrorStatus is ever built without tag 1.
               throw Internal.missingRequiredFields(errorCode, "api_level");
            }
            ErrorStatus message = new ErrorStatus(errorCodeValue, (Boolean)retryable, unknownFields);
            return message;
         }

         if (tag != 1) {
            if (tag != 2) {
               // Unknown tags are buffered rather than dropped, so encoding the decoded message
               // writes them back out.
               reader.readUnknownField(tag);
            } else {
               retryable = ProtoAdapter.BOOL.decode(reader);
            }
         } else {
            errorCode = ProtoAdapter.UINT32.decode(reader);
         }
      }
   }

   @Override
   public final void encode(ProtoWriter writer, Object value) throws IOException {
      ErrorStatus message = (ErrorStatus)value;
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, message.errorCode);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, message.retryable);
      writer.writeBytes(message.unknownFields());
   }

   @Override
   public final int encodedSize(Object value) {
      ErrorStatus message = (ErrorStatus)value;
      ProtoAdapter uint32Adapter = ProtoAdapter.UINT32;
      // Each encodedSizeWithTag counts both the tag and the value. A null value counts as zero,
      // which matches encodeWithTag writing nothing for null.
      return uint32Adapter.encodedSizeWithTag(1, message.errorCode) + ProtoAdapter.BOOL.encodedSizeWithTag(2, message.retryable) + message.unknownFields().size();
   }

   @Override
   public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
      ErrorStatus message = (ErrorStatus)value;
      // ReverseProtoWriter fills from the end, so writing the unknown bytes first places them last
      // in the output.
      writer.writeBytes(message.unknownFields());
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, message.retryable);
      ProtoAdapter.UINT32.encodeWithTag(writer, 1, message.errorCode);
   }

   @Override
   public final Object redact(Object value) {
      ErrorStatus message = (ErrorStatus)value;
      // Both known fields are copied as they are, and only the unknown bytes are cleared.
      message = new ErrorStatus(message.errorCode, message.retryable, ByteString.EMPTY);
      return message;
   }

   public AndroidExtAdapter(FieldEncoding encoding, KClass kClass, Syntax syntax) {
      super(encoding, kClass, "type.googleapis.com/third_party.iab.openrtb.v2.AndroidExt", syntax, null, "third_party/iab/openrtb/v2/ext.proto");
   }
}
