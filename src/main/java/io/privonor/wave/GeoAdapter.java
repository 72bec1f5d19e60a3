/*
 * Wire adapter for the OpenRTB BidRequest.Geo message, mapping thirteen optional fields onto Geo:
 * two doubles, six strings, three int32s and two enums. Size, forward encode and reverse encode
 * must cover the same fields. The forward writer emits tag 10 after tag 13, and the reverse writer
 * mirrors that order exactly, so both produce identical bytes. Decoding accepts tags in any order,
 * and enum numbers with no matching constant are kept as unknown fields instead of failing.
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

public final class GeoAdapter extends ProtoAdapter<Geo> {
  public GeoAdapter(FieldEncoding fieldEncoding, KClass<Geo> type, Syntax syntax) {
    super(fieldEncoding, type, "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest.Geo", syntax, null, "third_party/iab/openrtb/v2/core.proto");
  }

  @Override
  public int encodedSize(Geo value) {
    ProtoAdapter<Double> doubleAdapter = ProtoAdapter.DOUBLE;
    // Null fields add zero bytes, because Wire's encodedSizeWithTag and encodeWithTag skip null
    // values; an empty Geo costs only its unknown-field bytes.
    int size = value.unknownFields().size() + doubleAdapter.encodedSizeWithTag(1, value.lat) + doubleAdapter.encodedSizeWithTag(2, value.lon);
    ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
    size = size + stringAdapter.encodedSizeWithTag(3, value.country) + stringAdapter.encodedSizeWithTag(4, value.region) + stringAdapter.encodedSizeWithTag(5, value.regionFips) + stringAdapter.encodedSizeWithTag(6, value.metro) + stringAdapter.encodedSizeWithTag(7, value.city) + stringAdapter.encodedSizeWithTag(8, value.zip) + GeoType.ADAPTER.encodedSizeWithTag(9, value.type);
    ProtoAdapter<Integer> intAdapter = ProtoAdapter.INT32;
    size = size + intAdapter.encodedSizeWithTag(11, value.accuracy) + intAdapter.encodedSizeWithTag(12, value.lastFix) + GeoSource.ADAPTER.encodedSizeWithTag(13, value.ipService);
    // Order does not change the sum, but every field that encode writes must be counted here, or
    // the length prefix written for an embedded Geo would disagree with the bytes that follow it.
    return size + intAdapter.encodedSizeWithTag(10, value.utcOffset);
  }

  @Override
  public void encode(ProtoWriter writer, Geo value) throws IOException {
    ProtoAdapter<Double> doubleAdapter = ProtoAdapter.DOUBLE;
    doubleAdapter.encodeWithTag(writer, 1, value.lat);
    doubleAdapter.encodeWithTag(writer, 2, value.lon);
    ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
    stringAdapter.encodeWithTag(writer, 3, value.country);
    stringAdapter.encodeWithTag(writer, 4, value.region);
    stringAdapter.encodeWithTag(writer, 5, value.regionFips);
    stringAdapter.encodeWithTag(writer, 6, value.metro);
    stringAdapter.encodeWithTag(writer, 7, value.city);
    stringAdapter.encodeWithTag(writer, 8, value.zip);
    GeoType.ADAPTER.encodeWithTag(writer, 9, value.type);
    ProtoAdapter<Integer> intAdapter = ProtoAdapter.INT32;
    intAdapter.encodeWithTag(writer, 11, value.accuracy);
    intAdapter.encodeWithTag(writer, 12, value.lastFix);
    GeoSource.ADAPTER.encodeWithTag(writer, 13, value.ipService);
    intAdapter.encodeWithTag(writer, 10, value.utcOffset);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public void encode(ReverseProtoWriter writer, Geo value) throws IOException {
    // Reverse writing starts with the unknown fields and then walks the forward order backwards
    // (10, 13, 12, 11, 9, 8 down to 1). The finished buffer therefore reads 1 through 9, 11, 12,
    // 13, 10 and then the unknown fields, matching the forward encode.
    writer.writeBytes(value.unknownFields());
    ProtoAdapter<Integer> intAdapter = ProtoAdapter.INT32;
    intAdapter.encodeWithTag(writer, 10, value.utcOffset);
    GeoSource.ADAPTER.encodeWithTag(writer, 13, value.ipService);
    intAdapter.encodeWithTag(writer, 12, value.lastFix);
    ProtoAdapter<String> stringAdapter = ProtoAdapter.STRING;
    intAdapter.encodeWithTag(writer, 11, value.accuracy);
    GeoType.ADAPTER.encodeWithTag(writer, 9, value.type);
    stringAdapter.encodeWithTag(writer, 8, value.zip);
    stringAdapter.encodeWithTag(writer, 7, value.city);
    stringAdapter.encodeWithTag(writer, 6, value.metro);
    stringAdapter.encodeWithTag(writer, 5, value.regionFips);
    stringAdapter.encodeWithTag(writer, 4, value.region);
    stringAdapter.encodeWithTag(writer, 3, value.country);
    ProtoAdapter<Double> doubleAdapter = ProtoAdapter.DOUBLE;
    doubleAdapter.encodeWithTag(writer, 2, value.lon);
    doubleAdapter.encodeWithTag(writer, 1, value.lat);
  }

  @Override
  public Geo decode(ProtoReader reader) throws IOException {
    long token = reader.beginMessage();
    Double lat = null;
    Double lon = null;
    String country = null;
    String region = null;
    String regionFips = null;
    String metro = null;
    String city = null;
    String zip = null;
    GeoType type = null;
    Integer accuracy = null;
    Integer lastFix = null;
    GeoSource ipService = null;
    Integer utcOffset = null;
    while (true) {
      int tag = reader.nextTag();
      if (tag == -1) break;
      switch (tag) {
        case 1: lat = ProtoAdapter.DOUBLE.decode(reader); break;
        case 2: lon = ProtoAdapter.DOUBLE.decode(reader); break;
        case 3: country = ProtoAdapter.STRING.decode(reader); break;
        case 4: region = ProtoAdapter.STRING.decode(reader); break;
        case 5: regionFips = ProtoAdapter.STRING.decode(reader); break;
        case 6: metro = ProtoAdapter.STRING.decode(reader); break;
        case 7: city = ProtoAdapter.STRING.decode(reader); break;
        case 8: zip = ProtoAdapter.STRING.decode(reader); break;
        // A GeoType number with no matching constant leaves type null and is stored as a varint
        // unknown field under tag 9, so re-encoding the Geo writes the original number back.
        case 9: {
          try {
            type = GeoType.ADAPTER.decode(reader);
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            reader.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          }
          break;
        }
        // Tag 10 is decoded like the other int32 fields; it differs only in where the encoders
        // place it.
        case 10: utcOffset = ProtoAdapter.INT32.decode(reader); break;
        case 11: accuracy = ProtoAdapter.INT32.decode(reader); break;
        case 12: lastFix = ProtoAdapter.INT32.decode(reader); break;
        // GeoSource at tag 13 gets the same treatment: an unrecognised number leaves ipService
        // null and is kept as an unknown varint.
        case 13: {
          try {
            ipService = GeoSource.ADAPTER.decode(reader);
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            reader.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          }
          break;
        }
        default: reader.readUnknownField(tag);
      }
    }
    // No field is required, so a message with no known tags yields a Geo whose fields are all
    // null.
    return new Geo(lat, lon, country, region, regionFips, metro, city, zip, type, accuracy, lastFix, ipService, utcOffset, reader.endMessageAndGetUnknownFields(token));
  }

  @Override
  public Geo redact(Geo value) {
    // Redaction keeps every location field, coordinates included, and clears only the
    // unknown-field bytes.
    return new Geo(value.lat, value.lon, value.country, value.region, value.regionFips, value.metro, value.city, value.zip, value.type, value.accuracy, value.lastFix, value.ipService, value.utcOffset, ByteString.EMPTY);
  }
}
