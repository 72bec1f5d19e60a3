package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.KClass;

import okio.ByteString;

/**
 * Wire adapter for the log tag filter: a required mode at tag 1, the tags at tag 2 and the exceptions at tag 3.
 */
public final class LogTagsFilterAdapter extends ProtoAdapter<LogTagsFilter> {
    public LogTagsFilterAdapter(FieldEncoding fieldEncoding, KClass<LogTagsFilter> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, null, syntax, null, null);
    }

    @Override
    public int encodedSize(LogTagsFilter value) {
        int size = value.unknownFields().size();
        size += InclusionModeOption.ADAPTER.encodedSizeWithTag(1, value.getError_code());
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.getTags());
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.getExceptions());
        return size;
    }

    @Override
    public void encode(ProtoWriter writer, LogTagsFilter value) throws IOException {
        InclusionModeOption.ADAPTER.encodeWithTag(writer, 1, value.getError_code());
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.getTags());
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.getExceptions());
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, LogTagsFilter value) throws IOException {
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.getExceptions());
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.getTags());
        InclusionModeOption.ADAPTER.encodeWithTag(writer, 1, value.getError_code());
    }

    @Override
    public LogTagsFilter decode(ProtoReader reader) throws IOException {
        InclusionModeOption error_code = null;
        List<String> tags = new ArrayList<>();
        List<String> exceptions = new ArrayList<>();
        long token = reader.beginMessage();
        for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
            switch (tag) {
                case 1: error_code = InclusionModeOption.ADAPTER.decode(reader); break;
                case 2: tags.add(ProtoAdapter.STRING.decode(reader)); break;
                case 3: exceptions.add(ProtoAdapter.STRING.decode(reader)); break;
                default: reader.readUnknownField(tag); break;
            }
        }
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
        if (error_code == null) throw Internal.missingRequiredFields(error_code, "error_code");
        return new LogTagsFilter(error_code, tags, exceptions, unknownFields);
    }

    @Override
    public LogTagsFilter redact(LogTagsFilter value) {
        return new LogTagsFilter(value.getError_code(), value.getTags(), value.getExceptions(), ByteString.EMPTY);
    }
}
