/*
 * Reads and writes, as protobuf through the Wire runtime, a message of one string on tag 1 and
 * twenty-one optional booleans on tags 2 to 22. decode collects values into nullable locals and
 * builds an IOSAccessibility when the message ends. The two encode methods write the same fields
 * in opposite call order, and encodedSize predicts the byte count both produce. Tags outside 1 to
 * 22 are kept as unknown bytes and written after the known fields.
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

/**
 * Holds no fields of its own; every method casts its Object argument to IOSAccessibility, so any
 * other type fails with ClassCastException.
 */
public final class IOSAccessibilityAdapter extends ProtoAdapter {
    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader protoReader) throws IOException {
        // Called before the locals are set up, which changes nothing: the token only needs to
        // reach endMessageAndGetUnknownFields once nextTag returns -1.
        long beginMessage = protoReader.beginMessage();
        // Every local starts null, so a flag absent from the input stays null rather than false;
        // with three states per flag, a caller can tell a value that was not sent apart from an
        // explicit false.
        Object tag1String = null;
        Object tag2Flag = null;
        Object tag3Flag = null;
        Object tag4Flag = null;
        Object tag5Flag = null;
        Object tag6Flag = null;
        Object tag7Flag = null;
        Object tag8Flag = null;
        Object tag9Flag = null;
        Object tag10Flag = null;
        Object tag11Flag = null;
        Object tag12Flag = null;
        Object tag13Flag = null;
        Object tag14Flag = null;
        Object tag15Flag = null;
        Object tag16Flag = null;
        Object tag17Flag = null;
        Object tag18Flag = null;
        Object tag19Flag = null;
        Object tag20Flag = null;
        Object tag21Flag = null;
        Object tag22Flag = null;
        while (true) {
            // nextTag returns -1 at the end of this message's bytes, not at the end of the whole
            // stream, so decoding of a nested copy stops at the right place.
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                // Arguments follow tag order 1 to 22 with the unknown bytes last; adding a field
                // means keeping this call, encode, both encoders, encodedSize and redact in step.
                return new IOSAccessibility((String) tag1String, (Boolean) tag2Flag, (Boolean) tag3Flag, (Boolean) tag4Flag, (Boolean) tag5Flag, (Boolean) tag6Flag, (Boolean) tag7Flag, (Boolean) tag8Flag, (Boolean) tag9Flag, (Boolean) tag10Flag, (Boolean) tag11Flag, (Boolean) tag12Flag, (Boolean) tag13Flag, (Boolean) tag14Flag, (Boolean) tag15Flag, (Boolean) tag16Flag, (Boolean) tag17Flag, (Boolean) tag18Flag, (Boolean) tag19Flag, (Boolean) tag20Flag, (Boolean) tag21Flag, (Boolean) tag22Flag, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
            // Each known tag overwrites its local, so if tag 5 appears twice only the second value
            // survives.
            switch (nextTag) {
                case 1:
                    // STRING decodes a length-delimited UTF-8 value.
                    tag1String = ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 2:
                    // BOOL reads a varint; Wire maps 0 to false and 1 to true and throws
                    // IOException for any other value.
                    tag2Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 3:
                    tag3Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 4:
                    tag4Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 5:
                    tag5Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 6:
                    tag6Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 7:
                    tag7Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 8:
                    tag8Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 9:
                    tag9Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 10:
                    tag10Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 11:
                    tag11Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 12:
                    tag12Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 13:
                    tag13Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 14:
                    tag14Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 15:
                    tag15Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 16:
                    tag16Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 17:
                    tag17Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 18:
                    tag18Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 19:
                    tag19Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 20:
                    tag20Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 21:
                    tag21Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 22:
                    tag22Flag = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                default:
                    // A record on tag 23 or higher lands here and is preserved in the unknown
                    // bytes returned when the message ends.
                    protoReader.readUnknownField(nextTag);
                    break;
            }
        }
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        IOSAccessibility iOSAccessibility = (IOSAccessibility) obj;
        // Fields go out in ascending tag order; encodeWithTag writes nothing for a null value, so
        // unset flags add no bytes.
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, iOSAccessibility.tag1String);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 2, iOSAccessibility.tag2Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 3, iOSAccessibility.tag3Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 4, iOSAccessibility.tag4Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 5, iOSAccessibility.tag5Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 6, iOSAccessibility.tag6Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 7, iOSAccessibility.tag7Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 8, iOSAccessibility.tag8Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 9, iOSAccessibility.tag9Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 10, iOSAccessibility.tag10Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 11, iOSAccessibility.tag11Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 12, iOSAccessibility.tag12Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 13, iOSAccessibility.tag13Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 14, iOSAccessibility.tag14Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 15, iOSAccessibility.tag15Flag);
        // From tag 16 on, the key needs two varint bytes: 16 shifted left by 3 is 128, past the
        // one-byte limit of 127, so each of these flags costs 3 bytes instead of 2.
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 16, iOSAccessibility.tag16Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 17, iOSAccessibility.tag17Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 18, iOSAccessibility.tag18Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 19, iOSAccessibility.tag19Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 20, iOSAccessibility.tag20Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 21, iOSAccessibility.tag21Flag);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 22, iOSAccessibility.tag22Flag);
        // Unknown bytes follow all 22 known fields, so their original position among them is not
        // kept.
        protoWriter.writeBytes(iOSAccessibility.unknownFields());
    }

    public IOSAccessibilityAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // The type URL and .proto path identify the schema this adapter serves; null is passed as
        // the identity value.
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.IOSAccessibility", syntax, (Object) null, "ssp/service/v1/device_features.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object obj) {
        IOSAccessibility iOSAccessibility = (IOSAccessibility) obj;
        // Worked example: tag1String "ab" costs 4 bytes (key, length 2, two characters), tag2Flag
        // true costs 2 (key and value), and tag20Flag false costs 3 (two-byte key and value),
        // giving 9 plus the unknown bytes. false still counts, because only null is skipped.
        return ProtoAdapter.BOOL.encodedSizeWithTag(22, iOSAccessibility.tag22Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(21, iOSAccessibility.tag21Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(20, iOSAccessibility.tag20Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(19, iOSAccessibility.tag19Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(18, iOSAccessibility.tag18Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(17, iOSAccessibility.tag17Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(16, iOSAccessibility.tag16Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(15, iOSAccessibility.tag15Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(14, iOSAccessibility.tag14Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(13, iOSAccessibility.tag13Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(12, iOSAccessibility.tag12Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(11, iOSAccessibility.tag11Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(10, iOSAccessibility.tag10Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(9, iOSAccessibility.tag9Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(8, iOSAccessibility.tag8Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(7, iOSAccessibility.tag7Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(6, iOSAccessibility.tag6Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(5, iOSAccessibility.tag5Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(4, iOSAccessibility.tag4Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(3, iOSAccessibility.tag3Flag) + ProtoAdapter.BOOL.encodedSizeWithTag(2, iOSAccessibility.tag2Flag) + ProtoAdapter.STRING.encodedSizeWithTag(1, iOSAccessibility.tag1String) + iOSAccessibility.unknownFields().size();
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object obj) {
        IOSAccessibility iOSAccessibility = (IOSAccessibility) obj;
        // Copies all 22 fields unchanged and replaces only the unknown bytes with
        // ByteString.EMPTY, so this redaction removes nothing but data the schema does not name.
        return new IOSAccessibility(iOSAccessibility.tag1String, iOSAccessibility.tag2Flag, iOSAccessibility.tag3Flag, iOSAccessibility.tag4Flag, iOSAccessibility.tag5Flag, iOSAccessibility.tag6Flag, iOSAccessibility.tag7Flag, iOSAccessibility.tag8Flag, iOSAccessibility.tag9Flag, iOSAccessibility.tag10Flag, iOSAccessibility.tag11Flag, iOSAccessibility.tag12Flag, iOSAccessibility.tag13Flag, iOSAccessibility.tag14Flag, iOSAccessibility.tag15Flag, iOSAccessibility.tag16Flag, iOSAccessibility.tag17Flag, iOSAccessibility.tag18Flag, iOSAccessibility.tag19Flag, iOSAccessibility.tag20Flag, iOSAccessibility.tag21Flag, iOSAccessibility.tag22Flag, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        IOSAccessibility iOSAccessibility = (IOSAccessibility) obj;
        // ReverseProtoWriter builds its output back to front. The unknown bytes written first
        // therefore end up last, and writing tag 22 before tag 1 leaves tag 1 at the front, the
        // same layout as the forward encode.
        reverseProtoWriter.writeBytes(iOSAccessibility.unknownFields());
        // Keep this list the exact reverse of encode above; a field left out of it would be absent
        // only from writes that go through ReverseProtoWriter.
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 22, iOSAccessibility.tag22Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 21, iOSAccessibility.tag21Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 20, iOSAccessibility.tag20Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 19, iOSAccessibility.tag19Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 18, iOSAccessibility.tag18Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 17, iOSAccessibility.tag17Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 16, iOSAccessibility.tag16Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 15, iOSAccessibility.tag15Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 14, iOSAccessibility.tag14Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 13, iOSAccessibility.tag13Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 12, iOSAccessibility.tag12Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 11, iOSAccessibility.tag11Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 10, iOSAccessibility.tag10Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 9, iOSAccessibility.tag9Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 8, iOSAccessibility.tag8Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 7, iOSAccessibility.tag7Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 6, iOSAccessibility.tag6Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 5, iOSAccessibility.tag5Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 4, iOSAccessibility.tag4Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 3, iOSAccessibility.tag3Flag);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 2, iOSAccessibility.tag2Flag);
        // The last call, so tag 1 becomes the first field in the output.
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 1, iOSAccessibility.tag1String);
    }
}
