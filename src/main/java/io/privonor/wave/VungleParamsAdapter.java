/*
 * Wire ProtoAdapter for the Vungle message under the RequestAdResponse.VungleParams type URL. The
 * message holds one string token at tag 1 plus any unknown fields. decode requires the token and
 * throws a missing-required-field error named placement_id when it is absent. redact keeps the
 * token and drops the unknown bytes.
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

public final class VungleParamsAdapter extends ProtoAdapter {
   public VungleParamsAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
      super(fieldEncoding, type, "type.googleapis.com/ssp.service.v1.RequestAdResponse.VungleParams", syntax, null, "ssp/service/v1/service.proto");
   }

   @Override
   public int encodedSize(Object value) {
      Vungle vungle = (Vungle)value;
      // A null token adds zero bytes; the unknown bytes are counted in full.
      return vungle.unknownFields().size() + ProtoAdapter.STRING.encodedSizeWithTag(1, vungle.token);
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      Vungle vungle = (Vungle)value;
      ProtoAdapter.STRING.encodeWithTag(writer, 1, vungle.token);
      writer.writeBytes(vungle.unknownFields());
   }

   @Override
   public void encode(ReverseProtoWriter writer, Object value) throws IOException {
      Vungle vungle = (Vungle)value;
      // The unknown bytes are written first so that they end up after tag 1 in the output,
      // matching the forward encoder.
      writer.writeBytes(vungle.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 1, vungle.token);
   }

   public Object decode(ProtoReader reader) throws IOException {
      String token = null;
      long messageToken = reader.beginMessage();

      int tag;
      while((tag = reader.nextTag()) != -1) {
         // Every tag other than 1 is kept as an unknown field; a repeated tag 1 keeps its last
         // value.
         if (tag != 1) {
            reader.readUnknownField(tag);
         } else {
            token = ProtoAdapter.STRING.decode(reader);
         }
      }

      ByteString unknownFields = reader.endMessageAndGetUnknownFields(messageToken);
      // The check runs only after the message has been fully read and closed, so the reader is
      // already past this message when the error is thrown.
      if (token == null) {
         throw Internal.missingRequiredFields(token, "placement_id");
      }
      return new Vungle(token, unknownFields);
   }

   @Override
   public Object redact(Object value) {
      Vungle vungle = (Vungle)value;
      // The token is kept unchanged and only the unknown fields are cleared.
      return new Vungle(vungle.token, ByteString.EMPTY);
   }
}
