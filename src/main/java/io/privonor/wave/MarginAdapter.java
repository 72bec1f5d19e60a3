/*
 * Wire ProtoAdapter for IntQuadMessage, the UiOptions.Position.Margin message. It has four
 * optional uint32 fields at tags 1 to 4, named first to fourth. None of them is required, so
 * decode returns a message even when every field is absent. encode, encodedSize and decode must
 * keep the same tag-to-field pairing.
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

public final class MarginAdapter extends ProtoAdapter<IntQuadMessage> {
    @Override
    public IntQuadMessage decode(ProtoReader reader) throws IOException {
        Integer first = null;
        Integer second = null;
        Integer third = null;
        Integer fourth = null;
        long token = reader.beginMessage();
        int tag;

        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    // UINT32 decodes into a Java int with the same bits, so a wire value above
                    // 2147483647 appears here as a negative number. A repeated tag keeps the last
                    // value.
                    first = ProtoAdapter.UINT32.decode(reader);
                    break;

                case 2:
                    second = ProtoAdapter.UINT32.decode(reader);
                    break;

                case 3:
                    third = ProtoAdapter.UINT32.decode(reader);
                    break;

                case 4:
                    fourth = ProtoAdapter.UINT32.decode(reader);
                    break;

                default:
                    reader.readUnknownField(tag);
                    break;
            }
        }

        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
        // Absent fields stay null, and no required-field check is made.
        return new IntQuadMessage(first, second, third, fourth, unknownFields);
    }

    public MarginAdapter(FieldEncoding encoding, KClass kc, Syntax syntax) {
        super(encoding, kc, "type.googleapis.com/ssp.service.v1.UiOptions.Position.Margin", syntax, null,
                "ssp/service/v1/ui_options.proto");
    }

    @Override
    public void encode(ProtoWriter writer, IntQuadMessage value) throws IOException {
        // encodeWithTag writes nothing for a null field, so an absent side costs no bytes.
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.first);
        ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.second);
        ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.third);
        ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.fourth);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(IntQuadMessage value) {
        // Null fields contribute 0 bytes. The total must match what encode writes.
        return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.first)
                + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.second)
                + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.third)
                + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.fourth)
                + value.unknownFields().size();
    }

    @Override
    public IntQuadMessage redact(IntQuadMessage value) {
        // The four numbers are kept as they are; only the unknown-field bytes are dropped.
        return new IntQuadMessage(value.first, value.second, value.third, value.fourth, ByteString.EMPTY);
    }

    @Override
    public void encode(ReverseProtoWriter writer, IntQuadMessage value) throws IOException {
        writer.writeBytes(value.unknownFields());
        // Runs in reverse tag order because ReverseProtoWriter fills from the end. The resulting
        // bytes match the forward encoder.
        ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.fourth);
        ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.third);
        ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.second);
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.first);
    }
}
