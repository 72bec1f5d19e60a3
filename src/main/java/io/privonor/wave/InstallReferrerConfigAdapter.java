/*
 * Wire protobuf adapter that converts TimestampConfig to and from a three-field message: a bool at
 * tag 1, an int64 at tag 2 and an int32 at tag 3. encodedSize must agree byte for byte with what
 * encode writes, because Wire relies on it for length prefixes. The forward writer emits fields in
 * ascending tag order and appends unknown fields last. The reverse writer performs the same steps
 * backwards, so both produce the same layout. decode collects whichever tags appear and keeps all
 * other tags as unknown bytes.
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

public final class InstallReferrerConfigAdapter extends ProtoAdapter<TimestampConfig> {
  public InstallReferrerConfigAdapter(FieldEncoding fieldEncoding, KClass<TimestampConfig> type, Syntax syntax) {
    super(fieldEncoding, type, "type.googleapis.com/config.service.v1.InstallReferrerConfig", syntax, null, "config/service/v1/service.proto");}

  @Override
  public int encodedSize(TimestampConfig value) {
    // Unknown fields kept from an earlier decode count toward the size, just as encode writes them
    // back out.
    int size = value.unknownFields().size();
    size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enabled);
    size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.timestamp);
    size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.count);
    return size;
  }

  @Override
  public void encode(ProtoWriter writer, TimestampConfig value) throws IOException {
    ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled);
    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.timestamp);
    ProtoAdapter.INT32.encodeWithTag(writer, 3, value.count);
    writer.writeBytes(value.unknownFields());
}

  @Override
  public void encode(ReverseProtoWriter writer, TimestampConfig value) throws IOException {
    writer.writeBytes(value.unknownFields());
    ProtoAdapter.INT32.encodeWithTag(writer, 3, value.count);
    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.timestamp);
    ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enabled);
}

  @Override
  public TimestampConfig decode(ProtoReader reader) throws IOException {
    // Tags that never appear leave these null, and nothing is checked as required before
    // construction.
    Boolean enabled = null;
    Long timestamp = null;
    Integer count = null;
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: enabled = ProtoAdapter.BOOL.decode(reader); break;
        case 2: timestamp = ProtoAdapter.INT64.decode(reader); break;
        case 3: count = ProtoAdapter.INT32.decode(reader); break;
        default: {
          // Unrecognised tags are skipped here but recorded, so they survive a later re-encode
          // through unknownFields.
          reader.readUnknownField(tag);
        }
      }
    }
    ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    return new TimestampConfig(enabled, timestamp, count, unknownFields);
  }

  @Override
  public TimestampConfig redact(TimestampConfig value) {
    // Redaction only drops unknown fields; the three known values are copied unchanged.
    return new TimestampConfig(value.enabled, value.timestamp, value.count, ByteString.EMPTY);
  }
}
