/*
 * Converts ConfigResponse messages to and from the protobuf wire format through Wire. Field 1
 * holds a ConfigPayload, field 2 a WrappedAdMessage and field 6 a bool, and unrecognized fields
 * are carried along as raw bytes. encodedSize, both encode methods and decode use the same tag
 * numbers, so a tag change must be made in all four. Nested messages are handed to their own
 * ADAPTER instances.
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

public final class UiOptionsAdapter extends ProtoAdapter {
    public UiOptionsAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.UiOptions", syntax, null, "ssp/service/v1/ui_options.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public int encodedSize(Object o) {
        ConfigResponse value = (ConfigResponse) o;
        // The unknown-field bytes count as-is, and each null field adds nothing to the total.
        return value.unknownFields().size() + ConfigPayload.ADAPTER.encodedSizeWithTag(1, value.config) + WrappedAdMessage.ADAPTER.encodedSizeWithTag(2, value.fallbackConfig) + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.cached);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public void encode(ProtoWriter writer, Object o) throws IOException {
        ConfigResponse value = (ConfigResponse) o;
        ConfigPayload.ADAPTER.encodeWithTag(writer, 1, value.config);
        WrappedAdMessage.ADAPTER.encodeWithTag(writer, 2, value.fallbackConfig);
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.cached);
        writer.writeBytes(value.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public void encode(ReverseProtoWriter writer, Object o) throws IOException {
        ConfigResponse value = (ConfigResponse) o;
        // ReverseProtoWriter fills its buffer from the end, so fields go in reverse order; the
        // finished bytes still read tag 1, 2, 6, then unknown fields, matching the forward
        // encoder.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.cached);
        WrappedAdMessage.ADAPTER.encodeWithTag(writer, 2, value.fallbackConfig);
        ConfigPayload.ADAPTER.encodeWithTag(writer, 1, value.config);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public Object decode(ProtoReader reader) throws IOException {
        // The returned token must be passed back to endMessageAndGetUnknownFields to close this
        // message.
        long jBeginMessage = reader.beginMessage();
        ConfigPayload configPayload = null;
        Boolean bool = null;
        WrappedAdMessage wrappedAdMessage = null;
        while (true) {
            int iNextTag = reader.nextTag();
            if (iNextTag == -1) {
                // A tag of -1 ends the message; fields that never appeared stay null.
                return new ConfigResponse(configPayload, wrappedAdMessage, bool, reader.endMessageAndGetUnknownFields(jBeginMessage));
            }
            if (iNextTag == 1) {
                // A repeated tag overwrites the earlier value, so the last occurrence wins.
                configPayload = ConfigPayload.ADAPTER.decode(reader);
            } else if (iNextTag == 2) {
                wrappedAdMessage = WrappedAdMessage.ADAPTER.decode(reader);
            } else if (iNextTag != 6) {
                // Unknown tags are buffered and become the message's unknown fields.
                reader.readUnknownField(iNextTag);
            } else {
                bool = ProtoAdapter.BOOL.decode(reader);
            }
        }
    }

    @Override // com.squareup.wire.ProtoAdapter
    public Object redact(Object o) {
        ConfigResponse value = (ConfigResponse) o;
        ConfigPayload config = value.config != null ? ConfigPayload.ADAPTER.redact(value.config) : null;
        WrappedAdMessage fallbackConfig = value.fallbackConfig != null ? WrappedAdMessage.ADAPTER.redact(value.fallbackConfig) : null;
        // Nested messages are redacted recursively, cached is kept, and unknown fields are
        // dropped.
        return new ConfigResponse(config, fallbackConfig, value.cached, ByteString.EMPTY);
    }
}
