/*
 * Wire adapter for TriStateConfig, a message with an optional bool enabled on tag 1, an int64
 * timeoutMs on tag 2 and an int32 retryCount on tag 3, plus pass-through unknown fields. No field
 * is required, so each can decode as null. enabled is a Boolean that may be true, false or absent.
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

public final class TriStateConfigAdapter extends ProtoAdapter {
    public TriStateConfigAdapter(FieldEncoding encoding, KClass kClass, Syntax syntax) {
        super(encoding, kClass, "type.googleapis.com/config.service.v1.IFVConfig", syntax, null, "config/service/v1/service.proto");
    }

    @Override public void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        TriStateConfig triStateConfig = (TriStateConfig) obj;
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 1, triStateConfig.enabled);
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 2, triStateConfig.timeoutMs);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 3, triStateConfig.retryCount);
        protoWriter.writeBytes(triStateConfig.unknownFields());
    }

    @Override public void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        TriStateConfig triStateConfig = (TriStateConfig) obj;
        reverseProtoWriter.writeBytes(triStateConfig.unknownFields());
        // Writing the unknown bytes first, then tags 3, 2 and 1, makes the back-to-front
        // ReverseProtoWriter emit the same order as the forward encoder.
        ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 3, triStateConfig.retryCount);
        ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 2, triStateConfig.timeoutMs);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 1, triStateConfig.enabled);
    }

    @Override public int encodedSize(Object obj) {
        TriStateConfig triStateConfig = (TriStateConfig) obj;
        int size = triStateConfig.unknownFields().size();
        ProtoAdapter ProtoAdapter_BOOL = ProtoAdapter.BOOL;
        int encodedSizeWithTag = ProtoAdapter_BOOL.encodedSizeWithTag(1, triStateConfig.enabled) + size;
        ProtoAdapter ProtoAdapter_INT64 = ProtoAdapter.INT64;
        // For enabled=true, timeoutMs=1000 and retryCount=3 with no unknown fields: tag 1 costs
        // key 1 + value 1 = 2, tag 2 costs 1 + 2 (1000 needs two varint bytes) = 3, and tag 3
        // costs 2, for a total of 7. A negative int32 still encodes as a ten-byte varint.
        return ProtoAdapter.INT32.encodedSizeWithTag(3, triStateConfig.retryCount) + ProtoAdapter_INT64.encodedSizeWithTag(2, triStateConfig.timeoutMs) + encodedSizeWithTag;
    }

    @Override public Object redact(Object obj) {
        TriStateConfig triStateConfig = (TriStateConfig) obj;
        Boolean bool = triStateConfig.enabled;
        Long l = triStateConfig.timeoutMs;
        // Keeps all three values and drops only the unknown fields.
        return new TriStateConfig(bool, l, triStateConfig.retryCount, ByteString.EMPTY);
    }

    @Override public Object decode(ProtoReader protoReader) throws IOException {
        long beginMessage = protoReader.beginMessage();
        Boolean bool = null;
        Long l = null;
        Integer num = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                // Missing tags simply leave their values null; nothing here throws for an absent
                // field.
                ByteString endMessageAndGetUnknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
                return new TriStateConfig(bool, l, num, endMessageAndGetUnknownFields);
            } else if (nextTag == 1) {
                bool = ProtoAdapter.BOOL.decode(protoReader);
            } else if (nextTag == 2) {
                l = ProtoAdapter.INT64.decode(protoReader);
            } else if (nextTag != 3) {
                protoReader.readUnknownField(nextTag);
            } else {
                num = ProtoAdapter.INT32.decode(protoReader);
            }
        }
    }
}
