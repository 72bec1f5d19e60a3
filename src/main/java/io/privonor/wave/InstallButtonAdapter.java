/*
 * Converts InstallButtonOptions values to and from protobuf wire bytes through Wire's ProtoAdapter
 * hooks. decode reads tag and value pairs until the reader reports the end of the message. It
 * keeps each known field and hands every other field to the reader's unknown-field buffer. The
 * forward and reverse encode methods write the same eight tags plus the kept unknown bytes, and
 * encodedSize must agree with them byte for byte. redact builds a copy with the nested messages
 * redacted and the unknown fields dropped.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import kotlin.reflect.KClass;

import okio.ByteString;

/**
 * Wire adapter for the InstallButton message: decodes tags 1 to 8 into InstallButtonOptions and writes them
 * back with the same tag numbers.
 */
public final class InstallButtonAdapter extends ProtoAdapter {
   @Override
   public final Object decode(ProtoReader reader) throws IOException {
      Object requestId = null;
      // The token from beginMessage must be passed back to endMessageAndGetUnknownFields. If a tag
      // appears twice, the later value overwrites the earlier one, so the last value wins.
      long messageToken = reader.beginMessage();
      Object statusCode = null;
      Object format = null;
      Object placement = null;
      Object orientation = null;
      Object appBundle = null;
      Object userAgent = null;
      Object adUnit = null;

      while(true) {
         int tag = reader.nextTag();
         // A tag of -1 means the message is exhausted. Any field never seen stays null, so every
         // InstallButtonOptions field except unknown fields may be null.
         if (tag == -1) {
            InstallButtonOptions message = new InstallButtonOptions((String)requestId, (Integer)statusCode, (AdFormat)format, (CompositePayload)placement, (UiOptionsSize)orientation, (String)appBundle, (String)userAgent, (String)adUnit, reader.endMessageAndGetUnknownFields(messageToken));
            return message;
         }

         switch(tag) {
         case 1:
            requestId = ProtoAdapter.STRING.decode(reader);
            break;
         case 2:
            statusCode = ProtoAdapter.UINT32.decode(reader);
            break;
         case 3:
            try {
               format = AdFormat.ADAPTER.decode(reader);
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
               // An AdFormat number the enum does not know is stored as an unknown varint under
               // tag 3 rather than lost. format stays null, but a later encode still emits the
               // value through unknownFields.
               reader.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
            }
            break;
         case 4:
            placement = CompositePayload.ADAPTER.decode(reader);
            break;
         case 5:
            orientation = UiOptionsSize.ADAPTER.decode(reader);
            break;
         case 6:
            appBundle = ProtoAdapter.STRING.decode(reader);
            break;
         case 7:
            userAgent = ProtoAdapter.STRING.decode(reader);
            break;
         case 8:
            adUnit = ProtoAdapter.STRING.decode(reader);
            break;
         default:
            // Unrecognized tags are skipped but buffered, so they survive a decode followed by an
            // encode.
            reader.readUnknownField(tag);
         }
      }
   }

   @Override
   public final Object redact(Object value) {
      InstallButtonOptions message = (InstallButtonOptions)value;
      CompositePayload placement = message.placement;
      CompositePayload redactedPlacement;
      if (placement != null) {
         redactedPlacement = CompositePayload.ADAPTER.redact(placement);
      } else {
         redactedPlacement = null;
      }

      UiOptionsSize orientation = message.orientation;
      UiOptionsSize redactedOrientation;
      if (orientation != null) {
         redactedOrientation = UiOptionsSize.ADAPTER.redact(orientation);
      } else {
         redactedOrientation = null;
      }

      // Strings, the status code and the enum are copied unchanged. Unknown fields become
      // ByteString.EMPTY, so redacted output carries no unrecognized data.
      return new InstallButtonOptions(message.requestId, message.statusCode, message.format, redactedPlacement, redactedOrientation, message.appBundle, message.userAgent, message.adUnit, ByteString.EMPTY);
   }

   @Override
   public final void encode(ProtoWriter writer, Object value) throws IOException {
      InstallButtonOptions message = (InstallButtonOptions)value;
      ProtoAdapter stringAdapter = ProtoAdapter.STRING;
      // Fields are written in ascending tag order, and a null field writes nothing, so absent
      // fields cost no bytes.
      stringAdapter.encodeWithTag(writer, 1, message.requestId);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, message.statusCode);
      AdFormat.ADAPTER.encodeWithTag(writer, 3, message.format);
      CompositePayload.ADAPTER.encodeWithTag(writer, 4, message.placement);
      UiOptionsSize.ADAPTER.encodeWithTag(writer, 5, message.orientation);
      stringAdapter.encodeWithTag(writer, 6, message.appBundle);
      stringAdapter.encodeWithTag(writer, 7, message.userAgent);
      stringAdapter.encodeWithTag(writer, 8, message.adUnit);
      // Unknown bytes go last, after all known fields.
      writer.writeBytes(message.unknownFields());
   }

   @Override
   public final int encodedSize(Object value) {
      InstallButtonOptions message = (InstallButtonOptions)value;
      ProtoAdapter stringAdapter = ProtoAdapter.STRING;
      ProtoAdapter uint32Adapter = ProtoAdapter.UINT32;
      ProtoAdapter formatAdapter = AdFormat.ADAPTER;
      // The order of the sum does not matter, since it only has to match the bytes the encoders
      // produce. For example, a statusCode of 150 costs 3 bytes: one tag byte (2<<3|0 = 16) plus
      // two varint bytes for 150.
      return stringAdapter.encodedSizeWithTag(8, message.adUnit) + stringAdapter.encodedSizeWithTag(7, message.userAgent) + stringAdapter.encodedSizeWithTag(6, message.appBundle) + UiOptionsSize.ADAPTER.encodedSizeWithTag(5, message.orientation) + CompositePayload.ADAPTER.encodedSizeWithTag(4, message.placement) + formatAdapter.encodedSizeWithTag(3, message.format) + uint32Adapter.encodedSizeWithTag(2, message.statusCode) + stringAdapter.encodedSizeWithTag(1, message.requestId) + message.unknownFields().size();
   }

   @Override
   public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
      InstallButtonOptions message = (InstallButtonOptions)value;
      // ReverseProtoWriter fills its buffer from the end, so the steps run backwards: unknown
      // fields come first here and tag 1 comes last. This yields the same byte order as the
      // forward encode.
      writer.writeBytes(message.unknownFields());
      ProtoAdapter stringAdapter = ProtoAdapter.STRING;
      stringAdapter.encodeWithTag(writer, 8, message.adUnit);
      stringAdapter.encodeWithTag(writer, 7, message.userAgent);
      stringAdapter.encodeWithTag(writer, 6, message.appBundle);
      UiOptionsSize.ADAPTER.encodeWithTag(writer, 5, message.orientation);
      CompositePayload.ADAPTER.encodeWithTag(writer, 4, message.placement);
      AdFormat.ADAPTER.encodeWithTag(writer, 3, message.format);
      ProtoAdapter.UINT32.encodeWithTag(writer, 2, message.statusCode);
      stringAdapter.encodeWithTag(writer, 1, message.requestId);
   }

   public InstallButtonAdapter(FieldEncoding encoding, KClass kClass, Syntax syntax) {
      // Registers the message's type URL and the path of its .proto source. The field encoding,
      // Kotlin class and syntax are supplied by the caller.
      super(encoding, kClass, "type.googleapis.com/ssp.service.v1.UiOptions.Video.InstallButton", syntax, null, "ssp/service/v1/ui_options.proto");
   }
}
