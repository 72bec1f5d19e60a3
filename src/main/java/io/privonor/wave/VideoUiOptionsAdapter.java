/*
 * Wire ProtoAdapter that converts ConfigPayload to and from protobuf bytes, using fields 2 through
 * 8 plus any unknown fields. The size and forward-encode methods handle the same fields in
 * ascending tag order. The reverse encoder writes them in descending order, so both produce
 * identical bytes. Decoding collects each tagged value into locals and keeps anything unrecognised
 * as unknown fields. Redaction returns a copy in which nested messages are redacted and unknown
 * fields are dropped.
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

public final class VideoUiOptionsAdapter extends ProtoAdapter {
   public VideoUiOptionsAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
      // The base constructor receives the type URL and the .proto source path, along with the
      // caller's encoding, class and syntax.
      super(fieldEncoding, type, "type.googleapis.com/ssp.service.v1.UiOptions.Video", syntax, null, "ssp/service/v1/ui_options.proto");
   }

   @Override
   public int encodedSize(Object value) {
      ConfigPayload payload = (ConfigPayload)value;
      // Null fields add nothing, because Wire's encodedSizeWithTag returns 0 for null. The total
      // is the tagged size of every present field plus the raw length of the unknown bytes, which
      // must match what encode writes.
      return payload.unknownFields().size() + InstallButtonOptions.ADAPTER.encodedSizeWithTag(2, payload.sdkSettings) + ConsentEnvelope.ADAPTER.encodedSizeWithTag(3, payload.deviceInfo) + VideoOrientation.ADAPTER.encodedSizeWithTag(4, payload.appInfo) + FlagMeasurement.ADAPTER.encodedSizeWithTag(5, payload.networkInfo) + ProtoAdapter.BOOL.encodedSizeWithTag(6, payload.debugEnabled) + StringTriple.ADAPTER.encodedSizeWithTag(7, payload.privacyInfo) + DeviceInfoMessage.ADAPTER.encodedSizeWithTag(8, payload.locationInfo);
   }

   @Override
   public void encode(ProtoWriter writer, Object value) throws IOException {
      ConfigPayload payload = (ConfigPayload)value;
      InstallButtonOptions.ADAPTER.encodeWithTag(writer, 2, payload.sdkSettings);
      ConsentEnvelope.ADAPTER.encodeWithTag(writer, 3, payload.deviceInfo);
      VideoOrientation.ADAPTER.encodeWithTag(writer, 4, payload.appInfo);
      FlagMeasurement.ADAPTER.encodeWithTag(writer, 5, payload.networkInfo);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, payload.debugEnabled);
      StringTriple.ADAPTER.encodeWithTag(writer, 7, payload.privacyInfo);
      DeviceInfoMessage.ADAPTER.encodeWithTag(writer, 8, payload.locationInfo);
      // Unknown fields go last, so bytes this adapter did not recognise survive a decode and
      // re-encode round trip.
      writer.writeBytes(payload.unknownFields());
   }

   @Override
   public void encode(ReverseProtoWriter writer, Object value) throws IOException {
      ConfigPayload payload = (ConfigPayload)value;
      // ReverseProtoWriter fills its buffer from the end. Writing unknown fields first and then
      // tags 8 down to 2 yields the same byte order as the forward encoder.
      writer.writeBytes(payload.unknownFields());
      DeviceInfoMessage.ADAPTER.encodeWithTag(writer, 8, payload.locationInfo);
      StringTriple.ADAPTER.encodeWithTag(writer, 7, payload.privacyInfo);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, payload.debugEnabled);
      FlagMeasurement.ADAPTER.encodeWithTag(writer, 5, payload.networkInfo);
      VideoOrientation.ADAPTER.encodeWithTag(writer, 4, payload.appInfo);
      ConsentEnvelope.ADAPTER.encodeWithTag(writer, 3, payload.deviceInfo);
      InstallButtonOptions.ADAPTER.encodeWithTag(writer, 2, payload.sdkSettings);
   }

   public Object decode(ProtoReader reader) throws IOException {
      InstallButtonOptions sdkSettings = null;
      ConsentEnvelope deviceInfo = null;
      VideoOrientation appInfo = null;
      FlagMeasurement networkInfo = null;
      Boolean debugEnabled = null;
      StringTriple privacyInfo = null;
      DeviceInfoMessage locationInfo = null;
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields to close this
      // message and collect its unknown bytes.
      long token = reader.beginMessage();

      int tag;
      // nextTag returns -1 at the end of the message. A tag seen twice overwrites the earlier
      // value, so the last occurrence wins.
      while((tag = reader.nextTag()) != -1) {
         switch(tag) {
         case 2:
            sdkSettings = InstallButtonOptions.ADAPTER.decode(reader);
            break;
         case 3:
            deviceInfo = ConsentEnvelope.ADAPTER.decode(reader);
            break;
         case 4:
            try {
               appInfo = VideoOrientation.ADAPTER.decode(reader);
            } catch (EnumConstantNotFoundException e) {
               // An enum number with no matching constant is kept as an unknown varint under tag
               // 4. In that case appInfo stays null, but the value is still written back on
               // re-encode.
               reader.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
            }
            break;
         case 5:
            networkInfo = FlagMeasurement.ADAPTER.decode(reader);
            break;
         case 6:
            debugEnabled = ProtoAdapter.BOOL.decode(reader);
            break;
         case 7:
            privacyInfo = StringTriple.ADAPTER.decode(reader);
            break;
         case 8:
            locationInfo = DeviceInfoMessage.ADAPTER.decode(reader);
            break;
         default:
            // Skipped fields are buffered by the reader and come back through
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
         }
      }

      ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
      // Any field absent from the input stays null in the result.
      return new ConfigPayload(sdkSettings, deviceInfo, appInfo, networkInfo, debugEnabled, privacyInfo, locationInfo, unknownFields);
   }

   @Override
   public Object redact(Object value) {
      ConfigPayload payload = (ConfigPayload)value;
      InstallButtonOptions sdkSettings = payload.sdkSettings;
      // Each nested message is redacted through its own adapter, and a null field stays null.
      sdkSettings = sdkSettings != null ? InstallButtonOptions.ADAPTER.redact(sdkSettings) : null;
      ConsentEnvelope deviceInfo = payload.deviceInfo;
      deviceInfo = deviceInfo != null ? ConsentEnvelope.ADAPTER.redact(deviceInfo) : null;
      FlagMeasurement networkInfo = payload.networkInfo;
      networkInfo = networkInfo != null ? FlagMeasurement.ADAPTER.redact(networkInfo) : null;
      StringTriple privacyInfo = payload.privacyInfo;
      privacyInfo = privacyInfo != null ? StringTriple.ADAPTER.redact(privacyInfo) : null;
      DeviceInfoMessage locationInfo = payload.locationInfo;
      locationInfo = locationInfo != null ? DeviceInfoMessage.ADAPTER.redact(locationInfo) : null;
      // The redacted copy carries no unknown fields, since their contents cannot be inspected.
      ByteString unknownFields = ByteString.EMPTY;
      // The enum and boolean fields have no nested content, so they are copied unchanged.
      VideoOrientation appInfo = payload.appInfo;
      Boolean debugEnabled = payload.debugEnabled;
      return new ConfigPayload(sdkSettings, deviceInfo, appInfo, networkInfo, debugEnabled, privacyInfo, locationInfo, unknownFields);
   }
}
