/*
 * Wire ProtoAdapter that converts NotifyRequest to and from protobuf bytes: field 1 is a
 * Timestamp, field 2 is TrackingParameters and field 3 is a ByteStringBundle, each handled by that
 * type's own ADAPTER. decode requires all three fields. Both encode methods and encodedSize must
 * use the same tags, so a change to one must be matched in the others. Unknown fields read during
 * decode are kept and written back on encode, while redact drops them.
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

public final class SessionContextAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        long token = reader.beginMessage();
        Object context = null;
        Object tracking = null;
        Object session = null;
        // Reads tags until nextTag returns -1 at the end of the message. If a tag repeats, the
        // later value overwrites the earlier one.
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            if (tag != 1) {
                if (tag != 2) {
                    if (tag != 3) {
                        // The reader buffers unrecognized tags and returns them from
                        // endMessageAndGetUnknownFields, so they survive a decode followed by an
                        // encode.
                        reader.readUnknownField(tag);
                        continue;
                    }
                    session = ByteStringBundle.ADAPTER.decode(reader);
                    continue;
                }
                tracking = TrackingParameters.ADAPTER.decode(reader);
                continue;
            }
            context = Timestamp.ADAPTER.decode(reader);
        }
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
        // Each missing field throws through Internal.missingRequiredFields under the given name,
        // so a message lacking any of the three fails to decode rather than yielding a partial
        // NotifyRequest.
        Timestamp timestamp = (Timestamp) context;
        if (timestamp == null) {
            throw Internal.missingRequiredFields(context, "timestamp");
        }
        TrackingParameters requestBundle = (TrackingParameters) tracking;
        if (requestBundle == null) {
            throw Internal.missingRequiredFields(tracking, "tracking");
        }
        ByteStringBundle bundle = (ByteStringBundle) session;
        if (bundle == null) {
            throw Internal.missingRequiredFields(session, "billing");
        }
        return new NotifyRequest(timestamp, requestBundle, bundle, unknownFields);
    }

    public SessionContextAdapter(FieldEncoding encoding, KClass type, Syntax syntax) {
        // Passes the type URL and the source proto path to the base adapter, with no identity
        // value.
        super(encoding, type, "type.googleapis.com/billing_tracker.service.v1.NotifyRequest", syntax, null,
                "billing_tracker/service/v1/billing_tracker_service.proto");
    }

    @Override
    public final void encode(ProtoWriter writer, Object value) throws IOException {
        NotifyRequest sessionContext = (NotifyRequest) value;
        Timestamp.ADAPTER.encodeWithTag(writer, 1, sessionContext.context);
        TrackingParameters.ADAPTER.encodeWithTag(writer, 2, sessionContext.tracking);
        ByteStringBundle.ADAPTER.encodeWithTag(writer, 3, sessionContext.session);
        // Unknown fields are written last, after the three known tags.
        writer.writeBytes(sessionContext.unknownFields());
    }

    @Override
    public final int encodedSize(Object value) {
        NotifyRequest sessionContext = (NotifyRequest) value;
        // Starts from the unknown-field byte count and adds each field's size including its tag,
        // matching exactly what encode writes.
        int size = sessionContext.unknownFields().size();
        size = Timestamp.ADAPTER.encodedSizeWithTag(1, sessionContext.context) + size;
        size = TrackingParameters.ADAPTER.encodedSizeWithTag(2, sessionContext.tracking) + size;
        return ByteStringBundle.ADAPTER.encodedSizeWithTag(3, sessionContext.session) + size;
    }

    @Override
    public final Object redact(Object value) {
        NotifyRequest sessionContext = (NotifyRequest) value;
        Timestamp context = Timestamp.ADAPTER.redact(sessionContext.context);
        TrackingParameters tracking = TrackingParameters.ADAPTER.redact(sessionContext.tracking);
        ByteStringBundle session = ByteStringBundle.ADAPTER.redact(sessionContext.session);
        // Unknown fields are dropped rather than copied into the redacted message.
        ByteString unknownFields = ByteString.EMPTY;
        return new NotifyRequest(context, tracking, session, unknownFields);
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
        NotifyRequest sessionContext = (NotifyRequest) value;
        // ReverseProtoWriter fills its buffer from the end, so fields are written in reverse order
        // (unknown, 3, 2, 1) to produce the same byte order as the forward encode.
        writer.writeBytes(sessionContext.unknownFields());
        ByteStringBundle.ADAPTER.encodeWithTag(writer, 3, sessionContext.session);
        TrackingParameters.ADAPTER.encodeWithTag(writer, 2, sessionContext.tracking);
        Timestamp.ADAPTER.encodeWithTag(writer, 1, sessionContext.context);
    }
}
