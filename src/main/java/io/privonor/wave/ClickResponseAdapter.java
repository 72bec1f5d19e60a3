/*
 * Wire adapter that reads and writes ClickResponse messages whose only known field is the string
 * url at tag 1; any other tags are carried along as unknown-field bytes.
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

import kotlin.reflect.KClass;

import okio.ByteString;

public final class ClickResponseAdapter extends ProtoAdapter<ClickResponse> {
  public ClickResponseAdapter(FieldEncoding fieldEncoding, KClass<ClickResponse> type, Syntax syntax) {
    super(fieldEncoding, type, "type.googleapis.com/s2s_wrapper.service.v1.ClickResponse", syntax, null, "s2s_wrapper/service/v1/service.proto");
  }

  @Override
  public int encodedSize(ClickResponse value) {
    // The size must match what encode writes, which is the tag-1 string plus the raw unknown-field
    // bytes.
    return value.unknownFields().size() + ProtoAdapter.STRING.encodedSizeWithTag(1, value.url);
  }

  @Override
  public void encode(ProtoWriter writer, ClickResponse value) throws IOException {
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
    writer.writeBytes(value.unknownFields());
  }

  /**
   * The reverse writer fills its buffer from the end, so writing unknown fields first and tag 1
   * last gives the same byte order as the forward encode.
   */
  @Override
  public void encode(ReverseProtoWriter writer, ClickResponse value) throws IOException {
    writer.writeBytes(value.unknownFields());
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
  }

  @Override
  public ClickResponse decode(ProtoReader reader) throws IOException {
    long token = reader.beginMessage();
    String url = null;
    while (true) {
      int tag = reader.nextTag();
      if (tag == -1) break;
      switch (tag) {
        case 1: url = ProtoAdapter.STRING.decode(reader); break;
        default: reader.readUnknownField(tag);
      }
    }
    ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    // url is required: a message without tag 1 fails to decode instead of yielding a ClickResponse
    // with a null url.
    if (url == null) {
      throw Internal.missingRequiredFields(url, "url");
    }
    return new ClickResponse(url, unknownFields);
  }

  /**
   * Redaction keeps url and drops only the unknown fields.
   */
  @Override
  public ClickResponse redact(ClickResponse value) {
    return new ClickResponse(value.url, ByteString.EMPTY);
  }
}
