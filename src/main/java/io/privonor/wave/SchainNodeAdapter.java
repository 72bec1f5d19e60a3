/*
 * Converts SchainNode values to and from protobuf wire format as a Wire ProtoAdapter with seven
 * fields: strings at tags 1 to 5, an int32 at tag 6 and an AnyMessage at tag 7. Decoding reads
 * tags until the message ends, keeps unrecognised fields as raw bytes and rejects input lacking
 * tag 1, 2 or 6. Both encode paths produce the same byte order, and encodedSize must agree with
 * them. Redaction copies a node while redacting its nested payload and dropping unknown fields.
 */
package io.privonor.wave;

import com.squareup.wire.AnyMessage;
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

import kotlin.reflect.KClass;

import okio.ByteString;

public final class SchainNodeAdapter extends ProtoAdapter {
    public SchainNodeAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // The type URL and proto source path identify the message for AnyMessage packing, and the
        // null argument means no identity instance is supplied.
        super(fieldEncoding, kClass, "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest.Source.SourceExt.Schain.Node", syntax, null, "third_party/iab/openrtb/v2/core.proto");
    }

    @Override
    public final Object decode(ProtoReader protoReader) throws IOException {
        // The returned token must be handed to endMessageAndGetUnknownFields once the loop ends,
        // or the reader's nesting state stays open.
        long beginMessage = protoReader.beginMessage();
        // Each slot keeps only the last value read, so a tag repeated in the input overwrites the
        // earlier one.
        Object obj = null;
        Object obj2 = null;
        Object obj3 = null;
        Object obj4 = null;
        Object obj5 = null;
        Object obj6 = null;
        Object obj7 = null;
        while (true) {
            // A result of -1 signals the end of this message's bytes.
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                break;
            }
            switch (nextTag) {
                case 1:
                    obj = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 2:
                    obj2 = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 3:
                    obj3 = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 4:
                    obj4 = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 5:
                    obj5 = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 6:
                    obj6 = ProtoAdapter.INT32.decode(protoReader);
                    break;
                case 7:
                    obj7 = AnyMessage.ADAPTER.decode(protoReader);
                    break;
                default:
                    // The skipped field's bytes are buffered by the reader and come back from
                    // endMessageAndGetUnknownFields, so re-encoding preserves them.
                    protoReader.readUnknownField(nextTag);
                    break;
            }
        }
        ByteString endMessageAndGetUnknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
        String str = (String) obj;
        // Tags 1, 2 and 6 are required; the exception names the missing field as asi, sid or hp.
        if (str == null) {
            throw Internal.missingRequiredFields(obj, "asi");
        }
        String str2 = (String) obj2;
        if (str2 == null) {
            throw Internal.missingRequiredFields(obj2, "sid");
        }
        String str3 = (String) obj3;
        // Tags 3 to 5 are optional and stay null when absent.
        String str4 = (String) obj4;
        String str5 = (String) obj5;
        Integer num = (Integer) obj6;
        if (num == null) {
            throw Internal.missingRequiredFields(obj6, "hp");
        }
        // The payload passes through as null when tag 7 never appeared.
        return new SchainNode(str, str2, str3, str4, str5, num.intValue(), (AnyMessage) obj7, endMessageAndGetUnknownFields);
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        SchainNode eventRecord2 = (SchainNode) obj;
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        // encodeWithTag writes nothing for a null value, so absent optional strings add no bytes.
        protoAdapter.encodeWithTag(protoWriter, 1, eventRecord2.eventName);
        protoAdapter.encodeWithTag(protoWriter, 2, eventRecord2.eventId);
        protoAdapter.encodeWithTag(protoWriter, 3, eventRecord2.sessionId);
        protoAdapter.encodeWithTag(protoWriter, 4, eventRecord2.timestamp);
        protoAdapter.encodeWithTag(protoWriter, 5, eventRecord2.payloadType);
        // Priority is a primitive int, so tag 6 is always written; for priority 5 that is one key
        // byte plus one varint byte, two bytes total.
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 6, Integer.valueOf(eventRecord2.priority));
        AnyMessage.ADAPTER.encodeWithTag(protoWriter, 7, eventRecord2.payload);
        // Unknown fields go after all known fields.
        protoWriter.writeBytes(eventRecord2.unknownFields());
    }

    @Override
    public final int encodedSize(Object obj) {
        SchainNode eventRecord2 = (SchainNode) obj;
        int size = eventRecord2.unknownFields().size();
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        // This sum has to match what encode writes, because enclosing messages use it as the
        // length prefix; for example a node with only priority 5 set and no unknown fields gives
        // 2.
        return AnyMessage.ADAPTER.encodedSizeWithTag(7, eventRecord2.payload) + ProtoAdapter.INT32.encodedSizeWithTag(6, Integer.valueOf(eventRecord2.priority)) + protoAdapter.encodedSizeWithTag(5, eventRecord2.payloadType) + protoAdapter.encodedSizeWithTag(4, eventRecord2.timestamp) + protoAdapter.encodedSizeWithTag(3, eventRecord2.sessionId) + protoAdapter.encodedSizeWithTag(2, eventRecord2.eventId) + protoAdapter.encodedSizeWithTag(1, eventRecord2.eventName) + size;
    }

    @Override
    public final Object redact(Object obj) {
        SchainNode eventRecord2 = (SchainNode) obj;
        AnyMessage anyMessage = eventRecord2.payload;
        // Every scalar field is copied as is, only the nested payload is redacted, and unknown
        // fields are replaced with an empty ByteString.
        return new SchainNode(eventRecord2.eventName, eventRecord2.eventId, eventRecord2.sessionId, eventRecord2.timestamp, eventRecord2.payloadType, eventRecord2.priority, anyMessage != null ? AnyMessage.ADAPTER.redact(anyMessage) : null, ByteString.EMPTY);
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        SchainNode eventRecord2 = (SchainNode) obj;
        // The reverse writer fills its buffer back to front, so writing unknown fields first and
        // tag 1 last yields the same byte order as the forward encode.
        reverseProtoWriter.writeBytes(eventRecord2.unknownFields());
        AnyMessage.ADAPTER.encodeWithTag(reverseProtoWriter, 7, eventRecord2.payload);
        ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 6, Integer.valueOf(eventRecord2.priority));
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(reverseProtoWriter, 5, eventRecord2.payloadType);
        protoAdapter.encodeWithTag(reverseProtoWriter, 4, eventRecord2.timestamp);
        protoAdapter.encodeWithTag(reverseProtoWriter, 3, eventRecord2.sessionId);
        protoAdapter.encodeWithTag(reverseProtoWriter, 2, eventRecord2.eventId);
        protoAdapter.encodeWithTag(reverseProtoWriter, 1, eventRecord2.eventName);
    }
}
