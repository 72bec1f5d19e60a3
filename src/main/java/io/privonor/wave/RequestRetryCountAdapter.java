/*
 * Wire ProtoAdapter that maps TimingCounters values to a protobuf message of eleven optional int32
 * fields, count1 to count11 on tags 1 to 11. The sizing, forward encoding and decoding code walks
 * the fields in ascending tag order, the reverse encoder in descending order, and all must use the
 * same tag for each field. Tags outside 1 to 11 are kept as unknown fields when decoding and
 * appended again when encoding, while redact discards them.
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

public final class RequestRetryCountAdapter extends ProtoAdapter {
  public RequestRetryCountAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
    super(fieldEncoding, type, "type.googleapis.com/config.service.v1.RequestRetryCount", syntax, null, "config/service/v1/service.proto");
  }

  @Override
  public int encodedSize(Object o) {
    TimingCounters value = (TimingCounters) o;
    int size = value.unknownFields().size();
    // Null counts add nothing. As int32, a negative count is sign-extended to a ten-byte varint,
    // so count1 = -1 costs 11 bytes with its tag byte, while count1 = 3 costs 2.
    size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.count1);
    size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.count2);
    size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.count3);
    size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.count4);
    size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.count5);
    size += ProtoAdapter.INT32.encodedSizeWithTag(6, value.count6);
    size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.count7);
    size += ProtoAdapter.INT32.encodedSizeWithTag(8, value.count8);
    size += ProtoAdapter.INT32.encodedSizeWithTag(9, value.count9);
    size += ProtoAdapter.INT32.encodedSizeWithTag(10, value.count10);
    size += ProtoAdapter.INT32.encodedSizeWithTag(11, value.count11);
    return size;
  }

  @Override
  public void encode(ProtoWriter writer, Object o) throws IOException {
    TimingCounters value = (TimingCounters) o;
    ProtoAdapter.INT32.encodeWithTag(writer, 1, value.count1);
    ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count2);
    ProtoAdapter.INT32.encodeWithTag(writer, 3, value.count3);
    ProtoAdapter.INT32.encodeWithTag(writer, 4, value.count4);
    ProtoAdapter.INT32.encodeWithTag(writer, 5, value.count5);
    ProtoAdapter.INT32.encodeWithTag(writer, 6, value.count6);
    ProtoAdapter.INT32.encodeWithTag(writer, 7, value.count7);
    ProtoAdapter.INT32.encodeWithTag(writer, 8, value.count8);
    ProtoAdapter.INT32.encodeWithTag(writer, 9, value.count9);
    ProtoAdapter.INT32.encodeWithTag(writer, 10, value.count10);
    ProtoAdapter.INT32.encodeWithTag(writer, 11, value.count11);
    // Unknown fields are written after all known ones, whatever their position in the decoded
    // input.
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public void encode(ReverseProtoWriter writer, Object o) throws IOException {
    TimingCounters value = (TimingCounters) o;
    // Written first because the reverse writer prepends; the finished output then matches the
    // forward encoder byte for byte, with tag 1 at the front.
    writer.writeBytes(value.unknownFields());
    ProtoAdapter.INT32.encodeWithTag(writer, 11, value.count11);
    ProtoAdapter.INT32.encodeWithTag(writer, 10, value.count10);
    ProtoAdapter.INT32.encodeWithTag(writer, 9, value.count9);
    ProtoAdapter.INT32.encodeWithTag(writer, 8, value.count8);
    ProtoAdapter.INT32.encodeWithTag(writer, 7, value.count7);
    ProtoAdapter.INT32.encodeWithTag(writer, 6, value.count6);
    ProtoAdapter.INT32.encodeWithTag(writer, 5, value.count5);
    ProtoAdapter.INT32.encodeWithTag(writer, 4, value.count4);
    ProtoAdapter.INT32.encodeWithTag(writer, 3, value.count3);
    ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count2);
    ProtoAdapter.INT32.encodeWithTag(writer, 1, value.count1);
  }

  @Override
  public Object decode(ProtoReader reader) throws IOException {
    // beginMessage returns a token that endMessageAndGetUnknownFields needs in order to close this
    // message and collect the unknown fields read in between.
    long token = reader.beginMessage();
    Integer count1 = null;
    Integer count2 = null;
    Integer count3 = null;
    Integer count4 = null;
    Integer count5 = null;
    Integer count6 = null;
    Integer count7 = null;
    Integer count8 = null;
    Integer count9 = null;
    Integer count10 = null;
    Integer count11 = null;
    // nextTag returns -1 at the end of the message. A tag repeated in the input overwrites the
    // earlier value, so the last occurrence wins.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: count1 = ProtoAdapter.INT32.decode(reader); break;
        case 2: count2 = ProtoAdapter.INT32.decode(reader); break;
        case 3: count3 = ProtoAdapter.INT32.decode(reader); break;
        case 4: count4 = ProtoAdapter.INT32.decode(reader); break;
        case 5: count5 = ProtoAdapter.INT32.decode(reader); break;
        case 6: count6 = ProtoAdapter.INT32.decode(reader); break;
        case 7: count7 = ProtoAdapter.INT32.decode(reader); break;
        case 8: count8 = ProtoAdapter.INT32.decode(reader); break;
        case 9: count9 = ProtoAdapter.INT32.decode(reader); break;
        case 10: count10 = ProtoAdapter.INT32.decode(reader); break;
        case 11: count11 = ProtoAdapter.INT32.decode(reader); break;
        default: {
          // Skipping and recording an unrecognized tag keeps the reader aligned on the next field
          // and lets those bytes survive a decode-encode round trip.
          reader.readUnknownField(tag);
        }
      }
    }
    okio.ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    return new TimingCounters(count1, count2, count3, count4, count5, count6,
        count7, count8, count9, count10, count11, unknownFields);
  }

  @Override
  public Object redact(Object o) {
    TimingCounters value = (TimingCounters) o;
    // Redaction copies all eleven counts unchanged and only clears the unknown fields.
    return new TimingCounters(value.count1, value.count2, value.count3, value.count4, value.count5, value.count6,
        value.count7, value.count8, value.count9, value.count10, value.count11, ByteString.EMPTY);
  }
}
