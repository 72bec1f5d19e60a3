/*
 * Serializes and parses ReportEvent messages in protobuf wire format through the Wire runtime,
 * mapping tag 1 to id, 2 to number, 3 to name and 4 to a nested ErrorResponse. encodedSize sums
 * the per-field sizes plus any retained unknown bytes. The forward encoder writes fields in tag
 * order, and the reverse encoder writes them back to front so both produce the same byte order.
 * decode loops over tags until the message ends.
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

public final class UserAdapter extends ProtoAdapter {
    public UserAdapter(FieldEncoding fieldEncoding, KClass<?> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/shared.user.v1.User", syntax, null, "shared/user/v1/user.proto");
    }

    @Override
    public final int encodedSize(Object o) {
        ReportEvent value = (ReportEvent) o;
        // Wire's encodedSizeWithTag returns 0 for a null value, so absent fields add nothing to
        // the total.
        return value.unknownFields().size() + ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.number) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.name) + ErrorResponse.ADAPTER.encodedSizeWithTag(4, value.errorResponse);
    }

    @Override
    public final void encode(ProtoWriter writer, Object o) throws IOException {
        ReportEvent value = (ReportEvent) o;
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(writer, 1, value.id);
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.number);
        protoAdapter.encodeWithTag(writer, 3, value.name);
        ErrorResponse.ADAPTER.encodeWithTag(writer, 4, value.errorResponse);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object o) throws IOException {
        ReportEvent value = (ReportEvent) o;
        // ReverseProtoWriter prepends, so writing unknown fields first places them last, as in the
        // forward encoder.
        writer.writeBytes(value.unknownFields());
        ErrorResponse.ADAPTER.encodeWithTag(writer, 4, value.errorResponse);
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(writer, 3, value.name);
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.number);
        protoAdapter.encodeWithTag(writer, 1, value.id);
    }

    @Override
    public final Object redact(Object o) {
        ReportEvent value = (ReportEvent) o;
        ErrorResponse errorResponse = value.errorResponse;
        // The nested message is redacted recursively, while id, number and name are copied
        // unchanged and unknown fields are dropped.
        ErrorResponse redacted = errorResponse != null ? ErrorResponse.ADAPTER.redact(errorResponse) : null;
        return new ReportEvent(value.id, value.number, value.name, redacted, ByteString.EMPTY);
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        // The returned token must be handed back to endMessageAndGetUnknownFields when the loop
        // finishes.
        long beginMessage = reader.beginMessage();
        Integer num = null;
        String str = null;
        String str2 = null;
        ErrorResponse errorResponse = null;
        while (true) {
            int nextTag = reader.nextTag();
            // A tag of -1 marks the end of the message, and any field never seen stays null.
            if (nextTag == -1) {
                return new ReportEvent(str, num, str2, errorResponse, reader.endMessageAndGetUnknownFields(beginMessage));
            } else if (nextTag != 1) {
                if (nextTag != 2) {
                    if (nextTag != 3) {
                        if (nextTag != 4) {
                            // Unrecognized tags are buffered by the reader so they survive a later
                            // re-encode.
                            reader.readUnknownField(nextTag);
                        } else {
                            errorResponse = ErrorResponse.ADAPTER.decode(reader);
                        }
                    } else {
                        str2 = ProtoAdapter.STRING.decode(reader);
                    }
                } else {
                    num = ProtoAdapter.INT32.decode(reader);
                }
            } else {
                // A repeated tag overwrites the earlier value, so the last occurrence wins.
                str = ProtoAdapter.STRING.decode(reader);
            }
        }
    }
}
