/*
 * Wire ProtoAdapter for a nine-field message mapped to ProtoEventPayload: strings at tags 1, 3, 4,
 * 5 and 9, int32 at 2 and 8, and booleans at 6 and 7. Forward encode, encodedSize and reverse
 * encode use the same pairing of tags to fields. Unknown fields captured while decoding are
 * written back after the known ones. redact keeps all nine values and clears only the unknown
 * fields.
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

public final class TcfConfigAdapter extends ProtoAdapter {
    public TcfConfigAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/config.service.v1.TCF", syntax, (Object) null, "config/service/v1/service.proto");
    }

    @Override
    public final void encode(ProtoWriter writer, Object obj) throws IOException {
        ProtoEventPayload value = (ProtoEventPayload) obj;
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.eventId);
        // INT32 encodes a negative number as a ten-byte varint. As with every encodeWithTag here,
        // null fields produce no bytes.
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.sequence);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.platform);
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.release);
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.environment);
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.handled);
        ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.crashed);
        ProtoAdapter.INT32.encodeWithTag(writer, 8, value.level);
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.logger);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        // The locals are named after fields but hold other tags; only their position counts. Tag 1
        // goes in level, 2 in release, 3 in platform, 4 in sequence, 5 in handled, 6 in crashed, 7
        // in logger, 8 in eventId and 9 in environment.
        Object eventId = null;
        Object platform = null;
        Object sequence = null;
        Object handled = null;
        Object crashed = null;
        Object logger = null;
        Object environment = null;
        // level and release start as null by copying eventId, which is still null here.
        Object level = eventId;
        Object release = level;
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            // Until nextTag returns -1, each tag overwrites its local, so a repeated tag keeps its
            // last value.
            if (tag != -1) {
                switch (tag) {
                    case 1:
                        level = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        release = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 3:
                        platform = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        sequence = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 5:
                        handled = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 6:
                        crashed = ProtoAdapter.BOOL.decode(reader);
                        break;
                    case 7:
                        logger = ProtoAdapter.BOOL.decode(reader);
                        break;
                    case 8:
                        eventId = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 9:
                        environment = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Tags outside 1 to 9 are kept as unknown fields instead of failing the
                        // decode.
                        reader.readUnknownField(tag);
                        break;
                }
            } else {
                // The constructor takes its values in tag order, as redact shows: eventId,
                // sequence, platform, release, environment, handled, crashed, level, logger. Each
                // tag's value therefore lands in its own field; for example, tag 4's string
                // becomes release.
                return new ProtoEventPayload((String) level, (Integer) release, (String) platform, (String) sequence, (String) handled, (Boolean) crashed, (Boolean) logger, (Integer) eventId, (String) environment, reader.endMessageAndGetUnknownFields(token));
            }
        }
    }

    @Override
    public final int encodedSize(Object obj) {
        ProtoEventPayload value = (ProtoEventPayload) obj;
        // Must match the byte count of encode: each field's size with its tag (zero for null) plus
        // the unknown fields. The order of the sum does not matter.
        return ProtoAdapter.STRING.encodedSizeWithTag(9, value.logger) + ProtoAdapter.INT32.encodedSizeWithTag(8, value.level) + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.crashed) + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.handled) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.environment) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.release) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.platform) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.sequence) + ProtoAdapter.STRING.encodedSizeWithTag(1, value.eventId) + value.unknownFields().size();
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object obj) throws IOException {
        ProtoEventPayload value = (ProtoEventPayload) obj;
        // The reverse writer fills from the end. Writing unknown fields first and then tags 9 down
        // to 1 produces the forward layout: tags 1 to 9, then unknown fields.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.logger);
        ProtoAdapter.INT32.encodeWithTag(writer, 8, value.level);
        ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.crashed);
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.handled);
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.environment);
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.release);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.platform);
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.sequence);
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.eventId);
    }

    @Override
    public final Object redact(Object obj) {
        ProtoEventPayload value = (ProtoEventPayload) obj;
        return new ProtoEventPayload(value.eventId, value.sequence, value.platform, value.release, value.environment, value.handled, value.crashed, value.level, value.logger, ByteString.EMPTY);
    }
}
