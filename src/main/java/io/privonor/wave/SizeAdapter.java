/*
 * Converts UiOptionsSize values to and from protobuf bytes. decode walks the tags until the reader
 * reports -1 and builds the value, keeping any unread fields. Both encode variants write the same
 * fields, encodedSize predicts their byte count, and redact returns a copy without unknown fields.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import kotlin.reflect.KClass;

import okio.ByteString;

/**
 * Wire adapter for the UiOptions.Size message, read into UiOptionsSize with uint32 field 1 as
 * minValue and field 2 as maxValue.
 */
public final class SizeAdapter extends ProtoAdapter {

    public SizeAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.UiOptions.Size", syntax, null, "ssp/service/v1/ui_options.proto");
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        // The token from beginMessage must be passed back to endMessageAndGetUnknownFields so that
        // the reader closes this nested message.
        long token = reader.beginMessage();
        Integer minValue = null;
        Integer maxValue = null;
        while (true) {
            int tag = reader.nextTag();
            // nextTag returns -1 at the end of the message; a field that repeats is overwritten,
            // so the last value read wins.
            if (tag == -1) {
                ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
                return new UiOptionsSize(minValue, maxValue, unknownFields);
            }
            if (tag == 1) {
                minValue = ProtoAdapter.UINT32.decode(reader);
            } else if (tag != 2) {
                // Unknown tags are kept and come back as unknownFields, so re-encoding the value
                // does not lose them.
                reader.readUnknownField(tag);
            } else {
                maxValue = ProtoAdapter.UINT32.decode(reader);
            }
        }
    }

    @Override
    public final void encode(ProtoWriter writer, Object model) throws IOException {
        UiOptionsSize value = (UiOptionsSize) model;
        ProtoAdapter<Integer> adapter = ProtoAdapter.UINT32;
        // encodeWithTag skips null values, so an absent bound writes no bytes.
        adapter.encodeWithTag(writer, 1, value.minValue);
        adapter.encodeWithTag(writer, 2, value.maxValue);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public final int encodedSize(Object model) {
        UiOptionsSize value = (UiOptionsSize) model;
        int unknownFieldsSize = value.unknownFields().size();
        ProtoAdapter<Integer> adapter = ProtoAdapter.UINT32;
        // This must agree with encode: it adds each tag's size and the raw unknown bytes, with
        // null fields counting as zero.
        return adapter.encodedSizeWithTag(2, value.maxValue) + adapter.encodedSizeWithTag(1, value.minValue) + unknownFieldsSize;
    }

    @Override
    public final Object redact(Object model) {
        UiOptionsSize value = (UiOptionsSize) model;
        return new UiOptionsSize(value.minValue, value.maxValue, ByteString.EMPTY);
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object model) throws IOException {
        UiOptionsSize value = (UiOptionsSize) model;
        // ReverseProtoWriter fills its buffer from the end, so writing the unknowns first and then
        // fields 2 and 1 gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter<Integer> adapter = ProtoAdapter.UINT32;
        adapter.encodeWithTag(writer, 2, value.maxValue);
        adapter.encodeWithTag(writer, 1, value.minValue);
    }
}
