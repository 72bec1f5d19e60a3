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
 * Wire adapter for ConfigMessage: kind at tag 1, value, label and extra strings at tags 2 to 4
 * (field order; no proto names them).
 */
public final class ConfigProtoAdapter extends ProtoAdapter<ConfigMessage> {
    public ConfigProtoAdapter(FieldEncoding fieldEncoding, KClass<ConfigMessage> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, null, syntax, null, null);
    }

    @Override
    public int encodedSize(ConfigMessage value) {
        int size = value.unknownFields().size();
        size += FidelityType.ADAPTER.encodedSizeWithTag(1, value.kind);
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.value);
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.label);
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.extra);
        return size;
    }

    @Override
    public void encode(ProtoWriter writer, ConfigMessage value) throws IOException {
        FidelityType.ADAPTER.encodeWithTag(writer, 1, value.kind);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.label);
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.extra);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ConfigMessage value) throws IOException {
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.extra);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.label);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.value);
        FidelityType.ADAPTER.encodeWithTag(writer, 1, value.kind);
    }

    @Override
    public ConfigMessage decode(ProtoReader reader) throws IOException {
        FidelityType kind = null;
        String value = null;
        String label = null;
        String extra = null;
        long token = reader.beginMessage();
        for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
            switch (tag) {
                case 1:
                    try {
                        kind = FidelityType.ADAPTER.decode(reader);
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        reader.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                    }
                    break;
                case 2: value = ProtoAdapter.STRING.decode(reader); break;
                case 3: label = ProtoAdapter.STRING.decode(reader); break;
                case 4: extra = ProtoAdapter.STRING.decode(reader); break;
                default: reader.readUnknownField(tag); break;
            }
        }
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
        return new ConfigMessage(kind, value, label, extra, unknownFields);
    }

    @Override
    public ConfigMessage redact(ConfigMessage value) {
        return new ConfigMessage(value.kind, value.value, value.label, value.extra, ByteString.EMPTY);
    }
}
