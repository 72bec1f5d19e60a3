/*
 * Converts PayloadWrapper with Wire: a message holding one nested DailyOpenEvent at tag 1, plus
 * preserved unknown fields. Reading, writing, sizing and redaction of the nested event are
 * delegated to DailyOpenEvent.ADAPTER.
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

public final class PayloadWrapperAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        long token = reader.beginMessage();
        // Stays null if tag 1 never appears; a repeated tag 1 replaces the earlier value instead
        // of merging with it.
        Object payload = null;
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            if (tag == 1) {
                payload = DailyOpenEvent.ADAPTER.decode(reader);
                continue;
            }
            // Any other tag goes into the unknown-field buffer and is returned inside the wrapper.
            reader.readUnknownField(tag);
        }
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
        return new PayloadWrapper((DailyOpenEvent) payload, unknownFields);
    }

    public PayloadWrapperAdapter(FieldEncoding encoding, KClass type, Syntax syntax) {
        super(encoding, type, "type.googleapis.com/user_statistics.service.v1.Extras", syntax, null,
                "user_statistics/service/v1/service.proto");
    }

    @Override
    public final void encode(ProtoWriter writer, Object value) throws IOException {
        PayloadWrapper wrapper = (PayloadWrapper) value;
        DailyOpenEvent.ADAPTER.encodeWithTag(writer, 1, wrapper.payload);
        writer.writeBytes(wrapper.unknownFields());
    }

    @Override
    public final int encodedSize(Object value) {
        PayloadWrapper wrapper = (PayloadWrapper) value;
        int size = wrapper.unknownFields().size();
        // Must match the bytes encode writes, because Wire uses this size to length-prefix the
        // message when it is nested.
        return DailyOpenEvent.ADAPTER.encodedSizeWithTag(1, wrapper.payload) + size;
    }

    @Override
    public final Object redact(Object value) {
        DailyOpenEvent payload = ((PayloadWrapper) value).payload;
        // A null payload stays null instead of being passed to the nested redact; the unknown
        // fields are dropped either way.
        DailyOpenEvent redacted = payload != null ? DailyOpenEvent.ADAPTER.redact(payload) : null;
        ByteString unknownFields = ByteString.EMPTY;
        return new PayloadWrapper(redacted, unknownFields);
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
        PayloadWrapper wrapper = (PayloadWrapper) value;
        // Written before tag 1 because ReverseProtoWriter builds output from the end, which
        // reproduces the forward order of field first, then unknown bytes.
        writer.writeBytes(wrapper.unknownFields());
        DailyOpenEvent.ADAPTER.encodeWithTag(writer, 1, wrapper.payload);
    }
}
