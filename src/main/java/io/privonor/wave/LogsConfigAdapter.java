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

import kotlin.reflect.KClass;

import okio.ByteString;

/**
 * Wire adapter for config.service.v1.LogsConfig: a required bool at tag 1 and a repeated LogEntry
 * enum at tag 2.
 */
public final class LogsConfigAdapter extends ProtoAdapter<DisabledLogsMessage> {
    public LogsConfigAdapter(FieldEncoding fieldEncoding, KClass<DisabledLogsMessage> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/config.service.v1.LogsConfig", syntax, null, "config/service/v1/service.proto");
    }

    @Override
    public void encode(ProtoWriter protoWriter, DisabledLogsMessage disabledLogsMessage) throws IOException {
        // The bool is primitive, so it is always written, even when false.
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 1, Boolean.valueOf(disabledLogsMessage.enabled));
        LogEntry.ADAPTER.asRepeated().encodeWithTag(protoWriter, 2, disabledLogsMessage.disabledLogs);
        protoWriter.writeBytes(disabledLogsMessage.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, DisabledLogsMessage disabledLogsMessage) throws IOException {
        // Reverse writer runs back to front: unknown fields, then tag 2, then tag 1, giving
        // forward tag order.
        reverseProtoWriter.writeBytes(disabledLogsMessage.unknownFields());
        LogEntry.ADAPTER.asRepeated().encodeWithTag(reverseProtoWriter, 2, disabledLogsMessage.disabledLogs);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 1, Boolean.valueOf(disabledLogsMessage.enabled));
    }

    @Override
    public int encodedSize(DisabledLogsMessage disabledLogsMessage) {
        int size = disabledLogsMessage.unknownFields().size();
        // Must match exactly what encode writes, in any order, or framing of an enclosing message
        // breaks.
        return LogEntry.ADAPTER.asRepeated().encodedSizeWithTag(2, disabledLogsMessage.disabledLogs) + ProtoAdapter.BOOL.encodedSizeWithTag(1, Boolean.valueOf(disabledLogsMessage.enabled)) + size;
    }

    @Override
    public DisabledLogsMessage decode(ProtoReader protoReader) throws IOException {
        // Entries accumulate across every tag 2 occurrence, packed or not; an empty list is valid.
        ArrayList arrayList = new ArrayList();
        long beginMessage = protoReader.beginMessage();
        Boolean bool = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                ByteString endMessageAndGetUnknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
                ProtoAdapter<DisabledLogsMessage> protoAdapter = DisabledLogsMessage.ADAPTER;
                // A message without tag 1 is rejected, even when it has log entries.
                if (bool != null) {
                    return new DisabledLogsMessage(bool.booleanValue(), arrayList, endMessageAndGetUnknownFields);
                }
                throw Internal.missingRequiredFields(bool, "enabled");
            }
            if (nextTag != 1) {
                if (nextTag != 2) {
                    protoReader.readUnknownField(nextTag);
                } else {
                    try {
                        // tryDecode appends decoded entries to the list in wire order.
                        LogEntry.ADAPTER.tryDecode(protoReader, arrayList);
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        // An enum number this build does not know is kept as an unknown varint
                        // field, so it is re-encoded rather than lost.
                        protoReader.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf(e.value));
                    }
                }
            } else {
                bool = ProtoAdapter.BOOL.decode(protoReader);
            }
        }
    }

    @Override
    public DisabledLogsMessage redact(DisabledLogsMessage disabledLogsMessage) {
        // Keeps both fields and drops only unknown fields.
        return new DisabledLogsMessage(disabledLogsMessage.enabled, disabledLogsMessage.disabledLogs, ByteString.EMPTY);
    }
}
