/*
 * Encodes and decodes LogLevelConfig with Wire: a repeated ServerLogLevel enum under tag 1 and an
 * optional boolean under tag 2, with any unknown fields carried through. Both encoders and
 * encodedSize cover the same fields, so sizes and bytes agree. Redaction keeps both fields but
 * empties the unknown bytes.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class LocalLogsConfigAdapter extends ProtoAdapter {
    public LocalLogsConfigAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/config.service.v1.LocalLogsConfig", syntax, null, "config/service/v1/service.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        LogLevelConfig value = (LogLevelConfig) obj;
        ServerLogLevel.ADAPTER.asRepeated().encodeWithTag(protoWriter, 1, value.logLevels);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 2, value.loggingEnabled);
        protoWriter.writeBytes(value.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object obj) {
        LogLevelConfig value = (LogLevelConfig) obj;
        // The result is the tagged size of the enum list, plus the boolean, plus the raw unknown
        // bytes; a null boolean and an empty list each add nothing.
        return ProtoAdapter.BOOL.encodedSizeWithTag(2, value.loggingEnabled) + ServerLogLevel.ADAPTER.asRepeated().encodedSizeWithTag(1, value.logLevels) + value.unknownFields().size();
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object obj) {
        LogLevelConfig value = (LogLevelConfig) obj;
        return new LogLevelConfig(value.logLevels, value.loggingEnabled, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        LogLevelConfig value = (LogLevelConfig) obj;
        // This is the mirror of the forward encoder: unknown bytes first, then tag 2, then tag 1,
        // which reads back in ascending order.
        reverseProtoWriter.writeBytes(value.unknownFields());
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 2, value.loggingEnabled);
        ServerLogLevel.ADAPTER.asRepeated().encodeWithTag(reverseProtoWriter, 1, value.logLevels);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader protoReader) throws IOException {
        ArrayList logLevels = new ArrayList();
        long beginMessage = protoReader.beginMessage();
        // obj holds the latest tag 2 value and stays null if the tag is absent.
        Object obj = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                return new LogLevelConfig(logLevels, (Boolean) obj, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
            if (nextTag == 1) {
                // An unmatched enum number is kept as a varint unknown field under tag 1 rather
                // than dropped, so it is written back on re-encode after the known fields.
                try {
                    ServerLogLevel.ADAPTER.tryDecode(protoReader, logLevels);
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                    protoReader.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf(e.value));
                }
            } else if (nextTag != 2) {
                protoReader.readUnknownField(nextTag);
            } else {
                obj = ProtoAdapter.BOOL.decode(protoReader);
            }
        }
    }
}
