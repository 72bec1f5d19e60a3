/*
 * Serializes ErrorResponse as the user extension message, with an unsigned 32-bit code on tag 1
 * and a message string on tag 2, both optional. decode keeps unrecognised fields for re-encoding,
 * and redact discards only those.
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

public final class UserExtAdapter extends ProtoAdapter<ErrorResponse> {


  @Override
  public ErrorResponse decode(ProtoReader reader) throws IOException {
    Integer code = null;
    String message = null;
    long result = reader.beginMessage();
    while (true) {
      int fieldTag = reader.nextTag();
      switch (fieldTag) {
        case 1:
          // UINT32 lands in a signed Java Integer, so wire values above 2147483647 read as
          // negative. For example, 4294967295 decodes to -1 and encodes back to the same bytes.
          code = ProtoAdapter.UINT32.decode(reader);
          break;
        case 2:
          message = ProtoAdapter.STRING.decode(reader);
          break;
        case -1:
          break;
        default:
          {
            reader.readUnknownField(fieldTag);
            continue;
          }
      }
      // Stops only when nextTag has reported the end of the message.
      if (fieldTag == -1) {
        break;
      }
    }
    return new ErrorResponse(code, message, reader.endMessageAndGetUnknownFields(result));
  }

  public UserExtAdapter(FieldEncoding fieldEncoding, KClass<ErrorResponse> type, Syntax syntax) {
    super(fieldEncoding, type, "type.googleapis.com/shared.user.v1.User.Ext", syntax, null, "shared/user/v1/user.proto");
  }

  @Override
  public void encode(ProtoWriter writer, ErrorResponse value) throws IOException {
    ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.code);
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public int encodedSize(ErrorResponse value) {
    // The sum must match what encode writes, unknown bytes included.
    return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.code)
    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.message)
    + value.unknownFields().size();
  }

  @Override
  public ErrorResponse redact(ErrorResponse value) {
    return new ErrorResponse(value.code, value.message, ByteString.EMPTY);
  }

  @Override
  public void encode(ReverseProtoWriter writer, ErrorResponse value) throws IOException {
    // The unknown bytes go first because the reverse writer prepends, which places them after tags
    // 1 and 2 in the output.
    writer.writeBytes(value.unknownFields());
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
    ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.code);
  }
}
