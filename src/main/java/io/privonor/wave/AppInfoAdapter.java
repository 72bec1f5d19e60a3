/*
 * Converts AppInfo to and from protobuf bytes by hand, with seven optional fields on tags 1 to 7.
 * encodedSize and both encode methods must list the same tags with the same adapters, or the
 * computed size and the written bytes disagree. The forward writer emits tags 1 to 7 and then the
 * unknown bytes; the reverse writer fills its buffer from the end, so it writes the same items
 * backwards to produce identical output.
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

/**
 * Wire adapter for AppInfo; no proto names its tags, so they follow the message's field order
 * (1 packageName ... 7 region), all optional. An unknown platform number is kept as an unknown
 * field.
 */
public final class AppInfoAdapter extends ProtoAdapter<AppInfo> {
    public AppInfoAdapter(FieldEncoding fieldEncoding, KClass<AppInfo> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, null, syntax, null, null);
    }

    @Override
    public int encodedSize(AppInfo value) {
        // Starts from the retained unknown bytes, because encode appends them verbatim; fields
        // left null add nothing to the size.
        int size = value.unknownFields().size();
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.getPackageName());
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.getVersionName());
        size += AdOptions.ADAPTER.encodedSizeWithTag(3, value.getPlatform());
        size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.getVersionCode());
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.getInstaller());
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.getLocale());
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.getRegion());
        return size;
    }

    @Override
    public void encode(ProtoWriter writer, AppInfo value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.getPackageName());
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.getVersionName());
        AdOptions.ADAPTER.encodeWithTag(writer, 3, value.getPlatform());
        ProtoAdapter.INT32.encodeWithTag(writer, 4, value.getVersionCode());
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.getInstaller());
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.getLocale());
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.getRegion());
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, AppInfo value) throws IOException {
        // Last item first: the unknown bytes, then tag 7 down to tag 1, so the finished buffer
        // reads in the same order as the forward encode.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.getRegion());
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.getLocale());
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.getInstaller());
        ProtoAdapter.INT32.encodeWithTag(writer, 4, value.getVersionCode());
        AdOptions.ADAPTER.encodeWithTag(writer, 3, value.getPlatform());
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.getVersionName());
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.getPackageName());
    }

    @Override
    public AppInfo decode(ProtoReader reader) throws IOException {
        String packageName = null;
        String versionName = null;
        AdOptions platform = null;
        Integer versionCode = null;
        String installer = null;
        String locale = null;
        String region = null;
        // The token pairs with endMessageAndGetUnknownFields, which closes this message and
        // returns the bytes of every tag kept as unknown.
        long token = reader.beginMessage();
        // nextTag gives -1 once the message's bytes are used up, which ends the loop.
        for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
            switch (tag) {
                case 1: packageName = ProtoAdapter.STRING.decode(reader); break;
                case 2: versionName = ProtoAdapter.STRING.decode(reader); break;
                // A number with no AdOptions constant is not dropped: it is stored as a varint
                // unknown field under tag 3, so platform stays null yet re-encoding writes the
                // same number again. A tag seen twice keeps its last value, here and in every
                // other case.
                case 3:
                    try {
                        platform = AdOptions.ADAPTER.decode(reader);
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        reader.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                    }
                    break;
                case 4: versionCode = ProtoAdapter.INT32.decode(reader); break;
                case 5: installer = ProtoAdapter.STRING.decode(reader); break;
                case 6: locale = ProtoAdapter.STRING.decode(reader); break;
                case 7: region = ProtoAdapter.STRING.decode(reader); break;
                // Any tag other than 1 to 7 is kept as raw bytes, so a decode followed by an
                // encode preserves it.
                default: reader.readUnknownField(tag); break;
            }
        }
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
        return new AppInfo(packageName, versionName, platform, versionCode, installer, locale, region, unknownFields);
    }

    @Override
    public AppInfo redact(AppInfo value) {
        return new AppInfo(value.getPackageName(), value.getVersionName(), value.getPlatform(), value.getVersionCode(),
                value.getInstaller(), value.getLocale(), value.getRegion(), ByteString.EMPTY);
    }
}
