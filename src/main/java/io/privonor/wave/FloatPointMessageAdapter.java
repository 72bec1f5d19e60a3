/*
 * Maps FloatPointMessage, a pair of required float fields at tags 1 and 2, to and from protobuf
 * bytes through Wire's ProtoAdapter. Each float is fixed32, so a message with both set and no
 * unknown fields takes 2 × (1-byte key + 4 bytes) = 10 bytes, which is what encodedSize computes.
 * The reverse encoder mirrors the forward order, and decode rejects input that lacks either float.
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

public final class FloatPointMessageAdapter extends ProtoAdapter<FloatPointMessage> {
  public FloatPointMessageAdapter(FieldEncoding fieldEncoding, KClass<FloatPointMessage> kClass, Syntax syntax) {
    super(fieldEncoding, kClass, "type.googleapis.com/shared.coordinate.v1.Coordinate", syntax, null, "shared/coordinate/v1/coordinate.proto");
  }

  @Override
  public void encode(ProtoWriter writer, FloatPointMessage value) throws IOException {
    ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.firstFloat);
    ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.secondFloat);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public int encodedSize(FloatPointMessage value) {
    int size = value.unknownFields().size();
    size += ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.firstFloat);
    size += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.secondFloat);
    return size;
  }

  /**
   * Both floats are kept as they are; only the unknown fields are dropped.
   */
  @Override
  public FloatPointMessage redact(FloatPointMessage value) {
    return new FloatPointMessage(value.firstFloat, value.secondFloat, ByteString.EMPTY);
  }

  @Override
  public void encode(ReverseProtoWriter writer, FloatPointMessage value) throws IOException {
    // These are written first into the backward-filling buffer, so the unknown fields end up after
    // both floats, as in the forward encode.
    writer.writeBytes(value.unknownFields());
    ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.secondFloat);
    ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.firstFloat);
  }

  @Override
  public FloatPointMessage decode(ProtoReader reader) throws IOException {
    Float firstFloat = null;
    Float secondFloat = null;
    long token = reader.beginMessage();
    // A repeated tag overwrites the earlier float, so the last occurrence wins.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: firstFloat = ProtoAdapter.FLOAT.decode(reader); break;
        case 2: secondFloat = ProtoAdapter.FLOAT.decode(reader); break;
        default: {
          reader.readUnknownField(tag);
        }
      }
    }
    ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    // The required checks run after endMessageAndGetUnknownFields, so the whole message is
    // consumed before a missing x or y is reported. That is done by throwing the exception
    // Internal.missingRequiredFields builds.
    if (firstFloat == null) {
      throw Internal.missingRequiredFields(firstFloat, "x");
    }
    if (secondFloat == null) {
      throw Internal.missingRequiredFields(secondFloat, "y");
    }
    return new FloatPointMessage(firstFloat, secondFloat, unknownFields);
  }
}
