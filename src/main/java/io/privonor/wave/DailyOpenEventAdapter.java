/*
 * Reads and writes DailyOpenEvent, a message holding one nested Timestamp at tag 1, through the
 * Wire runtime. Size, forward encode and reverse encode all follow the same layout: the timestamp,
 * then the preserved unknown bytes. decode fills the timestamp and carries any other tag along as
 * an unknown field.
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

public final class DailyOpenEventAdapter extends ProtoAdapter<DailyOpenEvent> {
    public DailyOpenEventAdapter(FieldEncoding fieldEncoding, KClass<DailyOpenEvent> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/user_statistics.service.v1.DailyOpenEvent", syntax, null, "user_statistics/service/v1/service.proto");
    }

    @Override
    public int encodedSize(DailyOpenEvent dailyOpenEvent) {
        // A null timestamp contributes 0 bytes. Otherwise the size is the key, the length prefix
        // and the nested Timestamp's own encoded size.
        return Timestamp.ADAPTER.encodedSizeWithTag(1, dailyOpenEvent.timestamp) + dailyOpenEvent.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter protoWriter, DailyOpenEvent dailyOpenEvent) throws IOException {
        Timestamp.ADAPTER.encodeWithTag(protoWriter, 1, dailyOpenEvent.timestamp);
        protoWriter.writeBytes(dailyOpenEvent.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, DailyOpenEvent dailyOpenEvent) throws IOException {
        // Written first because the reverse writer prepends, so the unknown bytes end up after the
        // timestamp, as in the forward encode.
        reverseProtoWriter.writeBytes(dailyOpenEvent.unknownFields());
        Timestamp.ADAPTER.encodeWithTag(reverseProtoWriter, 1, dailyOpenEvent.timestamp);
    }

    @Override
    public DailyOpenEvent decode(ProtoReader protoReader) throws IOException {
        Object obj = null;
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                return new DailyOpenEvent((Timestamp) obj, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
            // Any tag other than 1 is kept as unknown; a repeated tag 1 replaces the earlier
            // timestamp.
            if (nextTag != 1) {
                protoReader.readUnknownField(nextTag);
            } else {
                obj = Timestamp.ADAPTER.decode(protoReader);
            }
        }
    }

    @Override
    public DailyOpenEvent redact(DailyOpenEvent dailyOpenEvent) {
        Timestamp timestamp = dailyOpenEvent.timestamp;
        // Redacts the nested timestamp through its adapter, keeps null as null and discards
        // unknown fields.
        return new DailyOpenEvent(timestamp != null ? Timestamp.ADAPTER.redact(timestamp) : null, ByteString.EMPTY);
    }
}
