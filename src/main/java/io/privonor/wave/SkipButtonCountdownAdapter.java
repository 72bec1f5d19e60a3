/*
 * Reads and writes SessionStatus as the UiOptions.SkipButton.Countdown protobuf message, with an
 * enum type on tag 1 and a boolean on tag 2. decode requires the enum and throws when it is
 * missing. An enum number with no matching constant is kept as an unknown varint field instead of
 * failing the whole decode. Sizing, both encoders and redact share the same tag mapping.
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

public final class SkipButtonCountdownAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        CountdownType countdownType = null;
        long beginMessage = reader.beginMessage();
        Boolean bool = null;
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                break;
            } else if (nextTag == 1) {
                // An unrecognised enum number is stored as an unknown varint on tag 1 and
                // countdownType stays unset. For example, a message whose only tag 1 carries an
                // unknown number ends with countdownType null, and decode then fails as missing
                // "type".
                try {
                    countdownType = CountdownType.ADAPTER.decode(reader);
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                    reader.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                }
            } else if (nextTag != 2) {
                reader.readUnknownField(nextTag);
            } else {
                bool = ProtoAdapter.BOOL.decode(reader);
            }
        }
        ByteString endMessageAndGetUnknownFields = reader.endMessageAndGetUnknownFields(beginMessage);
        ProtoAdapter protoAdapter = SessionStatus.ADAPTER;
        // type is required, while flag may be null.
        if (countdownType != null) {
            return new SessionStatus(countdownType, bool, endMessageAndGetUnknownFields);
        }
        throw Internal.missingRequiredFields(countdownType, "type");
    }

    @Override
    public final int encodedSize(Object obj) {
        SessionStatus value = (SessionStatus) obj;
        int size = value.unknownFields().size();
        ProtoAdapter protoAdapter = CountdownType.ADAPTER;
        // The size is the unknown bytes plus the enum on tag 1 and the bool on tag 2.
        return protoAdapter.encodedSizeWithTag(1, value.type) + size + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.flag);
    }

    @Override
    public final Object redact(Object obj) {
        SessionStatus value = (SessionStatus) obj;
        // This also drops any unrecognised enum numbers that decode kept as unknown fields.
        return new SessionStatus(value.type, value.flag, ByteString.EMPTY);
    }

    public SkipButtonCountdownAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.UiOptions.SkipButton.Countdown", syntax, (Object) null, "ssp/service/v1/ui_options.proto");
    }

    @Override
    public final void encode(ProtoWriter writer, Object obj) throws IOException {
        SessionStatus value = (SessionStatus) obj;
        CountdownType.ADAPTER.encodeWithTag(writer, 1, value.type);
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.flag);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter writer, Object obj) throws IOException {
        SessionStatus value = (SessionStatus) obj;
        // The reverse writer prepends, so the unknown bytes go first and then the tags in
        // descending order, which gives the forward layout in the output.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.flag);
        CountdownType.ADAPTER.encodeWithTag(writer, 1, value.type);
    }
}
