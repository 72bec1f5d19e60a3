/*
 * Wire adapter for DeviceInfoMessage: three strings at tags 1–3 (appName, packageName, version)
 * and two uint32 numbers at tags 4–5 (minSdk, targetSdk), all optional. encodedSize, both encode
 * paths and decode use the same tag-to-field map, and unknown fields from decoding are re-emitted
 * after the known ones. redact keeps every known field and drops only the unknown bytes.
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

public final class PopUpAdapter extends ProtoAdapter<DeviceInfoMessage> {
  public PopUpAdapter(FieldEncoding fieldEncoding, KClass<DeviceInfoMessage> kClass, Syntax syntax) {
    super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.UiOptions.Video.PopUp", syntax, null, "ssp/service/v1/ui_options.proto");
  }

  @Override
  public int encodedSize(DeviceInfoMessage value) {
    int sum = value.unknownFields().size();
    sum += ProtoAdapter.STRING.encodedSizeWithTag(1, value.appName);
    sum += ProtoAdapter.STRING.encodedSizeWithTag(2, value.packageName);
    sum += ProtoAdapter.STRING.encodedSizeWithTag(3, value.version);
    // UINT32 writes the int as an unsigned varint; for example, a minSdk of 21 costs one tag byte
    // plus one value byte, 2 in total, and a null field adds 0.
    sum += ProtoAdapter.UINT32.encodedSizeWithTag(4, value.minSdk);
    sum += ProtoAdapter.UINT32.encodedSizeWithTag(5, value.targetSdk);
    return sum;
  }

  @Override
  public void encode(ProtoWriter writer, DeviceInfoMessage value) throws IOException {
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appName);
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.packageName);
    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.version);
    ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.minSdk);
    ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.targetSdk);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public void encode(ReverseProtoWriter writer, DeviceInfoMessage value) throws IOException {
    // Written in reverse tag order because ReverseProtoWriter prepends; the output equals the
    // forward encode.
    writer.writeBytes(value.unknownFields());
    ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.targetSdk);
    ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.minSdk);
    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.version);
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.packageName);
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appName);
  }

  @Override
  public DeviceInfoMessage decode(ProtoReader reader) throws IOException {
    String appName = null;
    String packageName = null;
    String version = null;
    // Boxed so that a missing tag 4 or 5 stays null instead of defaulting to 0.
    Integer minSdk = null;
    Integer targetSdk = null;
    long token = reader.beginMessage();
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: appName = ProtoAdapter.STRING.decode(reader); break;
        case 2: packageName = ProtoAdapter.STRING.decode(reader); break;
        case 3: version = ProtoAdapter.STRING.decode(reader); break;
        case 4: minSdk = ProtoAdapter.UINT32.decode(reader); break;
        case 5: targetSdk = ProtoAdapter.UINT32.decode(reader); break;
        default: {
          reader.readUnknownField(tag);
        }
      }
    }
    ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    // The constructor takes minSdk and targetSdk before the three strings, unlike tag order; the
    // same order is used in redact, so keep both calls in step if the constructor changes.
    return new DeviceInfoMessage(minSdk, targetSdk, appName, packageName, version, unknownFields);
  }

  @Override
  public DeviceInfoMessage redact(DeviceInfoMessage value) {
    ByteString unknownFields = ByteString.EMPTY;
    String appName = value.appName;
    String packageName = value.packageName;
    String version = value.version;
    Integer minSdk = value.minSdk;
    Integer targetSdk = value.targetSdk;
    return new DeviceInfoMessage(minSdk, targetSdk, appName, packageName, version, unknownFields);
  }
}
