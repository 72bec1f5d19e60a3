/*
 * Encodes and decodes PlaybackSettings, four nullable uint32 values at tags 19 to 22, through the
 * Wire runtime, keeping unknown fields for round trips. In every method, the parameter named debug
 * is the message being handled.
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

public final class PlaybackSettingsAdapter extends ProtoAdapter<PlaybackSettings> {
    public PlaybackSettingsAdapter(FieldEncoding fieldEncoding, KClass<PlaybackSettings> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.RequestAdResponse.PlaybackSettings", syntax, null, "ssp/service/v1/service.proto");
    }

    @Override
    public int encodedSize(PlaybackSettings debug) {
        // Fields 16 and up need a two-byte key, since 19 × 8 = 152 exceeds the one-byte limit of
        // 127. A set field with value 5 therefore costs 3 bytes, and a null one costs 0.
        return ProtoAdapter.UINT32.encodedSizeWithTag(22, debug.fourth) + debug.unknownFields().size() + ProtoAdapter.UINT32.encodedSizeWithTag(19, debug.first) + ProtoAdapter.UINT32.encodedSizeWithTag(20, debug.second) + ProtoAdapter.UINT32.encodedSizeWithTag(21, debug.third);
    }

    @Override
    public void encode(ProtoWriter protoWriter, PlaybackSettings debug) throws IOException {
        // Writes in ascending tag order; encodeWithTag skips null values, and unknown bytes go
        // last.
        ProtoAdapter<Integer> protoAdapter = ProtoAdapter.UINT32;
        protoAdapter.encodeWithTag(protoWriter, 19, debug.first);
        protoAdapter.encodeWithTag(protoWriter, 20, debug.second);
        protoAdapter.encodeWithTag(protoWriter, 21, debug.third);
        protoAdapter.encodeWithTag(protoWriter, 22, debug.fourth);
        protoWriter.writeBytes(debug.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, PlaybackSettings debug) throws IOException {
        // Reverse order (unknown bytes, then 22 down to 19) because the reverse writer prepends
        // each write.
        reverseProtoWriter.writeBytes(debug.unknownFields());
        ProtoAdapter<Integer> protoAdapter = ProtoAdapter.UINT32;
        protoAdapter.encodeWithTag(reverseProtoWriter, 22, debug.fourth);
        protoAdapter.encodeWithTag(reverseProtoWriter, 21, debug.third);
        protoAdapter.encodeWithTag(reverseProtoWriter, 20, debug.second);
        protoAdapter.encodeWithTag(reverseProtoWriter, 19, debug.first);
    }

    @Override
    public PlaybackSettings decode(ProtoReader protoReader) throws IOException {
        Object obj = null;
        Object obj2 = null;
        Object obj3 = null;
        Object obj4 = null;
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                // The local names do not follow tag order: obj holds tag 19, obj4 tag 20, obj2 tag
                // 21 and obj3 tag 22. The constructor therefore receives the values in tag order
                // 19, 20, 21, 22.
                return new PlaybackSettings((Integer) obj, (Integer) obj4, (Integer) obj2, (Integer) obj3, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
            if (nextTag == 19) {
                obj = ProtoAdapter.UINT32.decode(protoReader);
            } else if (nextTag == 20) {
                obj4 = ProtoAdapter.UINT32.decode(protoReader);
            } else if (nextTag == 21) {
                obj2 = ProtoAdapter.UINT32.decode(protoReader);
            } else if (nextTag != 22) {
                protoReader.readUnknownField(nextTag);
            } else {
                obj3 = ProtoAdapter.UINT32.decode(protoReader);
            }
        }
    }

    @Override
    public PlaybackSettings redact(PlaybackSettings debug) {
        // All four numbers are kept; only unknown fields are removed.
        return new PlaybackSettings(debug.first, debug.second, debug.third, debug.fourth, ByteString.EMPTY);
    }
}
