/*
 * Converts ScoredLabel values to and from protobuf bytes with Wire under the
 * shared.reward.v1.Reward type URL. Tag 1 carries a float and tag 2 a string, both required:
 * decode throws if either is missing, while other tags are kept as unknown field bytes. The two
 * encoders write the same fields in mirrored order, and redact drops only the unknown fields.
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

public final class RewardAdapter extends ProtoAdapter {
    @Override
    public final Object decode(ProtoReader protoReader) throws IOException {
        long j5 = protoReader.beginMessage();
        Object objFloat = null;
        Object objString = null;
        while (true) {
            int i5 = protoReader.nextTag();
            if (i5 == -1) {
                break;
            }
            if (i5 == 1) {
                objFloat = ProtoAdapter.FLOAT.decode(protoReader);
            } else if (i5 != 2) {
                protoReader.readUnknownField(i5);
            } else {
                objString = ProtoAdapter.STRING.decode(protoReader);
            }
        }
        ByteString byteStringEndMessageAndGetUnknownFields = protoReader.endMessageAndGetUnknownFields(j5);
        Object adapter = ScoredLabel.ADAPTER;
        Float amount = (Float) objFloat;
        // Required-field checks run only after the whole message is read, so a message holding tag
        // 1 with 2.5 but no tag 2 is fully consumed and then fails with a missing "currency"
        // error.
        if (amount == null) {
            throw Internal.missingRequiredFields(objFloat, "amount");
        }
        float fFloatValue = amount;
        String str = (String) objString;
        if (str == null) {
            throw Internal.missingRequiredFields(objString, "currency");
        }
        return new ScoredLabel(fFloatValue, str, byteStringEndMessageAndGetUnknownFields);
    }

    public RewardAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/shared.reward.v1.Reward", syntax, null, "shared/reward/v1/reward.proto");
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        ScoredLabel reward = (ScoredLabel) obj;
        // score is a primitive float boxed before writing, so it is never null and tag 1 is
        // written even when the value is 0.
        ProtoAdapter.FLOAT.encodeWithTag(protoWriter, 1, Float.valueOf(reward.score));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, reward.caption);
        protoWriter.writeBytes(reward.unknownFields());
    }

    @Override
    public final int encodedSize(Object obj) {
        ScoredLabel reward = (ScoredLabel) obj;
        return reward.unknownFields().size() + ProtoAdapter.FLOAT.encodedSizeWithTag(1, reward.score) + ProtoAdapter.STRING.encodedSizeWithTag(2, reward.caption);
    }

    @Override
    public final Object redact(Object obj) {
        ScoredLabel reward = (ScoredLabel) obj;
        ByteString unknownFields = ByteString.EMPTY;
        // Both required fields are kept, so a redacted message still passes decode's
        // required-field checks once re-encoded.
        float fFloatValue = Float.valueOf(reward.score).floatValue();
        String currency = reward.caption;
        return new ScoredLabel(fFloatValue, currency, unknownFields);
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        ScoredLabel reward = (ScoredLabel) obj;
        // Unknown bytes go first into the reverse writer so they end up after tags 1 and 2 in the
        // output.
        reverseProtoWriter.writeBytes(reward.unknownFields());
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 2, reward.caption);
        ProtoAdapter.FLOAT.encodeWithTag(reverseProtoWriter, 1, Float.valueOf(reward.score));
    }
}
