/*
 * Converts between the protobuf wire form of a 17-field device and user attributes message and
 * UserProfile objects through the Wire runtime. Every field is optional: decode leaves absent
 * fields null and never rejects input, while field 16 is repeated and collects into a list. The
 * two encode methods and encodedSize cover the same tags with the same adapters plus preserved
 * unknown fields. A field added to one of them must be added to all of them, including redact,
 * which copies every value and drops only the unknown fields.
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

public final class DeviceFeaturesSystemAndUiAdapter extends ProtoAdapter<UserProfile> {
   public DeviceFeaturesSystemAndUiAdapter(FieldEncoding encoding, KClass type, Syntax syntax) {
      // Supplies the type URL and the .proto source path; the encoding, Kotlin class and syntax
      // come from the caller.
      super(encoding, type, "type.googleapis.com/ssp.service.v1.DeviceFeatures.SystemAndUi", syntax, null, "ssp/service/v1/device_features.proto");
   }

   @Override
   public UserProfile decode(ProtoReader reader) throws IOException {
      // Created before reading, so a message with no tag-16 entries still yields an empty list
      // rather than null.
      List preferredLanguages = new ArrayList<>();
      // The token pairs with endMessageAndGetUnknownFields, which is called once nextTag signals
      // the end of the message.
      long token = reader.beginMessage();
      Integer age = null;
      String locale = null;
      String timezone = null;
      String appVersion = null;
      String osVersion = null;
      String deviceModel = null;
      Boolean optedOut = null;
      String country = null;
      Boolean limitAdTracking = null;
      Boolean coppaEnabled = null;
      String carrier = null;
      String connectionType = null;
      String manufacturer = null;
      String brand = null;
      String model = null;
      String browserLanguage = null;

      while (true) {
         int tag = reader.nextTag();
         if (tag == -1) {
            // Ending the message here returns the unknown fields gathered by readUnknownField, and
            // the profile keeps them for re-encoding.
            ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
            return new UserProfile(age, locale, timezone, appVersion, osVersion, deviceModel, optedOut, country, limitAdTracking, coppaEnabled, carrier, connectionType, manufacturer, brand, model, preferredLanguages, browserLanguage, unknownFields);
         }

         switch (tag) {
            case 1:
               // Scalar tags overwrite on repeat, so if tag 1 arrives twice only the second value
               // is kept.
               age = ProtoAdapter.INT32.decode(reader);
               break;
            case 2:
               locale = ProtoAdapter.STRING.decode(reader);
               break;
            case 3:
               timezone = ProtoAdapter.STRING.decode(reader);
               break;
            case 4:
               appVersion = ProtoAdapter.STRING.decode(reader);
               break;
            case 5:
               osVersion = ProtoAdapter.STRING.decode(reader);
               break;
            case 6:
               deviceModel = ProtoAdapter.STRING.decode(reader);
               break;
            case 7:
               optedOut = ProtoAdapter.BOOL.decode(reader);
               break;
            case 8:
               country = ProtoAdapter.STRING.decode(reader);
               break;
            case 9:
               limitAdTracking = ProtoAdapter.BOOL.decode(reader);
               break;
            case 10:
               coppaEnabled = ProtoAdapter.BOOL.decode(reader);
               break;
            case 11:
               carrier = ProtoAdapter.STRING.decode(reader);
               break;
            case 12:
               connectionType = ProtoAdapter.STRING.decode(reader);
               break;
            case 13:
               manufacturer = ProtoAdapter.STRING.decode(reader);
               break;
            case 14:
               brand = ProtoAdapter.STRING.decode(reader);
               break;
            case 15:
               model = ProtoAdapter.STRING.decode(reader);
               break;
            case 16:
               // Each tag-16 occurrence appends one string, so three entries on the wire give a
               // list of three in arrival order.
               preferredLanguages.add(ProtoAdapter.STRING.decode(reader));
               break;
            case 17:
               browserLanguage = ProtoAdapter.STRING.decode(reader);
               break;
            default:
               // Any unlisted tag, such as 18, is skipped here but kept among the unknown fields.
               reader.readUnknownField(tag);
         }
      }
   }

   @Override
   public UserProfile redact(UserProfile value) {
      ByteString empty = ByteString.EMPTY;
      // Redaction keeps every known field as it is; only the unknown fields become empty.
      return new UserProfile(value.age, value.locale, value.timezone, value.getApp_version(), value.getOs_version(), value.getDevice_model(), value.getOpted_out(), value.country, value.getLimit_ad_tracking(), value.getCoppa_enabled(), value.carrier, value.getConnection_type(), value.manufacturer, value.brand, value.model, value.preferredLanguages, value.getBrowser_language(), empty);
   }

   @Override
   public void encode(ProtoWriter writer, UserProfile value) throws IOException {
      // encodeWithTag writes nothing for a null value, so fields that were absent on decode stay
      // absent on encode.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.age);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.locale);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.timezone);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.getApp_version());
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.getOs_version());
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.getDevice_model());
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.getOpted_out());
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.country);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.getLimit_ad_tracking());
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.getCoppa_enabled());
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.carrier);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.getConnection_type());
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.manufacturer);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.brand);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.model);
      // The repeated adapter writes one tag-16 record per list element; an empty list writes
      // nothing.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 16, value.preferredLanguages);
      ProtoAdapter.STRING.encodeWithTag(writer, 17, value.getBrowser_language());
      // Unknown fields follow the known ones, which gives the same bytes as the reverse encode
      // below.
      writer.writeBytes(value.unknownFields());
   }

   @Override
   public int encodedSize(UserProfile value) {
      int size = value.unknownFields().size();
      // Sum of each tagged field's encoded size plus the unknown bytes; it must equal what either
      // encode method writes.
      return size + ProtoAdapter.INT32.encodedSizeWithTag(1, value.age)
            + ProtoAdapter.STRING.encodedSizeWithTag(2, value.locale)
            + ProtoAdapter.STRING.encodedSizeWithTag(3, value.timezone)
            + ProtoAdapter.STRING.encodedSizeWithTag(4, value.getApp_version())
            + ProtoAdapter.STRING.encodedSizeWithTag(5, value.getOs_version())
            + ProtoAdapter.STRING.encodedSizeWithTag(6, value.getDevice_model())
            + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.getOpted_out())
            + ProtoAdapter.STRING.encodedSizeWithTag(8, value.country)
            + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.getLimit_ad_tracking())
            + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.getCoppa_enabled())
            + ProtoAdapter.STRING.encodedSizeWithTag(11, value.carrier)
            + ProtoAdapter.STRING.encodedSizeWithTag(12, value.getConnection_type())
            + ProtoAdapter.STRING.encodedSizeWithTag(13, value.manufacturer)
            + ProtoAdapter.STRING.encodedSizeWithTag(14, value.brand)
            + ProtoAdapter.STRING.encodedSizeWithTag(15, value.model)
            + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(16, value.preferredLanguages)
            + ProtoAdapter.STRING.encodedSizeWithTag(17, value.getBrowser_language());
   }

   @Override
   public void encode(ReverseProtoWriter writer, UserProfile value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end, so unknown fields are written first and
      // tags run from 17 down to 1, producing the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 17, value.getBrowser_language());
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 16, value.preferredLanguages);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.model);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.brand);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.manufacturer);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.getConnection_type());
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.carrier);
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.getCoppa_enabled());
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.getLimit_ad_tracking());
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.country);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.getOpted_out());
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.getDevice_model());
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.getOs_version());
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.getApp_version());
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.timezone);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.locale);
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.age);
   }
}
