/*
 * Converts between the protobuf wire form of a four-field bytes message and ByteStringBundle
 * objects, using the Wire runtime. decode fills the bundle from a ProtoReader and rejects input
 * that lacks fields 2, 3 or 4. The two encode methods and encodedSize write or measure the same
 * four tagged fields plus any preserved unknown fields, so they must stay in step. redact returns
 * a copy with the unknown fields dropped.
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

public final class AuctionBillingEncryptedAdapter extends ProtoAdapter<ByteStringBundle> {
  public AuctionBillingEncryptedAdapter(FieldEncoding encoding, KClass type, Syntax syntax) {
    // Registers the type URL and the .proto source path with the base adapter; the encoding,
    // Kotlin class and syntax come from the caller.
    super(encoding, type, "type.googleapis.com/shared.billing.v1.AuctionBillingEncrypted", syntax, null, "shared/billing/v1/billing_encrypted.proto");
  }

  @Override
  public ByteStringBundle decode(ProtoReader reader) throws IOException {
    // The token from beginMessage must be handed back to endMessageAndGetUnknownFields after the
    // loop, which closes this message and returns the skipped fields.
    long token = reader.beginMessage();

    ByteString key = null;
    ByteString iv = null;
    ByteString payload = null;
    ByteString checksum = null;

    while(true) {
      // nextTag returns -1 once the message's bytes are used up. If a tag appears twice, the later
      // value overwrites the earlier one.
      int tag = reader.nextTag();
      if (tag == -1) {
        break;
      }

      switch (tag) {
        case 1:
          key = ProtoAdapter.BYTES.decode(reader);
          break;
        case 2:
          iv = ProtoAdapter.BYTES.decode(reader);
          break;
        case 3:
          payload = ProtoAdapter.BYTES.decode(reader);
          break;
        case 4:
          checksum = ProtoAdapter.BYTES.decode(reader);
          break;
        default:
          // Unrecognized tags are recorded rather than lost, so a later encode writes them back
          // out.
          reader.readUnknownField(tag);
      }
    }

    ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    // Fields 2, 3 and 4 are checked in that order, and the first absent one raises the exception
    // built by Internal.missingRequiredFields. Field 1 is not checked and may reach the bundle as
    // null.
    if (iv == null) {
      throw Internal.missingRequiredFields(iv, "price");
    } else if (payload == null) {
      throw Internal.missingRequiredFields(payload, "margin_on_dsp");
    } else if (checksum == null) {
      throw Internal.missingRequiredFields(checksum, "margin_on_publisher");
    } else {
      return new ByteStringBundle(key, iv, payload, checksum, unknownFields);
    }
  }

  @Override
  public void encode(ProtoWriter writer, ByteStringBundle value) throws IOException {
    (ProtoAdapter.BYTES).encodeWithTag(writer, 1, value.key);
    (ProtoAdapter.BYTES).encodeWithTag(writer, 2, value.iv);
    (ProtoAdapter.BYTES).encodeWithTag(writer, 3, value.payload);
    (ProtoAdapter.BYTES).encodeWithTag(writer, 4, value.checksum);
    // Unknown fields go after the known ones, in the order they were collected on decode.
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public void encode(ReverseProtoWriter writer, ByteStringBundle value) throws IOException {
    // ReverseProtoWriter builds its output back to front, so writing unknown fields first and then
    // tags 4 down to 1 yields the same byte order as the forward encode.
    writer.writeBytes(value.unknownFields());
    (ProtoAdapter.BYTES).encodeWithTag(writer, 4, value.checksum);
    (ProtoAdapter.BYTES).encodeWithTag(writer, 3, value.payload);
    (ProtoAdapter.BYTES).encodeWithTag(writer, 2, value.iv);
    (ProtoAdapter.BYTES).encodeWithTag(writer, 1, value.key);
  }

  @Override
  public int encodedSize(ByteStringBundle value) {
    int size = value.unknownFields().size();
    // Must equal the byte count the encode methods produce, since Wire relies on it to size
    // length-delimited output; a null field adds nothing.
    return size + (ProtoAdapter.BYTES).encodedSizeWithTag(1, value.key) + (ProtoAdapter.BYTES).encodedSizeWithTag(2, value.iv) + (ProtoAdapter.BYTES).encodedSizeWithTag(3, value.payload) + (ProtoAdapter.BYTES).encodedSizeWithTag(4, value.checksum);
  }

  @Override
  public ByteStringBundle redact(ByteStringBundle value) {
    ByteString key = value.key;
    ByteString iv = value.iv;
    ByteString payload = value.payload;
    ByteString checksum = value.checksum;
    ByteString empty = ByteString.EMPTY;
    // Keeps all four values and only replaces the unknown fields with an empty ByteString.
    return new ByteStringBundle(key, iv, payload, checksum, empty);
  }
}
