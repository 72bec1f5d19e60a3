/*
 * Wire ProtoAdapter that reads and writes the DeviceExt message, whose eight fields use tags 1 to
 * 8. decode loops over tags until the end marker and keeps unrecognised tags as unknown fields.
 * The forward and reverse encoders and encodedSize cover the same fields and unknown bytes, so
 * they have to change together. redact rebuilds the message with its nested messages redacted and
 * its unknown fields dropped.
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

public final class DeviceExtAdapter extends ProtoAdapter<DeviceExt> {


  /**
   * Every field starts null and stays null if its tag never appears. A tag that repeats simply
   * overwrites the earlier value, so the last occurrence wins.
   */
  @Override
  public DeviceExt decode(ProtoReader reader) throws IOException {
    ErrorStatus header = null;
    NamedString region = null;
    EventKind kind = null;
    String name = null;
    String value = null;
    NumericOptionsMessage source = null;
    Long timestamp = null;
    Integer count = null;
    // The token from beginMessage must be passed back to endMessageAndGetUnknownFields to close
    // this message.
    long result = reader.beginMessage();
    while (true) {
      int fieldTag = reader.nextTag();
      switch (fieldTag) {
        case 1:
          header = ErrorStatus.ADAPTER.decode(reader);
          break;
        case 2:
          region = NamedString.ADAPTER.decode(reader);
          break;
        case 3:
          // An enum number this build doesn't know is kept as an unknown varint field instead of
          // failing the decode, and kind keeps its previous value.
          try {
            kind = EventKind.ADAPTER.decode(reader);
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            reader.addUnknownField(fieldTag, FieldEncoding.VARINT, (long) e.value);
          }
          break;
        case 4:
          name = ProtoAdapter.STRING.decode(reader);
          break;
        case 5:
          value = ProtoAdapter.STRING.decode(reader);
          break;
        case 6:
          source = NumericOptionsMessage.ADAPTER.decode(reader);
          break;
        case 7:
          timestamp = ProtoAdapter.INT64.decode(reader);
          break;
        case 8:
          count = ProtoAdapter.INT32.decode(reader);
          break;
        // -1 marks the end of the message; break only leaves the switch, and the check after it
        // exits the loop.
        case -1:
          break;
        // Unrecognised tags are captured so they survive re-encoding; continue skips the
        // end-of-message check.
        default:
          {
            reader.readUnknownField(fieldTag);
            continue;
          }
      }
      if (fieldTag == -1) {
        break;
      }
    }
    return new DeviceExt(header, region, kind, name, value, source, timestamp, count, reader.endMessageAndGetUnknownFields(result));
  }

  /**
   * Registers the type URL and source proto path with the base adapter alongside the given
   * encoding, class and syntax.
   */
  public DeviceExtAdapter(FieldEncoding fieldEncoding, KClass<DeviceExt> type, Syntax syntax) {
    super(fieldEncoding, type, "type.googleapis.com/third_party.iab.openrtb.v2.DeviceExt", syntax, null, "third_party/iab/openrtb/v2/ext.proto");
  }

  /**
   * Fields are written in tag order 1 to 8, then the captured unknown bytes. encodeWithTag writes
   * nothing for a null value.
   */
  @Override
  public void encode(ProtoWriter writer, DeviceExt value) throws IOException {
    ErrorStatus.ADAPTER.encodeWithTag(writer, 1, value.header);
    NamedString.ADAPTER.encodeWithTag(writer, 2, value.region);
    EventKind.ADAPTER.encodeWithTag(writer, 3, value.kind);
    ProtoAdapter.STRING.encodeWithTag(writer, 4, value.name);
    ProtoAdapter.STRING.encodeWithTag(writer, 5, value.value);
    NumericOptionsMessage.ADAPTER.encodeWithTag(writer, 6, value.source);
    ProtoAdapter.INT64.encodeWithTag(writer, 7, value.timestamp);
    ProtoAdapter.INT32.encodeWithTag(writer, 8, value.count);
    writer.writeBytes(value.unknownFields());
  }

  /**
   * Must equal the byte count encode produces: the sum of each tagged field's size plus the
   * unknown-field bytes.
   */
  @Override
  public int encodedSize(DeviceExt value) {
    return ErrorStatus.ADAPTER.encodedSizeWithTag(1, value.header)
    + NamedString.ADAPTER.encodedSizeWithTag(2, value.region)
    + EventKind.ADAPTER.encodedSizeWithTag(3, value.kind)
    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.name)
    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.value)
    + NumericOptionsMessage.ADAPTER.encodedSizeWithTag(6, value.source)
    + ProtoAdapter.INT64.encodedSizeWithTag(7, value.timestamp)
    + ProtoAdapter.INT32.encodedSizeWithTag(8, value.count)
    + value.unknownFields().size();
  }

  /**
   * Nested messages are redacted through their own adapters, while the enum, strings and numbers
   * are copied as they are. Unknown fields are replaced with empty bytes.
   */
  @Override
  public DeviceExt redact(DeviceExt value) {
    ErrorStatus header = value.header;
    ErrorStatus newHeader = header != null ? ErrorStatus.ADAPTER.redact(header) : null;
    NamedString region = value.region;
    NamedString newRegion = region != null ? NamedString.ADAPTER.redact(region) : null;
    NumericOptionsMessage source = value.source;
    NumericOptionsMessage newSource = source != null ? NumericOptionsMessage.ADAPTER.redact(source) : null;
    return new DeviceExt(newHeader, newRegion, value.kind, value.name, value.value, newSource, value.timestamp, value.count, ByteString.EMPTY);
  }

  /**
   * The reverse writer fills from the end, so writing unknown bytes first and tags 8 down to 1
   * yields the same order as the forward encoder.
   */
  @Override
  public void encode(ReverseProtoWriter writer, DeviceExt value) throws IOException {
    writer.writeBytes(value.unknownFields());
    ProtoAdapter.INT32.encodeWithTag(writer, 8, value.count);
    ProtoAdapter.INT64.encodeWithTag(writer, 7, value.timestamp);
    NumericOptionsMessage.ADAPTER.encodeWithTag(writer, 6, value.source);
    ProtoAdapter.STRING.encodeWithTag(writer, 5, value.value);
    ProtoAdapter.STRING.encodeWithTag(writer, 4, value.name);
    EventKind.ADAPTER.encodeWithTag(writer, 3, value.kind);
    NamedString.ADAPTER.encodeWithTag(writer, 2, value.region);
    ErrorStatus.ADAPTER.encodeWithTag(writer, 1, value.header);
  }
}
