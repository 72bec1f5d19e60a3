/*
 * Reads and writes StatusResponse as the show extras message of the event tracker service, whose
 * only declared field is a required ClickType enum on tag 1. decode rejects a message that lacks
 * that field. encode, the reverse encode and encodedSize write the enum followed by any unknown
 * bytes kept from decoding.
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

public final class ShowExtrasAdapter extends ProtoAdapter<StatusResponse> {

  public ShowExtrasAdapter(FieldEncoding fieldEncoding, KClass<StatusResponse> type, Syntax syntax) {
    super(fieldEncoding, type, "type.googleapis.com/event_tracker.service.v1.TrackRequest.Extras.Show", syntax, null, "event_tracker/service/v1/service.proto");
  }

  @Override
  public StatusResponse decode(ProtoReader reader) throws IOException {
    ClickType status = null;
    long result = reader.beginMessage();
    while (true) {
      int fieldTag = reader.nextTag();
      switch (fieldTag) {
        case 1:
          try {
            status = ClickType.ADAPTER.decode(reader);
          } catch (ProtoAdapter.EnumConstantNotFoundException e) {
            // An unrecognised enum number is kept as unknown data but leaves status null, so such
            // a message fails the required check below, just like one without tag 1.
            reader.addUnknownField(fieldTag, FieldEncoding.VARINT, (long) e.value);
          }
          break;
        case -1:
          break;
        default:
          {
            reader.readUnknownField(fieldTag);
            continue;
          }
      }
      if (fieldTag == -1) {
        break;
      }
    }
    ByteString unknownFields = reader.endMessageAndGetUnknownFields(result);
    Object adapter = StatusResponse.ADAPTER;
    // field 1 is required
    if (status == null) {
      // Thrown after the message has been fully consumed, so the reader is already past it.
      throw Internal.missingRequiredFields(status, "location");
    }
    return new StatusResponse(status, unknownFields);
  }

  @Override
  public void encode(ProtoWriter writer, StatusResponse value) throws IOException {
    ClickType.ADAPTER.encodeWithTag(writer, 1, value.status);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public int encodedSize(StatusResponse value) {
    return ClickType.ADAPTER.encodedSizeWithTag(1, value.status)
    + value.unknownFields().size();
  }

  @Override
  public StatusResponse redact(StatusResponse value) {
    // Only the unknown bytes are dropped; the status is kept as it is.
    return new StatusResponse(value.status, ByteString.EMPTY);
  }

  @Override
  public void encode(ReverseProtoWriter writer, StatusResponse value) throws IOException {
    // The unknown bytes go first because the reverse writer prepends, which leaves tag 1 ahead of
    // them in the output.
    writer.writeBytes(value.unknownFields());
    ClickType.ADAPTER.encodeWithTag(writer, 1, value.status);
  }
}
