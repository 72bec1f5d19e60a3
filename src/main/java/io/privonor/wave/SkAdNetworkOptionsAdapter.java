/*
 * Wire adapter for AutoPlayFlag under the SKAdNetworkOptions type URL; its one known field is the
 * boolean autoplay_enabled at tag 1, and anything else in the message is kept as unknown fields
 * and written back out on encode.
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

public final class SkAdNetworkOptionsAdapter extends ProtoAdapter {
    public SkAdNetworkOptionsAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/third_party.iab.openrtb.v2.SKAdNetworkResponse.SKAdNetworkOptions", syntax, (Object) null, "third_party/iab/openrtb/v2/ext.proto");
    }

    @Override
    public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        AutoPlayFlag autoPlayFlag = (AutoPlayFlag) obj;
        // A null autoplay_enabled writes nothing while false is still written, so absent and false
        // stay distinguishable in the encoded form.
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 1, autoPlayFlag.autoplay_enabled);
        protoWriter.writeBytes(autoPlayFlag.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        AutoPlayFlag autoPlayFlag = (AutoPlayFlag) obj;
        // Unknown bytes are written first because ReverseProtoWriter works back to front, which
        // leaves them after tag 1 in the output.
        reverseProtoWriter.writeBytes(autoPlayFlag.unknownFields());
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 1, autoPlayFlag.autoplay_enabled);
    }

    @Override
    public int encodedSize(Object obj) {
        AutoPlayFlag autoPlayFlag = (AutoPlayFlag) obj;
        return autoPlayFlag.unknownFields().size() + ProtoAdapter.BOOL.encodedSizeWithTag(1, autoPlayFlag.autoplay_enabled);
    }

    @Override
    public Object redact(Object obj) {
        AutoPlayFlag autoPlayFlag = (AutoPlayFlag) obj;
        // Keeps the flag and drops only the unknown fields.
        return new AutoPlayFlag(autoPlayFlag.autoplay_enabled, ByteString.EMPTY);
    }

    @Override
    public Object decode(ProtoReader protoReader) throws IOException {
        long beginMessage = protoReader.beginMessage();
        // Stays null when tag 1 is missing; if tag 1 appears more than once, the last value is
        // kept.
        Boolean autoplayEnabled = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                return new AutoPlayFlag(autoplayEnabled, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
            if (nextTag != 1) {
                protoReader.readUnknownField(nextTag);
            } else {
                autoplayEnabled = ProtoAdapter.BOOL.decode(protoReader);
            }
        }
    }
}
