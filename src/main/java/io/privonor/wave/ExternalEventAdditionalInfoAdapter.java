/*
 * Serializes TransactionBatchMessage values to and from protobuf bytes under the type URL set in
 * the constructor, and builds redacted copies. Tags 1 and 2 hold required nested messages, tags 3
 * and 4 hold optional ones, and tag 5 holds a repeated list of AdRequest. encodedSize and both
 * encode overloads must use the same tags and adapters. Unknown fields pass through encode and
 * decode, so a round trip keeps them.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class ExternalEventAdditionalInfoAdapter extends ProtoAdapter {
    public ExternalEventAdditionalInfoAdapter(FieldEncoding fieldEncoding, KClass type, Syntax syntax) {
        super(fieldEncoding, type, "type.googleapis.com/external_events.service.v3.ExternalEventAdditionalInfo", syntax, null, "external_events/service/v3/service.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object obj) {
        TransactionBatchMessage value = (TransactionBatchMessage) obj;
        // Each term is zero for a null field or an empty list, and the total must equal what
        // encode writes.
        int size = AdRequest.ADAPTER.asRepeated().encodedSizeWithTag(5, value.transactionList) + SevenFieldMessage.ADAPTER.encodedSizeWithTag(4, value.footer) + Credentials.ADAPTER.encodedSizeWithTag(3, value.session) + AppInfo.ADAPTER.encodedSizeWithTag(2, value.device) + AdInfoMessage.ADAPTER.encodedSizeWithTag(1, value.header);
        ByteString unknownFields = value.unknownFields();
        return unknownFields.size() + size;
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter writer, Object obj) throws IOException {
        TransactionBatchMessage value = (TransactionBatchMessage) obj;
        // Fields are written in ascending tag order, with unknown fields appended at the end.
        AdInfoMessage.ADAPTER.encodeWithTag(writer, 1, value.header);
        AppInfo.ADAPTER.encodeWithTag(writer, 2, value.device);
        Credentials.ADAPTER.encodeWithTag(writer, 3, value.session);
        SevenFieldMessage.ADAPTER.encodeWithTag(writer, 4, value.footer);
        AdRequest.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.transactionList);
        writer.writeBytes(value.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter writer, Object obj) throws IOException {
        TransactionBatchMessage value = (TransactionBatchMessage) obj;
        // The reverse writer builds from the back, so unknown fields come first and tags run in
        // descending order; the result is the same bytes as the forward encode.
        writer.writeBytes(value.unknownFields());
        AdRequest.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.transactionList);
        SevenFieldMessage.ADAPTER.encodeWithTag(writer, 4, value.footer);
        Credentials.ADAPTER.encodeWithTag(writer, 3, value.session);
        AppInfo.ADAPTER.encodeWithTag(writer, 2, value.device);
        AdInfoMessage.ADAPTER.encodeWithTag(writer, 1, value.header);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader reader) throws IOException {
        // Every tag-5 occurrence appends one AdRequest, while the other tags overwrite their
        // local, so the last occurrence wins.
        ArrayList transactionList = new ArrayList();
        long beginMessage = reader.beginMessage();
        AdInfoMessage header = null;
        AppInfo device = null;
        Credentials session = null;
        SevenFieldMessage footer = null;
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag != -1) {
                if (nextTag == 1) {
                    header = AdInfoMessage.ADAPTER.decode(reader);
                } else if (nextTag == 2) {
                    device = AppInfo.ADAPTER.decode(reader);
                } else if (nextTag == 3) {
                    session = Credentials.ADAPTER.decode(reader);
                } else if (nextTag == 4) {
                    footer = SevenFieldMessage.ADAPTER.decode(reader);
                } else if (nextTag != 5) {
                    reader.readUnknownField(nextTag);
                } else {
                    transactionList.add(AdRequest.ADAPTER.decode(reader));
                }
            } else {
                // header (ad_info) is checked before device (network_info), so if both are null
                // the error names ad_info. session and footer may stay null.
                ByteString unknownFields = reader.endMessageAndGetUnknownFields(beginMessage);
                ProtoAdapter<TransactionBatchMessage> adapter2 = TransactionBatchMessage.ADAPTER;
                if (header != null) {
                    if (device != null) {
                        return new TransactionBatchMessage(header, device, session, footer, transactionList, unknownFields);
                    }
                    throw Internal.missingRequiredFields(device, "network_info");
                }
                throw Internal.missingRequiredFields(header, "ad_info");
            }
        }
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object obj) {
        TransactionBatchMessage value = (TransactionBatchMessage) obj;
        AdInfoMessage header = AdInfoMessage.ADAPTER.redact(value.header);
        AppInfo device = AppInfo.ADAPTER.redact(value.device);
        Credentials session = value.session;
        Credentials redactedSession = session != null ? Credentials.ADAPTER.redact(session) : null;
        SevenFieldMessage footer = value.footer;
        // replaceAll works on this copy rather than on value.transactionList, and it replaces each
        // element with its redacted form.
        List transactionList = new ArrayList(value.transactionList);
        transactionList.replaceAll(e -> ((ProtoAdapter) AdRequest.ADAPTER).redact(e));
        // Absent session and footer stay null, and the unknown fields are dropped.
        return new TransactionBatchMessage(header, device, redactedSession, footer != null ? SevenFieldMessage.ADAPTER.redact(footer) : null, transactionList, ByteString.EMPTY);
    }
}
