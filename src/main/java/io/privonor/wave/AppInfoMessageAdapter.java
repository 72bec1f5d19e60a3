/*
 * Converts AppInfoMessage values to and from protobuf wire bytes using tags 1 to 7: four strings,
 * a nested Timestamp, an AuctionAdType enum and a bool. The forward encoder, the reverse encoder
 * and encodedSize must all use the same tag-to-field mapping. Decode reads that mapping back and
 * keeps any unrecognized tags as unknown fields, so they are written out again on the next encode.
 * Decoding rejects a message that lacks any of the four string fields, and redact builds a copy
 * with the nested timestamp redacted and the unknown fields dropped.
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

public final class AppInfoMessageAdapter extends ProtoAdapter {
   /**
    * Passes the type URL and the .proto path that identify this message to the base ProtoAdapter,
    * with no identity value.
    */
   public AppInfoMessageAdapter(FieldEncoding encoding, KClass type, Syntax syntax) {
      super(encoding, type, "type.googleapis.com/shared.tracking_parameters.v1.TrackingParameters.Auction", syntax, (Object)null, "shared/tracking_parameters/v1/tracking_parameters.proto");
   }

   public final void encode(ProtoWriter writer, Object value) throws IOException {
      AppInfoMessage message = (AppInfoMessage)value;
      // Fields are written in ascending tag order, and encodeWithTag writes nothing for a null
      // value, so an unset optional field costs no bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, message.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, message.bidId);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, message.impId);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, message.bidderName);
      Timestamp.ADAPTER.encodeWithTag(writer, 5, message.timestamp);
      AuctionAdType.ADAPTER.encodeWithTag(writer, 6, message.adType);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, message.isWinner);
      // Unknown fields captured during decode go last, so a decode-then-encode round trip keeps
      // tags this adapter does not model.
      writer.writeBytes(message.unknownFields());
   }

   public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
      AppInfoMessage message = (AppInfoMessage)value;
      // ReverseProtoWriter fills its buffer from the end, so writing the unknown fields first and
      // then tags 7 down to 1 gives the same byte order as the forward encoder.
      writer.writeBytes(message.unknownFields());
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, message.isWinner);
      AuctionAdType.ADAPTER.encodeWithTag(writer, 6, message.adType);
      Timestamp.ADAPTER.encodeWithTag(writer, 5, message.timestamp);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, message.bidderName);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, message.impId);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, message.bidId);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, message.id);
   }

   public final int encodedSize(Object value) {
      AppInfoMessage message = (AppInfoMessage)value;
      // Must match what encode writes. Each term is a key plus a payload: id "ab" costs 1 key byte
      // (field 1, length-delimited) plus 1 length byte plus 2 bytes, which is 4 in all. isWinner
      // true adds 2, and a null field adds 0.
      return message.unknownFields().size() + ProtoAdapter.STRING.encodedSizeWithTag(1, message.id) + ProtoAdapter.STRING.encodedSizeWithTag(2, message.bidId) + ProtoAdapter.STRING.encodedSizeWithTag(3, message.impId) + ProtoAdapter.STRING.encodedSizeWithTag(4, message.bidderName) + Timestamp.ADAPTER.encodedSizeWithTag(5, message.timestamp) + AuctionAdType.ADAPTER.encodedSizeWithTag(6, message.adType) + ProtoAdapter.BOOL.encodedSizeWithTag(7, message.isWinner);
   }

   public final Object decode(ProtoReader reader) throws IOException {
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields to close this
      // message's bounds in the reader.
      long token = reader.beginMessage();
      String id = null;
      String bidId = null;
      String impId = null;
      String bidderName = null;
      Timestamp timestamp = null;
      AuctionAdType adType = null;
      Boolean isWinner = null;

      while(true) {
         // nextTag returns -1 once this message's bytes are used up. If a tag appears twice, the
         // later value overwrites the earlier one.
         int tag = reader.nextTag();
         if (tag == -1) {
            ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
            Object messageAdapter = AppInfoMessage.ADAPTER;
            // Required strings are checked in tag order, so only the first missing one is named in
            // the thrown exception. Timestamp, adType and isWinner may stay null.
            if (id == null) {
               throw Internal.missingRequiredFields(id, "id");
            } else if (bidId == null) {
               throw Internal.missingRequiredFields(bidId, "bid_id");
            } else if (impId == null) {
               throw Internal.missingRequiredFields(impId, "imp_id");
            } else if (bidderName == null) {
               throw Internal.missingRequiredFields(bidderName, "bidder_name");
            } else {
               return new AppInfoMessage(id, bidId, impId, bidderName, timestamp, adType, isWinner, unknownFields);
            }
         } else {
            switch (tag) {
               case 1:
                  id = ProtoAdapter.STRING.decode(reader);
                  break;
               case 2:
                  bidId = ProtoAdapter.STRING.decode(reader);
                  break;
               case 3:
                  impId = ProtoAdapter.STRING.decode(reader);
                  break;
               case 4:
                  bidderName = ProtoAdapter.STRING.decode(reader);
                  break;
               case 5:
                  timestamp = Timestamp.ADAPTER.decode(reader);
                  break;
               case 6:
                  try {
                     // An enum number with no AuctionAdType constant is kept as an unknown varint
                     // under tag 6 instead of failing the whole decode, and adType is left as it
                     // was.
                     adType = AuctionAdType.ADAPTER.decode(reader);
                  } catch (EnumConstantNotFoundException e) {
                     reader.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                  }
                  break;
               case 7:
                  isWinner = ProtoAdapter.BOOL.decode(reader);
                  break;
               default:
                  // Any unrecognized tag is buffered into the unknown fields returned when the
                  // message ends.
                  reader.readUnknownField(tag);
            }
         }
      }
   }

   public final Object redact(Object value) {
      AppInfoMessage message = (AppInfoMessage)value;
      Timestamp timestamp;
      // Only the nested message needs its own redaction; the strings, the enum and the bool are
      // copied unchanged.
      if (message.timestamp != null) {
         timestamp = Timestamp.ADAPTER.redact(message.timestamp);
      } else {
         timestamp = null;
      }

      // The redacted copy carries no unknown fields, since their contents cannot be inspected for
      // sensitive data.
      ByteString unknownFields = ByteString.EMPTY;
      return new AppInfoMessage(message.id, message.bidId, message.impId, message.bidderName, timestamp, message.adType, message.isWinner, unknownFields);
   }
}
