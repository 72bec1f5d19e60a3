/*
 * Wire ProtoAdapter that writes and reads ConfigWrapper values as a protobuf message with a uint32
 * count on tag 1 and a nested AdEventPayload on tag 2. encodedSize, both encode methods and decode
 * must agree on these tags. Fields the adapter does not know are carried in unknownFields on
 * decode and written back on encode.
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

public final class RegsAdapter extends ProtoAdapter {
  public RegsAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
    super(fieldEncoding, type, "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest.Regs", syntax, null, "third_party/iab/openrtb/v2/core.proto");
  }

  @Override
  public int encodedSize(Object o) {
    ConfigWrapper value = (ConfigWrapper) o;
    int size = value.unknownFields().size();
    // Wire counts a null field as zero bytes. A count of 5 costs 2 bytes: tag byte 0x08 (1 << 3)
    // plus one varint byte.
    size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.count);
    size += AdEventPayload.ADAPTER.encodedSizeWithTag(2, value.event);
    return size;
  }

  @Override
  public void encode(ProtoWriter writer, Object o) throws IOException {
    ConfigWrapper value = (ConfigWrapper) o;
    ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.count);
    AdEventPayload.ADAPTER.encodeWithTag(writer, 2, value.event);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public void encode(ReverseProtoWriter writer, Object o) throws IOException {
    ConfigWrapper value = (ConfigWrapper) o;
    // The reverse writer prepends, so unknown fields go first and tags run 2 then 1, giving the
    // same byte order as the forward encoder.
    writer.writeBytes(value.unknownFields());
    AdEventPayload.ADAPTER.encodeWithTag(writer, 2, value.event);
    ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.count);
  }

  @Override
  public Object decode(ProtoReader reader) throws IOException {
    Integer count = null;
    AdEventPayload event = null;
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: count = ProtoAdapter.UINT32.decode(reader); break;
        case 2: event = AdEventPayload.ADAPTER.decode(reader); break;
        default: {
          reader.readUnknownField(tag);
        }
      }
    }
    okio.ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    return new ConfigWrapper(count, event, unknownFields);
  }

  @Override
  public Object redact(Object o) {
    ConfigWrapper value = (ConfigWrapper) o;
    AdEventPayload event = value.event;
    AdEventPayload redactedEvent = event != null ? AdEventPayload.ADAPTER.redact(event) : null;
    // Redaction drops unknown fields and redacts the nested event through its own adapter.
    return new ConfigWrapper(value.count, redactedEvent, ByteString.EMPTY);
  }
}
