/*
 * Converts a message holding one embedded TimingCounters at tag 1 between protobuf bytes and
 * WrappedRequest. The nested message is handed to TimingCounters.ADAPTER for decoding, encoding,
 * sizing and redaction.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class NetworkSettingsAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        Object request = null;
        long token = reader.beginMessage();

        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                return new WrappedRequest((TimingCounters) request, reader.endMessageAndGetUnknownFields(token));
            }

            // Any tag other than 1 is kept as an unknown field. A second tag 1 replaces the
            // earlier nested message; the two are not merged.
            if (tag != 1) {
                reader.readUnknownField(tag);
            } else {
                request = TimingCounters.ADAPTER.decode(reader);
            }
        }
    }

    public NetworkSettingsAdapter(FieldEncoding encoding, KClass kClass, Syntax syntax) {
        // The type URL and .proto path are fixed here, and the rest comes from the caller.
        super(encoding, kClass, "type.googleapis.com/config.service.v1.NetworkSettings", syntax, null, "config/service/v1/service.proto");
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object value) throws IOException {
        WrappedRequest request = (WrappedRequest) value;
        TimingCounters.ADAPTER.encodeWithTag(protoWriter, 1, request.request);
        protoWriter.writeBytes(request.unknownFields());
    }

    @Override
    public final int encodedSize(Object obj) {
        WrappedRequest variation = (WrappedRequest) obj;
        // A null request adds 0 bytes. Otherwise the size is the key, the length prefix and the
        // nested message's own encoded size.
        int size = variation.unknownFields().size()
                + TimingCounters.ADAPTER.encodedSizeWithTag(1, variation.request);
        return size;
    }

    @Override
    public final Object redact(Object obj) {
        WrappedRequest message = (WrappedRequest) obj;
        TimingCounters request = message.request;
        // The nested message is redacted through its own adapter. Null is passed through, since
        // there is nothing to redact.
        TimingCounters redacted = request != null ? TimingCounters.ADAPTER.redact(request) : null;

        return new WrappedRequest(redacted, ByteString.EMPTY);
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object o) throws IOException {
        WrappedRequest timingCounters = (WrappedRequest) o;
        // The unknown fields are written before tag 1 because the reverse writer fills from the
        // end. This leaves them last in the output, as in the forward encode.
        reverseProtoWriter.writeBytes(timingCounters.unknownFields());
        TimingCounters.ADAPTER.encodeWithTag(reverseProtoWriter, 1, timingCounters.request);
    }
}
