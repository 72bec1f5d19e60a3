/*
 * Converts MintegralRequestAdExt messages to and from protobuf bytes through the Wire runtime.
 * Decoding reads tags into locals, keeps unknown tags as raw bytes, and builds the message only
 * once tags 1 to 3 are all present. Both encoders and encodedSize cover the same five tags plus
 * the unknown bytes, so they must change together. Redaction drops only the unknown bytes.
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
 * Adapter for MintegralRequestAdExt. Tags 1 to 3 (buyerUid, orientation, displayManagerVersion) are
 * required, and tags 4 and 5 are optional.
 */
public final class MintegralRequestAdExtAdapter extends ProtoAdapter {
   @Override
   public Object decode(ProtoReader reader) throws IOException {

      // Null marks a tag not yet seen, and a repeated tag overwrites the earlier value.
      String buyerUid = null;
      Orientation2 orientation = null;
      String displayManagerVersion = null;
      String adapterVersion = null;
      String extraData = null;

      // This token must be passed back to endMessageAndGetUnknownFields after the loop, which
      // closes the message and collects the unknown bytes.
      long beginMessage = reader.beginMessage();

      while(true) {
         int i = reader.nextTag();
         if (i == -1) {
            break;
         }

         switch(i) {
            case 1:
               buyerUid = STRING.decode(reader);
               break;
            case 2:
               try {
                  // An enum number with no Orientation2 constant does not fail here. It is kept as
                  // an unknown varint field and orientation stays null, so a message whose only
                  // orientation value is, say, 7 still fails the required check below.
                  orientation = Orientation2.ADAPTER.decode(reader);
               } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                  reader.addUnknownField(i, FieldEncoding.VARINT, (long)e.value);
               }
               break;
            case 3:
               displayManagerVersion = STRING.decode(reader);
               break;
            case 4:
               adapterVersion = STRING.decode(reader);
               break;
            case 5:
               extraData = STRING.decode(reader);
               break;
            default:
               // Skips a tag this adapter does not know but records it, so it is written back out
               // unchanged on encode.
               reader.readUnknownField(i);
               break;
         }
      }

      ByteString unknownFields = reader.endMessageAndGetUnknownFields(beginMessage);
      Object adapter = MintegralRequestAdExt.ADAPTER;
      // Required fields are checked only after the whole message is read, so tag order on the wire
      // does not matter. The first missing one, in tag order, is the one named in the thrown
      // exception.
      if (buyerUid == null) {
         throw Internal.missingRequiredFields(buyerUid, "buyeruid");
      }
      if (orientation == null) {
         throw Internal.missingRequiredFields(orientation, "orientation");
      }
      if (displayManagerVersion == null) {
         throw Internal.missingRequiredFields(displayManagerVersion, "displaymanagerver");
      }
      return new MintegralRequestAdExt(buyerUid, orientation, displayManagerVersion,
              adapterVersion, extraData, unknownFields);
   }

   public MintegralRequestAdExtAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
      super(fieldEncoding, type, "type.googleapis.com/ext.adapter.mintegral.v1.MintegralRequestAdExt", syntax, null, "ext/adapter/mintegral/v1/ext.proto");
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      MintegralRequestAdExt value2 = (MintegralRequestAdExt)value;
      // Wire's encodeWithTag writes nothing for a null value, so absent optional tags 4 and 5 add
      // no bytes.
      STRING.encodeWithTag(writer, 1, value2.buyerUid);
      Orientation2.ADAPTER.encodeWithTag(writer, 2, value2.orientation);
      STRING.encodeWithTag(writer, 3, value2.displayManagerVersion);
      STRING.encodeWithTag(writer, 4, value2.adapterVersion);
      STRING.encodeWithTag(writer, 5, value2.extraData);
      writer.writeBytes(value2.unknownFields());
   }

   @Override
   public int encodedSize(Object value) {
      MintegralRequestAdExt value2 = (MintegralRequestAdExt)value;
      // This must count the same terms as both encode methods, and a null field contributes zero.
      int size = 0 + value2.unknownFields().size();
      size += STRING.encodedSizeWithTag(1, value2.buyerUid);
      size += Orientation2.ADAPTER.encodedSizeWithTag(2, value2.orientation);
      size += STRING.encodedSizeWithTag(3, value2.displayManagerVersion);
      size += STRING.encodedSizeWithTag(4, value2.adapterVersion);
      return size + STRING.encodedSizeWithTag(5, value2.extraData);
   }

   @Override
   public Object redact(Object original) {
      MintegralRequestAdExt value = (MintegralRequestAdExt)original;
      String buyerUid = value.buyerUid;
      Orientation2 orientation = value.orientation;
      String displayManagerVersion = value.displayManagerVersion;
      String adapterVersion = value.adapterVersion;
      String extraData = value.extraData;
      Object unknownFields = ByteString.EMPTY;
      return new MintegralRequestAdExt(buyerUid, orientation, displayManagerVersion, adapterVersion, extraData, (ByteString)unknownFields);
   }

   @Override
   public void encode(ReverseProtoWriter writer, Object value) throws IOException {
      MintegralRequestAdExt value2 = (MintegralRequestAdExt)value;
      // ReverseProtoWriter fills its output from the end. Writing the unknown bytes first and then
      // tags 5 down to 1 produces the same byte order as the forward encoder.
      writer.writeBytes(value2.unknownFields());
      STRING.encodeWithTag(writer, 5, value2.extraData);
      STRING.encodeWithTag(writer, 4, value2.adapterVersion);
      STRING.encodeWithTag(writer, 3, value2.displayManagerVersion);
      Orientation2.ADAPTER.encodeWithTag(writer, 2, value2.orientation);
      STRING.encodeWithTag(writer, 1, value2.buyerUid);
   }
}
