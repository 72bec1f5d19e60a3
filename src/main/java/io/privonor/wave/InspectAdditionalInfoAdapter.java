/*
 * Converts SessionConfig values to and from the protobuf wire format through Wire's ProtoAdapter.
 * Field 1 holds an AdInfoMessage and field 2 an ImageBundle, and each is handled by that type's
 * own adapter. Sizing, encoding and decoding use the same tag numbers. Unknown fields read during
 * decode are kept and written back out.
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

public final class InspectAdditionalInfoAdapter extends ProtoAdapter<SessionConfig> {
  public InspectAdditionalInfoAdapter(FieldEncoding fieldEncoding, KClass<SessionConfig> kClass,
      Syntax syntax) {
    super(fieldEncoding, kClass, "type.googleapis.com/inspect.service.v1.InspectAdditionalInfo",
        syntax, null, "inspect/service/v1/service.proto");
  }

  @Override
  public int encodedSize(SessionConfig value) {
    int sum = value.unknownFields().size();
    sum += AdInfoMessage.ADAPTER.encodedSizeWithTag(1, value.request);
    sum += ImageBundle.ADAPTER.encodedSizeWithTag(2, value.response);
    return sum;
  }

  @Override
  public void encode(ProtoWriter writer, SessionConfig value) throws IOException {
    AdInfoMessage.ADAPTER.encodeWithTag(writer, 1, value.request);
    ImageBundle.ADAPTER.encodeWithTag(writer, 2, value.response);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public void encode(ReverseProtoWriter writer, SessionConfig value) throws IOException {
    // The reverse writer fills its buffer back to front, so these steps run in the opposite order
    // to the forward encode to produce the same bytes: field 1, then field 2, then the unknown
    // bytes.
    writer.writeBytes(value.unknownFields());
    ImageBundle.ADAPTER.encodeWithTag(writer, 2, value.response);
    AdInfoMessage.ADAPTER.encodeWithTag(writer, 1, value.request);
  }

  @Override
  public SessionConfig decode(ProtoReader reader) throws IOException {
    AdInfoMessage request = null;
    ImageBundle response = null;
    long token = reader.beginMessage();
    // nextTag returns -1 at the end of the message. A repeated tag overwrites the earlier value,
    // so the last occurrence wins.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: request = AdInfoMessage.ADAPTER.decode(reader); break;
        case 2: response = ImageBundle.ADAPTER.decode(reader); break;
        default: {
          // Unrecognised fields are buffered here so that endMessageAndGetUnknownFields can return
          // them.
          reader.readUnknownField(tag);
        }
      }
    }
    ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    // Field 2 is checked only after the loop, because it may appear anywhere in the message.
    if (response == null) {
      throw Internal.missingRequiredFields(response, "creative_info");
    }
    return new SessionConfig(request, response, unknownFields);
  }

  @Override
  public SessionConfig redact(SessionConfig value) {
    // The redacted copy carries no unknown fields. Field 1 may be null and is guarded, while field
    // 2 goes straight to redact.
    ByteString unknownFields = ByteString.EMPTY;
    AdInfoMessage request = value.request;
    request = request != null ? AdInfoMessage.ADAPTER.redact(request) : null;
    ImageBundle response = ImageBundle.ADAPTER.redact(value.response);
    return new SessionConfig(request, response, unknownFields);
  }
}
