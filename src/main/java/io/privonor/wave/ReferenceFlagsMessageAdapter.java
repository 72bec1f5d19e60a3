/*
 * Wire ProtoAdapter for ReferenceFlagsMessage, holding a string, a nested TrackingParameters and
 * two booleans under tags 1 to 4. encode, encodedSize and the reverse-writer encode agree field by
 * field, and the reverse writer visits the tags in descending order to produce the same bytes.
 * decode accepts fields in any order, keeps unrecognized tags as unknown bytes, and rejects input
 * lacking the string or the nested message.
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

public final class ReferenceFlagsMessageAdapter extends ProtoAdapter<ReferenceFlagsMessage> {
  public ReferenceFlagsMessageAdapter(FieldEncoding fieldEncoding, KClass<ReferenceFlagsMessage> kClass, Syntax syntax) {
    super(fieldEncoding, kClass, "type.googleapis.com/s2s_wrapper.service.v1.ClickRequest", syntax, null, "s2s_wrapper/service/v1/service.proto");
  }

  @Override
  public void encode(ProtoWriter writer, ReferenceFlagsMessage value) throws IOException {
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text);
    TrackingParameters.ADAPTER.encodeWithTag(writer, 2, value.refValue);
    ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.firstFlag);
    ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.secondFlag);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public int encodedSize(ReferenceFlagsMessage value) {
    int size = value.unknownFields().size();
    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.text);
    size += TrackingParameters.ADAPTER.encodedSizeWithTag(2, value.refValue);
    size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.firstFlag);
    size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.secondFlag);
    return size;
  }

  /**
   * The nested message is redacted directly without a null check; decode never produces a message
   * without it. Unknown bytes are dropped.
   */
  @Override
  public ReferenceFlagsMessage redact(ReferenceFlagsMessage value) {
    return new ReferenceFlagsMessage(value.text, TrackingParameters.ADAPTER.redact(value.refValue), value.firstFlag, value.secondFlag, ByteString.EMPTY);
  }

  /**
   * Unknown bytes go in first because the reverse writer emits them last, matching the forward
   * encode.
   */
  @Override
  public void encode(ReverseProtoWriter writer, ReferenceFlagsMessage value) throws IOException {
    writer.writeBytes(value.unknownFields());
    ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.secondFlag);
    ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.firstFlag);
    TrackingParameters.ADAPTER.encodeWithTag(writer, 2, value.refValue);
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text);
  }

  @Override
  public ReferenceFlagsMessage decode(ProtoReader reader) throws IOException {
    String text = null;
    TrackingParameters refValue = null;
    Boolean firstFlag = null;
    Boolean secondFlag = null;
    // Unknown tags are buffered by readUnknownField and returned with the token when the loop
    // ends.
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: text = ProtoAdapter.STRING.decode(reader); break;
        case 2: refValue = TrackingParameters.ADAPTER.decode(reader); break;
        case 3: firstFlag = ProtoAdapter.BOOL.decode(reader); break;
        case 4: secondFlag = ProtoAdapter.BOOL.decode(reader); break;
        default: {
          reader.readUnknownField(tag);
        }
      }
    }
    ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    // Required fields are checked only after the whole message has been consumed, so the reader
    // stays positioned correctly even on failure; "url" and "tracking" are the names reported in
    // the exception.
    if (text == null) {
      throw Internal.missingRequiredFields(text, "url");
    }
    if (refValue == null) {
      throw Internal.missingRequiredFields(refValue, "tracking");
    }
    // firstFlag and secondFlag may be null when absent, unlike the two checked fields.
    return new ReferenceFlagsMessage(text, refValue, firstFlag, secondFlag, unknownFields);
  }
}
