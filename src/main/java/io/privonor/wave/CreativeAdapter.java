/*
 * Serializes ResourceRequest messages with Wire: three optional strings at tags 1–3 and a required
 * AssetType enum at tag 4. encodedSize, both encode paths and decode share this tag map, and
 * unknown fields read during decode are written back out on encode. decode fails when the enum is
 * absent; redact keeps every known field and discards only the unknown bytes.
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

public final class CreativeAdapter extends ProtoAdapter<ResourceRequest> {
  public CreativeAdapter(FieldEncoding fieldEncoding, KClass<ResourceRequest> kClass, Syntax syntax) {
    super(fieldEncoding, kClass, "type.googleapis.com/shared.inspect.creative_info.v1.Creative", syntax, null, "shared/inspect/creative_info/v1/creative_info.proto");
  }

  @Override
  public int encodedSize(ResourceRequest value) {
    int sum = value.unknownFields().size();
    sum += ProtoAdapter.STRING.encodedSizeWithTag(1, value.campaignId);
    sum += ProtoAdapter.STRING.encodedSizeWithTag(2, value.creativeId);
    sum += ProtoAdapter.STRING.encodedSizeWithTag(3, value.sessionId);
    sum += AssetType.ADAPTER.encodedSizeWithTag(4, value.mode);
    return sum;
  }

  @Override
  public void encode(ProtoWriter writer, ResourceRequest value) throws IOException {
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.campaignId);
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.creativeId);
    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sessionId);
    AssetType.ADAPTER.encodeWithTag(writer, 4, value.mode);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public void encode(ReverseProtoWriter writer, ResourceRequest value) throws IOException {
    // Tags go in descending order because ReverseProtoWriter prepends; the result matches the
    // forward encode byte for byte.
    writer.writeBytes(value.unknownFields());
    AssetType.ADAPTER.encodeWithTag(writer, 4, value.mode);
    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sessionId);
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.creativeId);
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.campaignId);
  }

  @Override
  public ResourceRequest decode(ProtoReader reader) throws IOException {
    String campaignId = null;
    String creativeId = null;
    String sessionId = null;
    AssetType mode = null;
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: campaignId = ProtoAdapter.STRING.decode(reader); break;
        case 2: creativeId = ProtoAdapter.STRING.decode(reader); break;
        case 3: sessionId = ProtoAdapter.STRING.decode(reader); break;
        case 4: {
          try {
            mode = AssetType.ADAPTER.decode(reader);
          }
          catch (ProtoAdapter.EnumConstantNotFoundException e) {
            reader.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
          }
          break;
        }
        default: {
          reader.readUnknownField(tag);
        }
      }
    }
    ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    // If tag 4 never arrived, or every occurrence held an unrecognized number, mode is still null
    // and decoding throws, naming the proto field type. Example: input holding only tag 4 with an
    // undefined number fails here even though that number was saved as an unknown field.
    if (mode == null) {
      throw Internal.missingRequiredFields(mode, "type");
    }
    return new ResourceRequest(campaignId, creativeId, sessionId, mode, unknownFields);
  }

  @Override
  public ResourceRequest redact(ResourceRequest value) {
    // No known field is changed; the result equals the input except that unknown fields are
    // cleared.
    ByteString unknownFields = ByteString.EMPTY;
    String campaignId = value.campaignId;
    String creativeId = value.creativeId;
    String sessionId = value.sessionId;
    AssetType mode = value.mode;
    return new ResourceRequest(campaignId, creativeId, sessionId, mode, unknownFields);
  }
}
