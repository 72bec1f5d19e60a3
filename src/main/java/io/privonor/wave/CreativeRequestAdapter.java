/*
 * Serializes CreativeRequest to and from the protobuf wire format. encodedSize, the forward encode
 * and the reverse encode cover the same thirteen tags: strings at 1 to 6 and 8 to 11, a repeated
 * string list at 7, and the nested AutoPlayFlag and CounterMessage messages at 12 and 13. Each
 * message's unknown fields are carried through. decode accepts the tags in any order, and redact
 * drops unknown fields while redacting the two nested messages.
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

/**
 * Wire adapter for CreativeRequest: fields at tags 1 to 13 in declaration order (fidelities, repeated,
 * at 7; the nested AutoPlayFlag and CounterMessage at 12 and 13).
 */
public final class CreativeRequestAdapter extends ProtoAdapter<CreativeRequest> {
    public CreativeRequestAdapter(FieldEncoding fieldEncoding, KClass<CreativeRequest> kClass, Syntax syntax) {
        // No type URL, identity value or source file is passed to the superclass; only the
        // encoding, type and syntax are set.
        super(fieldEncoding, kClass, null, syntax, null, null);
    }

    @Override
    public int encodedSize(CreativeRequest value) {
        // Starts from the byte count of the unknown fields kept from decoding; Wire's
        // encodedSizeWithTag adds nothing for a null value, so absent fields cost zero bytes.
        int size = value.unknownFields().size();
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.getFieldA());
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.getFieldB());
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.getFieldC());
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.getFieldD());
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.getFieldE());
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.getFieldF());
        // Each list element is sized with its own tag-7 header, so an empty list adds 0.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.getFidelities());
        size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.getFieldG());
        size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.getFieldH());
        size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.getFieldI());
        size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.getFieldJ());
        size += AutoPlayFlag.ADAPTER.encodedSizeWithTag(12, value.getFieldK());
        size += CounterMessage.ADAPTER.encodedSizeWithTag(13, value.getFieldL());
        return size;
    }

    @Override
    public void encode(ProtoWriter writer, CreativeRequest value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.getFieldA());
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.getFieldB());
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.getFieldC());
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.getFieldD());
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.getFieldE());
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.getFieldF());
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.getFidelities());
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.getFieldG());
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.getFieldH());
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.getFieldI());
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.getFieldJ());
        AutoPlayFlag.ADAPTER.encodeWithTag(writer, 12, value.getFieldK());
        CounterMessage.ADAPTER.encodeWithTag(writer, 13, value.getFieldL());
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, CreativeRequest value) throws IOException {
        writer.writeBytes(value.unknownFields());
        CounterMessage.ADAPTER.encodeWithTag(writer, 13, value.getFieldL());
        AutoPlayFlag.ADAPTER.encodeWithTag(writer, 12, value.getFieldK());
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.getFieldJ());
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.getFieldI());
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.getFieldH());
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.getFieldG());
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.getFidelities());
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.getFieldF());
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.getFieldE());
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.getFieldD());
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.getFieldC());
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.getFieldB());
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.getFieldA());
    }

    @Override
    public CreativeRequest decode(ProtoReader reader) throws IOException {
        // Every field starts as null, so a tag missing from the input stays null in the result.
        String fieldA = null, fieldB = null, fieldC = null, fieldD = null, fieldE = null, fieldF = null;
        String fieldG = null, fieldH = null, fieldI = null, fieldJ = null;
        // Starts empty and gains one element for each tag-7 occurrence; three tag-7 entries give a
        // three-element list in wire order.
        List<String> fidelities = new ArrayList<>();
        AutoPlayFlag fieldK = null;
        CounterMessage fieldL = null;
        // The token from beginMessage must be handed back to endMessageAndGetUnknownFields to
        // close this same message level.
        long token = reader.beginMessage();
        // nextTag returns -1 at the message end; a single-valued tag such as 1 that appears twice
        // keeps its last value.
        for (int tag = reader.nextTag(); tag != -1; tag = reader.nextTag()) {
            switch (tag) {
                case 1: fieldA = ProtoAdapter.STRING.decode(reader); break;
                case 2: fieldB = ProtoAdapter.STRING.decode(reader); break;
                case 3: fieldC = ProtoAdapter.STRING.decode(reader); break;
                case 4: fieldD = ProtoAdapter.STRING.decode(reader); break;
                case 5: fieldE = ProtoAdapter.STRING.decode(reader); break;
                case 6: fieldF = ProtoAdapter.STRING.decode(reader); break;
                case 7: fidelities.add(ProtoAdapter.STRING.decode(reader)); break;
                case 8: fieldG = ProtoAdapter.STRING.decode(reader); break;
                case 9: fieldH = ProtoAdapter.STRING.decode(reader); break;
                case 10: fieldI = ProtoAdapter.STRING.decode(reader); break;
                case 11: fieldJ = ProtoAdapter.STRING.decode(reader); break;
                case 12: fieldK = AutoPlayFlag.ADAPTER.decode(reader); break;
                case 13: fieldL = CounterMessage.ADAPTER.decode(reader); break;
                // Unrecognized tags are buffered into the unknown fields, which both encode
                // methods write back out.
                default: reader.readUnknownField(tag); break;
            }
        }
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
        return new CreativeRequest(fieldA, fieldB, fieldC, fieldD, fieldE, fieldF, fidelities, fieldG, fieldH, fieldI, fieldJ, fieldK, fieldL, unknownFields);
    }

    @Override
    public CreativeRequest redact(CreativeRequest value) {
        // The nested messages are redacted by their own adapters only when present; strings and
        // the list pass through unchanged.
        AutoPlayFlag fieldK = value.getFieldK();
        CounterMessage fieldL = value.getFieldL();
        return new CreativeRequest(value.getFieldA(), value.getFieldB(), value.getFieldC(), value.getFieldD(), value.getFieldE(), value.getFieldF(),
                value.getFidelities(), value.getFieldG(), value.getFieldH(), value.getFieldI(), value.getFieldJ(),
                fieldK != null ? AutoPlayFlag.ADAPTER.redact(fieldK) : null, fieldL != null ? CounterMessage.ADAPTER.redact(fieldL) : null, ByteString.EMPTY);
    }
}
