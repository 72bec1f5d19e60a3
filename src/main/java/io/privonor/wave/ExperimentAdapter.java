/*
 * Wire adapter that maps the Experiment message onto AdIdentifiers, with three required strings at
 * tags 1, 2 and 3 held as advertisingId, appSetId and sessionId. Unrecognised tags are kept as
 * unknown-field bytes and written back after the known fields.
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

public final class ExperimentAdapter extends ProtoAdapter<AdIdentifiers> {
  public ExperimentAdapter(FieldEncoding fieldEncoding, KClass<AdIdentifiers> type, Syntax syntax) {
    super(fieldEncoding, type, "type.googleapis.com/shared.experiments.v1.Experiment", syntax, null, "shared/experiments/v1/experiments.proto");
  }

  @Override
  public int encodedSize(AdIdentifiers value) {
    return value.unknownFields().size() + ProtoAdapter.STRING.encodedSizeWithTag(1, value.advertisingId) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.appSetId) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.sessionId);
  }

  @Override
  public void encode(ProtoWriter writer, AdIdentifiers value) throws IOException {
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.advertisingId);
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.appSetId);
    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sessionId);
    writer.writeBytes(value.unknownFields());
  }

  /**
   * Fields are written in descending tag order because the reverse writer prepends; the result
   * reads tags 1, 2, 3 and then the unknown fields, matching the forward encode.
   */
  @Override
  public void encode(ReverseProtoWriter writer, AdIdentifiers value) throws IOException {
    writer.writeBytes(value.unknownFields());
    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sessionId);
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.appSetId);
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.advertisingId);
  }

  @Override
  public AdIdentifiers decode(ProtoReader reader) throws IOException {
    long token = reader.beginMessage();
    String advertisingId = null;
    String appSetId = null;
    String sessionId = null;
    while (true) {
      int tag = reader.nextTag();
      if (tag == -1) break;
      switch (tag) {
        case 1: advertisingId = ProtoAdapter.STRING.decode(reader); break;
        case 2: appSetId = ProtoAdapter.STRING.decode(reader); break;
        case 3: sessionId = ProtoAdapter.STRING.decode(reader); break;
        // The reader buffers unrecognised tags and hands them back through
        // endMessageAndGetUnknownFields.
        default: reader.readUnknownField(tag);
      }
    }
    ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    // Each field is required and checked in tag order, so a message lacking both tag 1 and tag 3
    // reports only the first; the errors use the names name, group and type, not the Java field
    // names.
    if (advertisingId == null) {
      throw Internal.missingRequiredFields(advertisingId, "name");
    }
    if (appSetId == null) {
      throw Internal.missingRequiredFields(appSetId, "group");
    }
    if (sessionId == null) {
      throw Internal.missingRequiredFields(sessionId, "type");
    }
    return new AdIdentifiers(advertisingId, appSetId, sessionId, unknownFields);
  }

  @Override
  public AdIdentifiers redact(AdIdentifiers value) {
    return new AdIdentifiers(value.advertisingId, value.appSetId, value.sessionId, ByteString.EMPTY);
  }
}
