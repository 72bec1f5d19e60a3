/*
 * Wire ProtoAdapter for LogMessagesRuleProto, a message made of two repeated string fields:
 * includeList at tag 1 and excludeList at tag 2. Each list element is written as its own tagged
 * string record, and the unknown-field bytes are kept through encode and decode. The size, the
 * forward and reverse encodes, and decode all share this tag mapping.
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
import java.util.List;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class LogMessagesRuleAdapter extends ProtoAdapter<LogMessagesRuleProto> {
    public LogMessagesRuleAdapter(FieldEncoding fieldEncoding, KClass<LogMessagesRuleProto> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/config.service.v1.LogMessagesRule", syntax, null, "config/service/v1/service.proto");
    }

    @Override
    public final int encodedSize(LogMessagesRuleProto value) {
        LogMessagesRuleProto logMessagesRuleProto = value;
        List<String> list = logMessagesRuleProto.includeList;
        List<String> list2 = logMessagesRuleProto.excludeList;
        int encodedSizeWithTag = logMessagesRuleProto.unknownFields().size();
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        // A repeated adapter sizes every element with its own key. For example, includeList ["ab",
        // "c"] costs (1 + 1 + 2) + (1 + 1 + 1) = 7 bytes. An empty list adds 0.
        return encodedSizeWithTag + protoAdapter.asRepeated().encodedSizeWithTag(1, list) + protoAdapter.asRepeated().encodedSizeWithTag(2, list2);
    }

    @Override
    public final void encode(ProtoWriter protoWriter, LogMessagesRuleProto logMessagesRuleProto) throws IOException {
        LogMessagesRuleProto value = logMessagesRuleProto;
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        protoAdapter.asRepeated().encodeWithTag(protoWriter, 1, value.includeList);
        protoAdapter.asRepeated().encodeWithTag(protoWriter, 2, value.excludeList);
        // The unknown bytes go after the known fields so that unrecognised data survives
        // re-encoding.
        protoWriter.writeBytes(value.unknownFields());
    }

    @Override
    public final LogMessagesRuleProto redact(LogMessagesRuleProto value) {
        // Only the unknown fields are dropped, and both lists are handed over as they are.
        ByteString byteString = ByteString.EMPTY;
        List<String> list = value.includeList;
        List<String> list2 = value.excludeList;
        return new LogMessagesRuleProto(list, list2, byteString);
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, LogMessagesRuleProto value) throws IOException {
        // The reverse writer builds from the back, so the unknown bytes come first and tag 2 comes
        // before tag 1, which gives the forward byte order.
        reverseProtoWriter.writeBytes(value.unknownFields());
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        protoAdapter.asRepeated().encodeWithTag(reverseProtoWriter, 2, value.excludeList);
        protoAdapter.asRepeated().encodeWithTag(reverseProtoWriter, 1, value.includeList);
    }

    @Override
    public final LogMessagesRuleProto decode(ProtoReader protoReader) throws IOException {
        // Both lists start empty, so a message with neither tag decodes to two empty lists rather
        // than nulls.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                return new LogMessagesRuleProto(arrayList, arrayList2, protoReader.endMessageAndGetUnknownFields(beginMessage));
            } else if (nextTag == 1) {
                // Elements are appended in the order they arrive, and duplicates are kept, so
                // interleaved tag 1 and tag 2 records each keep their own relative order.
                arrayList.add(ProtoAdapter.STRING.decode(protoReader));
            } else if (nextTag == 2) {
                arrayList2.add(ProtoAdapter.STRING.decode(protoReader));
            } else {
                // Any other tag is skipped and kept among the unknown fields returned at the end.
                protoReader.readUnknownField(nextTag);
            }
        }
    }
}
