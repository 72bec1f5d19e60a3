/*
 * Converts TimestampedEvent values to and from the protobuf wire format through Wire's adapter
 * contract. encodedSize reports the bytes a forward ProtoWriter needs, the two encode methods emit
 * fields 1–5 plus any unknown fields kept from decoding, decode rebuilds an event from a reader,
 * and redact returns a copy without unknown fields. Fields 1–3 are strings, 4 is an int64 and 5 is
 * a nested AppDetails message. Every method hands field 5 to AppDetails.ADAPTER, so size, encoding
 * and decoding of the nested message stay in step.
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

public final class AppAdapter extends ProtoAdapter<TimestampedEvent> {
  public AppAdapter(FieldEncoding fieldEncoding, KClass<TimestampedEvent> kClass, Syntax syntax) {
    // Registers the message's type URL and .proto source path; the null argument is the identity
    // value Wire's ProtoAdapter constructor accepts.
    super(fieldEncoding, kClass, "type.googleapis.com/shared.app.v1.App", syntax, null, "shared/app/v1/app.proto");
  }

  @Override
  public int encodedSize(TimestampedEvent value) {
    // Starts from the unknown-field bytes so fields kept from an earlier decode are counted too;
    // each encodedSizeWithTag adds 0 for a null field, so an event with every field null sizes to
    // just its unknown bytes.
    int sum = value.unknownFields().size();
    sum += ProtoAdapter.STRING.encodedSizeWithTag(1, value.eventName);
    sum += ProtoAdapter.STRING.encodedSizeWithTag(2, value.sourceId);
    sum += ProtoAdapter.STRING.encodedSizeWithTag(3, value.destination);
    sum += ProtoAdapter.INT64.encodedSizeWithTag(4, value.timestamp);
    sum += AppDetails.ADAPTER.encodedSizeWithTag(5, value.category);
    return sum;
  }

  @Override
  public void encode(ProtoWriter writer, TimestampedEvent value) throws IOException {
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.eventName);
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sourceId);
    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.destination);
    ProtoAdapter.INT64.encodeWithTag(writer, 4, value.timestamp);
    AppDetails.ADAPTER.encodeWithTag(writer, 5, value.category);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public void encode(ReverseProtoWriter writer, TimestampedEvent value) throws IOException {
    // ReverseProtoWriter fills its buffer from the end, so fields go in last-to-first; the
    // finished bytes then read 1, 2, 3, 4, 5, unknown, matching the forward encode.
    writer.writeBytes(value.unknownFields());
    AppDetails.ADAPTER.encodeWithTag(writer, 5, value.category);
    ProtoAdapter.INT64.encodeWithTag(writer, 4, value.timestamp);
    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.destination);
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sourceId);
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.eventName);
  }

  @Override
  public TimestampedEvent decode(ProtoReader reader) throws IOException {
    String eventName = null;
    String sourceId = null;
    String destination = null;
    Long timestamp = null;
    AppDetails category = null;
    // Fields whose tag never appears stay null; if a tag repeats, the later value overwrites the
    // earlier one.
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: eventName = ProtoAdapter.STRING.decode(reader); break;
        case 2: sourceId = ProtoAdapter.STRING.decode(reader); break;
        case 3: destination = ProtoAdapter.STRING.decode(reader); break;
        case 4: timestamp = ProtoAdapter.INT64.decode(reader); break;
        case 5: category = AppDetails.ADAPTER.decode(reader); break;
        default: {
          // Unrecognized tags are buffered by the reader, not dropped, and come back from
          // endMessageAndGetUnknownFields so a re-encode keeps them.
          reader.readUnknownField(tag);
        }
      }
    }
    ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    return new TimestampedEvent(eventName, sourceId, destination, timestamp, category, unknownFields);
  }

  @Override
  public TimestampedEvent redact(TimestampedEvent value) {
    TimestampedEvent copy = value;
    AppDetails category = copy.category;
    // Only the nested category goes through its own redact, and only when present; the strings and
    // timestamp are copied as they are, and unknown fields are cleared.
    category = category != null ? AppDetails.ADAPTER.redact(category) : null;
    ByteString unknownFields = ByteString.EMPTY;
    String eventName = copy.eventName;
    String sourceId = copy.sourceId;
    String destination = copy.destination;
    Long timestamp = copy.timestamp;
    return new TimestampedEvent(eventName, sourceId, destination, timestamp, category, unknownFields);
  }
}
