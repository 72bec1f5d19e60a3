/*
 * Wire adapter that maps the InstallationSource message onto AppDetails: three optional strings at
 * tags 1 to 3 and an int32 at tag 4. Unrecognised tags are carried as unknown-field bytes, which
 * encode writes after the known fields.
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

public final class InstallationSourceAdapter extends ProtoAdapter<AppDetails> {
  public InstallationSourceAdapter(FieldEncoding fieldEncoding, KClass<AppDetails> type, Syntax syntax) {
    super(fieldEncoding, type, "type.googleapis.com/shared.app.v1.InstallationSource", syntax, null, "shared/app/v1/app.proto");
  }

  @Override
  public int encodedSize(AppDetails value) {
    int size = value.unknownFields().size() + ProtoAdapter.STRING.encodedSizeWithTag(1, value.sourceName) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.sourceType) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.sourceDetail);
    // The int32 size is added separately; null fields add nothing, so an AppDetails with only
    // sourceName set costs its tag-1 bytes plus its unknown fields.
    return ProtoAdapter.INT32.encodedSizeWithTag(4, value.sourceVersion) + size;
  }

  @Override
  public void encode(ProtoWriter writer, AppDetails value) throws IOException {
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sourceName);
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sourceType);
    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sourceDetail);
    ProtoAdapter.INT32.encodeWithTag(writer, 4, value.sourceVersion);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public void encode(ReverseProtoWriter writer, AppDetails value) throws IOException {
    // The reverse writer prepends, so writing the unknown fields first and then the tags in
    // descending order leaves tags 1 to 4 followed by the unknown fields, byte for byte the
    // forward layout.
    writer.writeBytes(value.unknownFields());
    ProtoAdapter.INT32.encodeWithTag(writer, 4, value.sourceVersion);
    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sourceDetail);
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sourceType);
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.sourceName);
  }

  @Override
  public AppDetails decode(ProtoReader reader) throws IOException {
    long token = reader.beginMessage();
    String sourceName = null;
    String sourceType = null;
    String sourceDetail = null;
    Integer sourceVersion = null;
    while (true) {
      int tag = reader.nextTag();
      if (tag == -1) break;
      switch (tag) {
        case 1: sourceName = ProtoAdapter.STRING.decode(reader); break;
        case 2: sourceType = ProtoAdapter.STRING.decode(reader); break;
        case 3: sourceDetail = ProtoAdapter.STRING.decode(reader); break;
        // A repeated tag overwrites the earlier value, so the last occurrence in the message wins.
        case 4: sourceVersion = ProtoAdapter.INT32.decode(reader); break;
        default: reader.readUnknownField(tag);
      }
    }
    // Nothing is required: absent tags stay null in the resulting AppDetails.
    return new AppDetails(sourceName, sourceType, sourceDetail, sourceVersion, reader.endMessageAndGetUnknownFields(token));
  }

  @Override
  public AppDetails redact(AppDetails value) {
    return new AppDetails(value.sourceName, value.sourceType, value.sourceDetail, value.sourceVersion, ByteString.EMPTY);
  }
}
