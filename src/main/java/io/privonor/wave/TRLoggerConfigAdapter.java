/*
 * Wire ProtoAdapter for PlaybackState, a message of four optional bools on tags 1, 2, 4 and 5 and
 * an int64 durationMs on tag 3. Every method shares that tag layout. Sizing and forward encoding
 * walk the tags upward, the reverse encoder walks them downward after the unknown fields, and
 * decode fills the matching local for each tag. Any field may come out null, since decode never
 * checks for absence.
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

public final class TRLoggerConfigAdapter extends ProtoAdapter {
  public TRLoggerConfigAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
    super(fieldEncoding, type, "type.googleapis.com/config.service.v1.TRLoggerConfig", syntax, null, "config/service/v1/service.proto");
  }

  @Override
  public int encodedSize(Object o) {
    PlaybackState value = (PlaybackState) o;
    int size = value.unknownFields().size();
    size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.isFirst);
    size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.isLast);
    // A durationMs of 300 costs 3 bytes: tag byte 0x18 (3 << 3) plus the two-byte varint 0xAC
    // 0x02. A true bool on tag 1 costs 2.
    size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.durationMs);
    size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.isMuted);
    size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.isSkipped);
    return size;
  }

  @Override
  public void encode(ProtoWriter writer, Object o) throws IOException {
    PlaybackState value = (PlaybackState) o;
    ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isFirst);
    ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.isLast);
    ProtoAdapter.INT64.encodeWithTag(writer, 3, value.durationMs);
    ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isMuted);
    ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isSkipped);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public void encode(ReverseProtoWriter writer, Object o) throws IOException {
    PlaybackState value = (PlaybackState) o;
    // Prepending unknown fields first leaves them at the end of the finished buffer, as in the
    // forward encoder.
    writer.writeBytes(value.unknownFields());
    ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.isSkipped);
    ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.isMuted);
    ProtoAdapter.INT64.encodeWithTag(writer, 3, value.durationMs);
    ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.isLast);
    ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.isFirst);
  }

  @Override
  public Object decode(ProtoReader reader) throws IOException {
    Boolean isFirst = null;
    Boolean isLast = null;
    Long durationMs = null;
    Boolean isMuted = null;
    Boolean isSkipped = null;
    long token = reader.beginMessage();
    // A tag seen twice keeps its last decoded value, and -1 from nextTag ends the loop.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: isFirst = ProtoAdapter.BOOL.decode(reader); break;
        case 2: isLast = ProtoAdapter.BOOL.decode(reader); break;
        case 3: durationMs = ProtoAdapter.INT64.decode(reader); break;
        case 4: isMuted = ProtoAdapter.BOOL.decode(reader); break;
        case 5: isSkipped = ProtoAdapter.BOOL.decode(reader); break;
        default: {
          // Unrecognized tags are kept for re-encoding rather than rejected.
          reader.readUnknownField(tag);
        }
      }
    }
    okio.ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    return new PlaybackState(isFirst, isLast, durationMs, isMuted, isSkipped, unknownFields);
  }

  @Override
  public Object redact(Object o) {
    PlaybackState value = (PlaybackState) o;
    // Redaction keeps every playback field and drops only the unknown fields.
    return new PlaybackState(value.isFirst, value.isLast, value.durationMs, value.isMuted, value.isSkipped,
        ByteString.EMPTY);
  }
}
