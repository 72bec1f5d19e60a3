/*
 * Wire protobuf adapter that turns LogSettings values into protobuf bytes and back. encodedSize
 * and both encode methods handle fields 1 to 5: a bool, repeated log-level enums, repeated strings
 * and two nested messages, followed by the preserved unknown-field bytes. decode rebuilds a
 * LogSettings from a reader, and redact copies one with its nested messages redacted.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class ServerLogsConfigAdapter extends ProtoAdapter {
  public ServerLogsConfigAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
    // Passes the type URL and source proto path to ProtoAdapter, with null as the identity value.
    super(fieldEncoding, type, "type.googleapis.com/config.service.v1.ServerLogsConfig", syntax, null, "config/service/v1/service.proto");
  }

  @Override
  public int encodedSize(Object o) {
    LogSettings value = (LogSettings) o;
    // The unknown-field bytes count toward the size because both encode methods write them out
    // unchanged.
    int size = value.unknownFields().size();
    size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.debugEnabled);
    // asRepeated writes each element under its own tag 2, and an empty list adds zero bytes.
    size += ServerLogLevel.ADAPTER.asRepeated().encodedSizeWithTag(2, value.disabledLogLevels);
    size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.disabledLogTags);
    // A null nested message adds nothing to the size, so the optional fields 4 and 5 may be
    // absent.
    size += LogTagsFilter.ADAPTER.encodedSizeWithTag(4, value.settings);
    size += LogMessagesRuleProto.ADAPTER.encodedSizeWithTag(5, value.options);
    return size;
  }

  @Override
  public void encode(ProtoWriter writer, Object o) throws IOException {
    LogSettings value = (LogSettings) o;
    ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.debugEnabled);
    ServerLogLevel.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.disabledLogLevels);
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.disabledLogTags);
    LogTagsFilter.ADAPTER.encodeWithTag(writer, 4, value.settings);
    LogMessagesRuleProto.ADAPTER.encodeWithTag(writer, 5, value.options);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public void encode(ReverseProtoWriter writer, Object o) throws IOException {
    LogSettings value = (LogSettings) o;
    // ReverseProtoWriter builds its output from the end backwards, so unknown fields come first
    // and tags run 5 down to 1. The bytes then match the forward encode.
    writer.writeBytes(value.unknownFields());
    LogMessagesRuleProto.ADAPTER.encodeWithTag(writer, 5, value.options);
    LogTagsFilter.ADAPTER.encodeWithTag(writer, 4, value.settings);
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.disabledLogTags);
    ServerLogLevel.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.disabledLogLevels);
    ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.debugEnabled);
  }

  @Override
  public Object decode(ProtoReader reader) throws IOException {
    Boolean debugEnabled = null;
    // The lists start empty, so a missing repeated field decodes to an empty list, and each
    // occurrence appends one element.
    List<ServerLogLevel> disabledLogLevels = new ArrayList<>();
    List<String> disabledLogTags = new ArrayList<>();
    LogTagsFilter settings = null;
    LogMessagesRuleProto options = null;
    long token = reader.beginMessage();
    // nextTag returns -1 once the message ends.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: debugEnabled = ProtoAdapter.BOOL.decode(reader); break;
        case 2: {
          try {
            // An enum number with no matching constant throws. Its raw value is then kept as an
            // unknown varint under tag 2, so re-encoding preserves it.
            ServerLogLevel.ADAPTER.tryDecode(reader, disabledLogLevels);
          } catch (EnumConstantNotFoundException e) {
            reader.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          }
          break;
        }
        case 3: disabledLogTags.add(ProtoAdapter.STRING.decode(reader)); break;
        case 4: settings = LogTagsFilter.ADAPTER.decode(reader); break;
        case 5: options = LogMessagesRuleProto.ADAPTER.decode(reader); break;
        default: {
          // Unrecognized tags are kept in the unknown-field buffer rather than dropped.
          reader.readUnknownField(tag);
        }
      }
    }
    // The token from beginMessage must be passed back here to close the same message.
    okio.ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    Object adapter = LogSettings.ADAPTER;
    // Field 1 is required, so decoding a message without it throws, naming the field "enabled".
    if (debugEnabled == null) {
      throw Internal.missingRequiredFields(debugEnabled, "enabled");
    }
    return new LogSettings(
      debugEnabled,
      disabledLogLevels,
      disabledLogTags,
      settings,
      options,
      unknownFields
    );
  }

  @Override
  public Object redact(Object o) {
    LogSettings value = (LogSettings) o;
    LogTagsFilter settings = value.settings;
    // Nested messages are redacted recursively, and a null one stays null.
    LogTagsFilter redactedSettings = settings != null ? LogTagsFilter.ADAPTER.redact(settings) : null;
    LogMessagesRuleProto options = value.options;
    LogMessagesRuleProto redactedOptions = options != null ? LogMessagesRuleProto.ADAPTER.redact(options) : null;
    // The unknown fields are replaced with empty bytes, while the flag and both lists are copied
    // as they are.
    return new LogSettings(value.debugEnabled, value.disabledLogLevels, value.disabledLogTags,
        redactedSettings, redactedOptions, ByteString.EMPTY);
  }
}
