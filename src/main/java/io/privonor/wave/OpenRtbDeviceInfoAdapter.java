/*
 * Serializes and parses NumericOptionsMessage as protobuf with the Wire library, mapping its
 * seventeen optional float, integer, long and boolean fields to field numbers 1 to 17.
 * encodedSize, both encode methods and decode must agree on each field's number and scalar type,
 * so changing one means changing all four, plus the constructor call in redact. Null fields are
 * skipped on write and stay null on read. Tags the adapter does not know are kept as unknown
 * fields and written back after the known ones.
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

public final class OpenRtbDeviceInfoAdapter extends ProtoAdapter<NumericOptionsMessage> {
    public OpenRtbDeviceInfoAdapter(FieldEncoding fieldEncoding, KClass<NumericOptionsMessage> kClass, Syntax syntax) {
        // Passes the given encoding, class and syntax through, along with a fixed type URL, the
        // source proto path and no identity value.
        super(fieldEncoding, kClass, "type.googleapis.com/third_party.iab.openrtb.v2.DeviceInfo", syntax, null, "third_party/iab/openrtb/v2/ext.proto");
    }

    @Override
    public final int encodedSize(NumericOptionsMessage value) {
        Float f = value.firstFloat;
        Integer num = value.firstInteger;
        Long l = value.firstLong;
        Long l2 = value.secondLong;
        Long l3 = value.thirdLong;
        Boolean bool = value.firstFlag;
        Boolean bool2 = value.secondFlag;
        Boolean bool3 = value.thirdFlag;
        Float f2 = value.secondFloat;
        Long l4 = value.fourthLong;
        Integer num2 = value.secondInteger;
        Integer num3 = value.thirdInteger;
        Integer num4 = value.fourthInteger;
        Integer num5 = value.fifthInteger;
        Integer num6 = value.sixthInteger;
        Integer num7 = value.seventhInteger;
        Long l5 = value.fifthLong;
        // The size starts from the retained unknown bytes, which are written as they are. Each
        // encodedSizeWithTag adds 0 for a null field and otherwise the key plus the payload. For
        // example, a float at tag 1 costs 1+4 = 5 bytes and a true flag at tag 6 costs 1+1 = 2.
        // Tags 16 and 17 need a 2-byte key because field number 16 shifted left by 3 exceeds 127.
        int encodedSizeWithTag = value.unknownFields().size();
        ProtoAdapter<Float> protoAdapter = ProtoAdapter.FLOAT;
        ProtoAdapter<Integer> protoAdapter2 = ProtoAdapter.INT32;
        ProtoAdapter<Long> protoAdapter3 = ProtoAdapter.INT64;
        // INT32 and INT64 are plain varints, so a negative value takes 10 payload bytes. For
        // example, firstInteger = -1 at tag 2 adds 1+10 = 11 bytes, while firstLong = 300 at tag 3
        // adds 1+2 = 3.
        return encodedSizeWithTag + protoAdapter.encodedSizeWithTag(1, f) + protoAdapter2.encodedSizeWithTag(2, num) + protoAdapter3.encodedSizeWithTag(3, l) + protoAdapter3.encodedSizeWithTag(4, l2) + protoAdapter3.encodedSizeWithTag(5, l3) + ProtoAdapter.BOOL.encodedSizeWithTag(6, bool) + ProtoAdapter.BOOL.encodedSizeWithTag(7, bool2) + ProtoAdapter.BOOL.encodedSizeWithTag(8, bool3) + protoAdapter.encodedSizeWithTag(9, f2) + protoAdapter3.encodedSizeWithTag(10, l4) + protoAdapter2.encodedSizeWithTag(11, num2) + protoAdapter2.encodedSizeWithTag(12, num3) + protoAdapter2.encodedSizeWithTag(13, num4) + protoAdapter2.encodedSizeWithTag(14, num5) + protoAdapter2.encodedSizeWithTag(15, num6) + protoAdapter2.encodedSizeWithTag(16, num7) + protoAdapter3.encodedSizeWithTag(17, l5);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, NumericOptionsMessage numericOptionsMessage) throws IOException {
        NumericOptionsMessage value = numericOptionsMessage;
        // Fields go out in ascending field number, each skipped when null. The unknown bytes are
        // appended last, so a decode-then-encode round trip keeps them.
        ProtoAdapter<Float> protoAdapter = ProtoAdapter.FLOAT;
        protoAdapter.encodeWithTag(protoWriter, 1, value.firstFloat);
        ProtoAdapter<Integer> protoAdapter2 = ProtoAdapter.INT32;
        protoAdapter2.encodeWithTag(protoWriter, 2, value.firstInteger);
        ProtoAdapter<Long> protoAdapter3 = ProtoAdapter.INT64;
        protoAdapter3.encodeWithTag(protoWriter, 3, value.firstLong);
        protoAdapter3.encodeWithTag(protoWriter, 4, value.secondLong);
        protoAdapter3.encodeWithTag(protoWriter, 5, value.thirdLong);
        ProtoAdapter<Boolean> protoAdapter4 = ProtoAdapter.BOOL;
        protoAdapter4.encodeWithTag(protoWriter, 6, value.firstFlag);
        protoAdapter4.encodeWithTag(protoWriter, 7, value.secondFlag);
        protoAdapter4.encodeWithTag(protoWriter, 8, value.thirdFlag);
        protoAdapter.encodeWithTag(protoWriter, 9, value.secondFloat);
        protoAdapter3.encodeWithTag(protoWriter, 10, value.fourthLong);
        protoAdapter2.encodeWithTag(protoWriter, 11, value.secondInteger);
        protoAdapter2.encodeWithTag(protoWriter, 12, value.thirdInteger);
        protoAdapter2.encodeWithTag(protoWriter, 13, value.fourthInteger);
        protoAdapter2.encodeWithTag(protoWriter, 14, value.fifthInteger);
        protoAdapter2.encodeWithTag(protoWriter, 15, value.sixthInteger);
        protoAdapter2.encodeWithTag(protoWriter, 16, value.seventhInteger);
        protoAdapter3.encodeWithTag(protoWriter, 17, value.fifthLong);
        protoWriter.writeBytes(value.unknownFields());
    }

    @Override
    public final NumericOptionsMessage redact(NumericOptionsMessage value) {
        // Redaction copies every known field unchanged and only drops the unknown bytes, so the
        // result differs from the input only when the input carried unknown tags.
        ByteString byteString = ByteString.EMPTY;
        return new NumericOptionsMessage(value.firstFloat, value.firstInteger, value.firstLong, value.secondLong, value.thirdLong, value.firstFlag, value.secondFlag, value.thirdFlag, value.secondFloat, value.fourthLong, value.secondInteger, value.thirdInteger, value.fourthInteger, value.fifthInteger, value.sixthInteger, value.seventhInteger, value.fifthLong, byteString);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, NumericOptionsMessage value) throws IOException {
        // The reverse writer fills its buffer from the back, so the unknown bytes are written
        // first and the fields go from 17 down to 1. The finished output therefore reads tags 1
        // through 17 and then the unknown bytes, the same order as the forward encode.
        reverseProtoWriter.writeBytes(value.unknownFields());
        ProtoAdapter<Long> protoAdapter = ProtoAdapter.INT64;
        protoAdapter.encodeWithTag(reverseProtoWriter, 17, value.fifthLong);
        ProtoAdapter<Integer> protoAdapter2 = ProtoAdapter.INT32;
        protoAdapter2.encodeWithTag(reverseProtoWriter, 16, value.seventhInteger);
        protoAdapter2.encodeWithTag(reverseProtoWriter, 15, value.sixthInteger);
        protoAdapter2.encodeWithTag(reverseProtoWriter, 14, value.fifthInteger);
        protoAdapter2.encodeWithTag(reverseProtoWriter, 13, value.fourthInteger);
        protoAdapter2.encodeWithTag(reverseProtoWriter, 12, value.thirdInteger);
        protoAdapter2.encodeWithTag(reverseProtoWriter, 11, value.secondInteger);
        protoAdapter.encodeWithTag(reverseProtoWriter, 10, value.fourthLong);
        ProtoAdapter<Float> protoAdapter3 = ProtoAdapter.FLOAT;
        protoAdapter3.encodeWithTag(reverseProtoWriter, 9, value.secondFloat);
        ProtoAdapter<Boolean> protoAdapter4 = ProtoAdapter.BOOL;
        protoAdapter4.encodeWithTag(reverseProtoWriter, 8, value.thirdFlag);
        protoAdapter4.encodeWithTag(reverseProtoWriter, 7, value.secondFlag);
        protoAdapter4.encodeWithTag(reverseProtoWriter, 6, value.firstFlag);
        protoAdapter.encodeWithTag(reverseProtoWriter, 5, value.thirdLong);
        protoAdapter.encodeWithTag(reverseProtoWriter, 4, value.secondLong);
        protoAdapter.encodeWithTag(reverseProtoWriter, 3, value.firstLong);
        protoAdapter2.encodeWithTag(reverseProtoWriter, 2, value.firstInteger);
        protoAdapter3.encodeWithTag(reverseProtoWriter, 1, value.firstFloat);
    }

    @Override
    public final NumericOptionsMessage decode(ProtoReader protoReader) throws IOException {
        // The token from beginMessage must be handed to endMessageAndGetUnknownFields once nextTag
        // returns -1 at the end of this message.
        long beginMessage = protoReader.beginMessage();
        // Every field starts null and stays null when its tag is absent. No field is required, so
        // a message with no known tags decodes to all nulls.
        Float f = null;
        Integer num = null;
        Long l = null;
        Long l2 = null;
        Long l3 = null;
        Boolean bool = null;
        Boolean bool2 = null;
        Boolean bool3 = null;
        Float f2 = null;
        Long l4 = null;
        Integer num2 = null;
        Integer num3 = null;
        Integer num4 = null;
        Integer num5 = null;
        Integer num6 = null;
        Integer num7 = null;
        Long l5 = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                return new NumericOptionsMessage(f, num, l, l2, l3, bool, bool2, bool3, f2, l4, num2, num3, num4, num5, num6, num7, l5, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
            // A tag seen twice overwrites the earlier value, so the last occurrence wins; for
            // example, tag 2 with 5 and then 7 leaves firstInteger = 7.
            switch (nextTag) {
                case 1:
                    f = ProtoAdapter.FLOAT.decode(protoReader);
                    break;
                case 2:
                    num = ProtoAdapter.INT32.decode(protoReader);
                    break;
                case 3:
                    l = ProtoAdapter.INT64.decode(protoReader);
                    break;
                case 4:
                    l2 = ProtoAdapter.INT64.decode(protoReader);
                    break;
                case 5:
                    l3 = ProtoAdapter.INT64.decode(protoReader);
                    break;
                case 6:
                    bool = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 7:
                    bool2 = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 8:
                    bool3 = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 9:
                    f2 = ProtoAdapter.FLOAT.decode(protoReader);
                    break;
                case 10:
                    l4 = ProtoAdapter.INT64.decode(protoReader);
                    break;
                case 11:
                    num2 = ProtoAdapter.INT32.decode(protoReader);
                    break;
                case 12:
                    num3 = ProtoAdapter.INT32.decode(protoReader);
                    break;
                case 13:
                    num4 = ProtoAdapter.INT32.decode(protoReader);
                    break;
                case 14:
                    num5 = ProtoAdapter.INT32.decode(protoReader);
                    break;
                case 15:
                    num6 = ProtoAdapter.INT32.decode(protoReader);
                    break;
                case 16:
                    num7 = ProtoAdapter.INT32.decode(protoReader);
                    break;
                case 17:
                    l5 = ProtoAdapter.INT64.decode(protoReader);
                    break;
                default:
                    // An unrecognized tag such as 18 is read and buffered by the reader and ends
                    // up in the unknown fields of the returned message.
                    protoReader.readUnknownField(nextTag);
                    break;
            }
        }
    }
}
