/*
 * Encodes LocaleSettings as the system settings part of the device features message: three
 * optional booleans on tags 1 to 3 and a repeated string list on tag 4. decode gathers the values
 * into locals and builds the object when the message ends, preserving unknown fields. The three
 * encode-side methods must visit the same tags, so that the computed size matches the bytes
 * written.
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

public final class SystemSettingsAdapter extends ProtoAdapter<LocaleSettings> {

  @Override
  public LocaleSettings decode(ProtoReader reader) throws IOException {
    Boolean enabled = null;
    Boolean debug = null;
    Boolean consent = null;
    // Starts empty rather than null, so a message with no tag 4 yields an empty language list.
    List<String> value = new ArrayList<>();
    long result = reader.beginMessage();
    while (true) {
      int fieldTag = reader.nextTag();
      switch (fieldTag) {
        case 1:
          enabled = ProtoAdapter.BOOL.decode(reader);
          break;
        case 2:
          debug = ProtoAdapter.BOOL.decode(reader);
          break;
        case 3:
          consent = ProtoAdapter.BOOL.decode(reader);
          break;
        case 4:
          // Each occurrence of tag 4 appends one string, so the list keeps wire order. For
          // example, tag 4 "en" followed by tag 4 "de" gives [en, de].
          value.add(ProtoAdapter.STRING.decode(reader));
          break;
        case -1:
          break;
        default:
          {
            reader.readUnknownField(fieldTag);
            continue;
          }
      }
      // Ends the loop on -1; the switch on its own only breaks out of itself.
      if (fieldTag == -1) {
        break;
      }
    }
    return new LocaleSettings(enabled, debug, consent, value, reader.endMessageAndGetUnknownFields(result));
  }

  public SystemSettingsAdapter(FieldEncoding fieldEncoding, KClass<LocaleSettings> type, Syntax syntax) {
    super(fieldEncoding, type, "type.googleapis.com/ssp.service.v1.DeviceFeatures.SystemSettings", syntax, null, "ssp/service/v1/device_features.proto");
  }

  @Override
  public void encode(ProtoWriter writer, LocaleSettings value) throws IOException {
    ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled);
    ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.debug);
    ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.consent);
    // Each list element is written as its own tag 4 entry, and an empty list writes nothing.
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.preferredLanguages);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public int encodedSize(LocaleSettings value) {
    // Must cover the same fields as encode, including each repeated string.
    return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enabled)
    + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.debug)
    + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.consent)
    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.preferredLanguages)
    + value.unknownFields().size();
  }

  @Override
  public LocaleSettings redact(LocaleSettings value) {
    // Nothing in this message is redacted apart from dropping the unknown bytes.
    return new LocaleSettings(value.enabled, value.debug, value.consent, value.preferredLanguages, ByteString.EMPTY);
  }

  @Override
  public void encode(ReverseProtoWriter writer, LocaleSettings value) throws IOException {
    writer.writeBytes(value.unknownFields());
    // Tags are written from 4 down to 1 because the reverse writer prepends, which gives ascending
    // order in the final bytes.
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.preferredLanguages);
    ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.consent);
    ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.debug);
    ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled);
  }
}
