/*
 * Reads and writes a three-field protobuf message as a RequestBundle, using the Wire runtime.
 * decode walks tags 1 to 3 and hands each one to the matching nested adapter, then keeps any other
 * fields as raw bytes. Both encode methods write the same field layout, and encodedSize must agree
 * with them byte for byte. redact rebuilds the bundle from the redacted nested messages.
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

public final class LoggingConfigAdapter extends ProtoAdapter {
  public LoggingConfigAdapter(
      FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
    // The type URL and the proto source path are fixed here, and there is no identity value
    // (null).
    super(fieldEncoding, type, "type.googleapis.com/config.service.v1.LoggingConfig", syntax, null, "config/service/v1/service.proto");
  }

  @Override
  public Object decode(ProtoReader reader) throws IOException {
    long token = reader.beginMessage();
    LogSettings header = null;
    LogLevelConfig state = null;
    SentryLogsConfig target = null;
    // nextTag returns -1 at the end of the message; if a tag repeats, the later value replaces the
    // earlier one.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: {
          header = LogSettings.ADAPTER.decode(reader);
          break;
        }
        case 2: {
          state = LogLevelConfig.ADAPTER.decode(reader);
          break;
        }
        case 3: {
          target = SentryLogsConfig.ADAPTER.decode(reader);
          break;
        }
        default: {
          // Unrecognised tags are buffered so that the end of the message can hand them back and
          // encode can write them out again.
          reader.readUnknownField(tag);
        }
      }
    }
    ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    return new RequestBundle(header, state, target, unknownFields);
  }

  @Override
  public void encode(ProtoWriter writer, Object msgObj) throws IOException {
    RequestBundle value = (RequestBundle) msgObj;
    LogSettings.ADAPTER.encodeWithTag(writer, 1, value.header);
    LogLevelConfig.ADAPTER.encodeWithTag(writer, 2, value.state);
    SentryLogsConfig.ADAPTER.encodeWithTag(writer, 3, value.target);
    // Unknown bytes follow the known fields.
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public void encode(ReverseProtoWriter writer, Object msgObj) throws IOException {
    RequestBundle value = (RequestBundle) msgObj;
    // ReverseProtoWriter fills its output from the back, so writing unknown fields first and then
    // tags 3, 2, 1 gives the same bytes as the forward encode.
    writer.writeBytes(value.unknownFields());
    SentryLogsConfig.ADAPTER.encodeWithTag(writer, 3, value.target);
    LogLevelConfig.ADAPTER.encodeWithTag(writer, 2, value.state);
    LogSettings.ADAPTER.encodeWithTag(writer, 1, value.header);
  }

  @Override
  public int encodedSize(Object msgObj) {
    RequestBundle value = (RequestBundle) msgObj;
    int size = value.unknownFields().size();
    size += LogSettings.ADAPTER.encodedSizeWithTag(1, value.header);
    size += LogLevelConfig.ADAPTER.encodedSizeWithTag(2, value.state);
    size += SentryLogsConfig.ADAPTER.encodedSizeWithTag(3, value.target);
    return size;
  }

  @Override
  public Object redact(Object msgObj) {
    RequestBundle message = (RequestBundle) msgObj;
    LogSettings header = message.header != null ? LogSettings.ADAPTER.redact(message.header) : null;
    LogLevelConfig state = message.state != null ? LogLevelConfig.ADAPTER.redact(message.state) : null;
    SentryLogsConfig target = message.target != null ? SentryLogsConfig.ADAPTER.redact(message.target) : null;
    // Unknown fields are dropped because their content cannot be redacted.
    return new RequestBundle(header, state, target, ByteString.EMPTY);
  }
}
