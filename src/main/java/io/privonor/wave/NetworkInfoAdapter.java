/*
 * Converts DeviceFeaturesNetwork messages to and from protobuf bytes through the Wire runtime.
 * Decoding fills nullable locals for the single-value tags and appends to two lists for the
 * repeated string tags. It keeps unrecognised tags as raw bytes and never throws for a missing
 * field. The forward encoder, the reverse encoder and encodedSize all walk the same eleven tags
 * plus the unknown bytes, so they must stay in step whenever a tag is added or renumbered.
 * Redaction keeps every field and drops only the unknown bytes.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.KClass;

import okio.ByteString;

/**
 * Adapter for DeviceFeaturesNetwork with eleven optional fields, tags 1 to 11. Tags 5 and 6 are repeated
 * strings. No field is required, and absent scalars stay null.
 */
public final class NetworkInfoAdapter extends ProtoAdapter {
   @Override
   public Object decode(ProtoReader reader) throws IOException {

      // Boxed types let an absent scalar stay null instead of defaulting to 0 or false, so callers
      // can tell an unset field from zero.
      Integer networkType = null;
      Integer networkSubtype = null;
      Integer networkGroup = null;
      Boolean isMetered = null;
      Long bandwidth = null;
      Boolean isRoaming = null;
      Boolean isVpn = null;
      Boolean isWifi = null;
      String carrierName = null;
      // The repeated fields start as empty lists, so a message with no tag 5 or 6 yields empty
      // lists rather than null.
      List transportTypes = new ArrayList();
      List capabilities = new ArrayList();

      long beginMessage = reader.beginMessage();

      while(true) {
         int i = reader.nextTag();
         if (i == -1) {
            // The message is built only when nextTag signals the end with -1, and the unknown
            // bytes are taken at that point, after every tag has been read.
            return new DeviceFeaturesNetwork(networkType, networkSubtype, networkGroup, isMetered, transportTypes, capabilities, bandwidth, isRoaming, isVpn, isWifi, carrierName, reader.endMessageAndGetUnknownFields(beginMessage));
         }

         switch(i) {
            case 1:
               networkType = INT32.decode(reader);
               break;
            case 2:
               networkSubtype = INT32.decode(reader);
               break;
            case 3:
               networkGroup = INT32.decode(reader);
               break;
            case 4:
               isMetered = BOOL.decode(reader);
               break;
            case 5:
               // Each occurrence of tag 5 is appended, so wire order is kept: tag 5 sent twice, as
               // "a" then "b", yields a two-element list in that order.
               transportTypes.add(STRING.decode(reader));
               break;
            case 6:
               capabilities.add(STRING.decode(reader));
               break;
            case 7:
               // Unlike the lists, a single-value tag seen twice keeps only its last value.
               bandwidth = INT64.decode(reader);
               break;
            case 8:
               isRoaming = BOOL.decode(reader);
               break;
            case 9:
               isVpn = BOOL.decode(reader);
               break;
            case 10:
               isWifi = BOOL.decode(reader);
               break;
            case 11:
               carrierName = STRING.decode(reader);
               break;
            default:
               reader.readUnknownField(i);
               break;
         }
      }
   }

   public NetworkInfoAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
      super(fieldEncoding, type, "type.googleapis.com/ssp.service.v1.DeviceFeatures.Network", syntax, null, "ssp/service/v1/device_features.proto");
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      DeviceFeaturesNetwork value2 = (DeviceFeaturesNetwork)value;
      INT32.encodeWithTag(writer, 1, value2.networkType);
      INT32.encodeWithTag(writer, 2, value2.networkSubtype);
      INT32.encodeWithTag(writer, 3, value2.networkGroup);
      BOOL.encodeWithTag(writer, 4, value2.isMetered);
      // asRepeated writes one tag and value per list element, and an empty list writes nothing.
      STRING.asRepeated().encodeWithTag(writer, 5, value2.transportTypes);
      STRING.asRepeated().encodeWithTag(writer, 6, value2.capabilities);
      INT64.encodeWithTag(writer, 7, value2.bandwidth);
      BOOL.encodeWithTag(writer, 8, value2.isRoaming);
      BOOL.encodeWithTag(writer, 9, value2.isVpn);
      BOOL.encodeWithTag(writer, 10, value2.isWifi);
      STRING.encodeWithTag(writer, 11, value2.carrierName);
      writer.writeBytes(value2.unknownFields());
   }

   @Override
   public int encodedSize(Object value) {
      DeviceFeaturesNetwork value2 = (DeviceFeaturesNetwork)value;
      int size = 0 + value2.unknownFields().size();
      size += INT32.encodedSizeWithTag(1, value2.networkType);
      size += INT32.encodedSizeWithTag(2, value2.networkSubtype);
      size += INT32.encodedSizeWithTag(3, value2.networkGroup);
      // A bool costs two bytes when set, one tag byte for tag 4 and one value byte, and a null
      // isMetered adds zero.
      size += BOOL.encodedSizeWithTag(4, value2.isMetered);
      // Each list element is sized with its own tag, so transportTypes of ["abcd"] adds 6 bytes:
      // one tag byte, one length byte and four content bytes.
      size += STRING.asRepeated().encodedSizeWithTag(5, value2.transportTypes);
      size += STRING.asRepeated().encodedSizeWithTag(6, value2.capabilities);
      size += INT64.encodedSizeWithTag(7, value2.bandwidth);
      size += BOOL.encodedSizeWithTag(8, value2.isRoaming);
      size += BOOL.encodedSizeWithTag(9, value2.isVpn);
      size += BOOL.encodedSizeWithTag(10, value2.isWifi);
      return size + STRING.encodedSizeWithTag(11, value2.carrierName);
   }

   @Override
   public Object redact(Object original) {
      DeviceFeaturesNetwork value = (DeviceFeaturesNetwork)original;
      Integer networkType = value.networkType;
      Integer networkSubtype = value.networkSubtype;
      Integer networkGroup = value.networkGroup;
      Boolean isMetered = value.isMetered;
      List transportTypes = value.transportTypes;
      List capabilities = value.capabilities;
      Long bandwidth = value.bandwidth;
      Boolean isRoaming = value.isRoaming;
      Boolean isVpn = value.isVpn;
      Boolean isWifi = value.isWifi;
      String carrierName = value.carrierName;
      // Only the unknown bytes are cleared, and every field, including both lists, is carried
      // over.
      Object unknownFields = ByteString.EMPTY;
      return new DeviceFeaturesNetwork(networkType, networkSubtype, networkGroup, isMetered, transportTypes, capabilities, bandwidth, isRoaming, isVpn, isWifi, carrierName, (ByteString)unknownFields);
   }

   @Override
   public void encode(ReverseProtoWriter writer, Object value) throws IOException {
      DeviceFeaturesNetwork value2 = (DeviceFeaturesNetwork)value;
      // The reverse writer builds from the end, so writing the unknown bytes first and then tags
      // 11 down to 1 yields the same layout as the forward encoder.
      writer.writeBytes(value2.unknownFields());
      STRING.encodeWithTag(writer, 11, value2.carrierName);
      BOOL.encodeWithTag(writer, 10, value2.isWifi);
      BOOL.encodeWithTag(writer, 9, value2.isVpn);
      BOOL.encodeWithTag(writer, 8, value2.isRoaming);
      INT64.encodeWithTag(writer, 7, value2.bandwidth);
      STRING.asRepeated().encodeWithTag(writer, 6, value2.capabilities);
      STRING.asRepeated().encodeWithTag(writer, 5, value2.transportTypes);
      BOOL.encodeWithTag(writer, 4, value2.isMetered);
      INT32.encodeWithTag(writer, 3, value2.networkGroup);
      INT32.encodeWithTag(writer, 2, value2.networkSubtype);
      INT32.encodeWithTag(writer, 1, value2.networkType);
   }
}
