/*
 * Wire ProtoAdapter that converts ExtendedRecordMessage, with its thirty-one nullable fields, to
 * protobuf bytes and back. The forward encode and encodedSize walk the fields in the same
 * declaration order, and the reverse-writer encode walks that order backwards so both writers
 * produce identical bytes. decode accepts tags in any order and rebuilds the message through its
 * constructor. Nested Geo and DeviceExt values and the two enum fields are delegated to their own
 * ADAPTERs, and bytes under unrecognized tags travel in unknownFields so a decode-then-encode
 * round trip keeps them.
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

public final class ExtendedRecordMessageAdapter extends ProtoAdapter<ExtendedRecordMessage> {
  public ExtendedRecordMessageAdapter(FieldEncoding fieldEncoding, KClass<ExtendedRecordMessage> kClass, Syntax syntax) {
    // The base adapter receives the type URL and the source proto path; these strings identify the
    // message type and are not used by any method below.
    super(fieldEncoding, kClass, "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest.Device", syntax, null, "third_party/iab/openrtb/v2/core.proto");
  }

  /**
   * Writes each field under its own tag through the matching scalar, enum or message adapter; a
   * null field writes nothing. The order here is declaration order, not tag order, so tags 24 to
   * 28 appear before 16, which protobuf readers accept.
   */
  @Override
  public void encode(ProtoWriter writer, ExtendedRecordMessage value) throws IOException {
    // Tags 1 to 15 cost a one-byte key; a field with firstInteger 300 takes 1 key byte plus 2
    // varint bytes, 3 in total.
    ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.firstInteger);
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.firstText);
    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.secondText);
    Geo.ADAPTER.encodeWithTag(writer, 4, value.detail);
    ProtoAdapter.STRING.encodeWithTag(writer, 5, value.thirdText);
    ProtoAdapter.STRING.encodeWithTag(writer, 6, value.fourthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 7, value.fifthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 8, value.sixthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 9, value.seventhText);
    ProtoAdapter.STRING.encodeWithTag(writer, 10, value.eighthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 11, value.ninthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 12, value.tenthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 13, value.eleventhText);
    ProtoAdapter.STRING.encodeWithTag(writer, 14, value.twelfthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 15, value.thirteenthText);
    // From here on, keys for tags 16 and above need two varint bytes: tag 24 with wire type 2
    // gives key 194, which is above 127.
    ProtoAdapter.STRING.encodeWithTag(writer, 24, value.fourteenthText);
    ProtoAdapter.INT32.encodeWithTag(writer, 25, value.secondInteger);
    ProtoAdapter.INT32.encodeWithTag(writer, 26, value.thirdInteger);
    ProtoAdapter.INT32.encodeWithTag(writer, 27, value.fourthInteger);
    ProtoAdapter.DOUBLE.encodeWithTag(writer, 28, value.doubleValue);
    ProtoAdapter.UINT32.encodeWithTag(writer, 16, value.fifthInteger);
    ProtoAdapter.UINT32.encodeWithTag(writer, 29, value.sixthInteger);
    // The enum adapters write the constant's numeric value as a varint, the same encoding decode
    // falls back to when the number is unrecognized.
    ConnectionKind.ADAPTER.encodeWithTag(writer, 17, value.stateKind);
    DeviceType.ADAPTER.encodeWithTag(writer, 18, value.kindValue);
    ProtoAdapter.STRING.encodeWithTag(writer, 19, value.fifteenthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 20, value.sixteenthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 21, value.seventeenthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 22, value.eighteenthText);
    ProtoAdapter.UINT32.encodeWithTag(writer, 23, value.seventhInteger);
    ProtoAdapter.STRING.encodeWithTag(writer, 30, value.nineteenthText);
    // A nested DeviceExt is written length-prefixed, and its length comes from
    // DeviceExt.ADAPTER.encodedSize, so that adapter's size and encode must agree.
    DeviceExt.ADAPTER.encodeWithTag(writer, 31, value.extensionInfo);
    // Unknown bytes are appended last, after the known fields, so values captured by decode
    // survive re-encoding.
    writer.writeBytes(value.unknownFields());
  }

  /**
   * Must equal the byte count encode produces, field by field, because ProtoWriter uses it to
   * write length prefixes when this message is nested in another; any field added to encode has to
   * be added here too.
   */
  @Override
  public int encodedSize(ExtendedRecordMessage value) {
    // Starting from the unknown bytes matches the writeBytes call in encode; a message with no
    // unknown fields starts at zero.
    int size = value.unknownFields().size();
    // encodedSizeWithTag returns 0 for a null value, so absent fields add nothing, mirroring
    // encode.
    size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.firstInteger);
    size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.firstText);
    size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.secondText);
    size += Geo.ADAPTER.encodedSizeWithTag(4, value.detail);
    size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.thirdText);
    size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.fourthText);
    size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.fifthText);
    size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.sixthText);
    size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.seventhText);
    size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.eighthText);
    size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.ninthText);
    size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.tenthText);
    size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.eleventhText);
    size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.twelfthText);
    size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.thirteenthText);
    size += ProtoAdapter.STRING.encodedSizeWithTag(24, value.fourteenthText);
    size += ProtoAdapter.INT32.encodedSizeWithTag(25, value.secondInteger);
    size += ProtoAdapter.INT32.encodedSizeWithTag(26, value.thirdInteger);
    size += ProtoAdapter.INT32.encodedSizeWithTag(27, value.fourthInteger);
    size += ProtoAdapter.DOUBLE.encodedSizeWithTag(28, value.doubleValue);
    size += ProtoAdapter.UINT32.encodedSizeWithTag(16, value.fifthInteger);
    size += ProtoAdapter.UINT32.encodedSizeWithTag(29, value.sixthInteger);
    size += ConnectionKind.ADAPTER.encodedSizeWithTag(17, value.stateKind);
    size += DeviceType.ADAPTER.encodedSizeWithTag(18, value.kindValue);
    size += ProtoAdapter.STRING.encodedSizeWithTag(19, value.fifteenthText);
    size += ProtoAdapter.STRING.encodedSizeWithTag(20, value.sixteenthText);
    size += ProtoAdapter.STRING.encodedSizeWithTag(21, value.seventeenthText);
    size += ProtoAdapter.STRING.encodedSizeWithTag(22, value.eighteenthText);
    size += ProtoAdapter.UINT32.encodedSizeWithTag(23, value.seventhInteger);
    size += ProtoAdapter.STRING.encodedSizeWithTag(30, value.nineteenthText);
    size += DeviceExt.ADAPTER.encodedSizeWithTag(31, value.extensionInfo);
    return size;
  }

  /**
   * Returns a copy in which every scalar, string and enum field is kept as is; only the two nested
   * messages are passed to their own adapters' redact.
   */
  @Override
  public ExtendedRecordMessage redact(ExtendedRecordMessage value) {
    Geo redactDetail = value.detail;
    // The null check is needed because the nested redact is only called on a present value; an
    // absent Geo stays null.
    redactDetail = redactDetail != null ? Geo.ADAPTER.redact(redactDetail) : null;
    DeviceExt redactExtensionInfo = value.extensionInfo;
    redactExtensionInfo = redactExtensionInfo != null ? DeviceExt.ADAPTER.redact(redactExtensionInfo) : null;
    // ByteString.EMPTY discards the unknown bytes, since their contents cannot be inspected for
    // redaction.
    return new ExtendedRecordMessage(value.firstInteger, value.firstText, value.secondText, redactDetail, value.thirdText, value.fourthText, value.fifthText, value.sixthText, value.seventhText, value.eighthText, value.ninthText, value.tenthText, value.eleventhText, value.twelfthText, value.thirteenthText, value.fourteenthText, value.secondInteger, value.thirdInteger, value.fourthInteger, value.doubleValue, value.fifthInteger, value.sixthInteger, value.stateKind, value.kindValue, value.fifteenthText, value.sixteenthText, value.seventeenthText, value.eighteenthText, value.seventhInteger, value.nineteenthText, redactExtensionInfo, ByteString.EMPTY);
  }

  /**
   * ReverseProtoWriter fills its buffer from the end toward the front, so fields are written in
   * exactly the reverse of the forward encode order to yield the same byte sequence.
   */
  @Override
  public void encode(ReverseProtoWriter writer, ExtendedRecordMessage value) throws IOException {
    // Written first here because it must come out last, matching the forward encode.
    writer.writeBytes(value.unknownFields());
    DeviceExt.ADAPTER.encodeWithTag(writer, 31, value.extensionInfo);
    ProtoAdapter.STRING.encodeWithTag(writer, 30, value.nineteenthText);
    ProtoAdapter.UINT32.encodeWithTag(writer, 23, value.seventhInteger);
    ProtoAdapter.STRING.encodeWithTag(writer, 22, value.eighteenthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 21, value.seventeenthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 20, value.sixteenthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 19, value.fifteenthText);
    DeviceType.ADAPTER.encodeWithTag(writer, 18, value.kindValue);
    ConnectionKind.ADAPTER.encodeWithTag(writer, 17, value.stateKind);
    ProtoAdapter.UINT32.encodeWithTag(writer, 29, value.sixthInteger);
    ProtoAdapter.UINT32.encodeWithTag(writer, 16, value.fifthInteger);
    ProtoAdapter.DOUBLE.encodeWithTag(writer, 28, value.doubleValue);
    ProtoAdapter.INT32.encodeWithTag(writer, 27, value.fourthInteger);
    ProtoAdapter.INT32.encodeWithTag(writer, 26, value.thirdInteger);
    ProtoAdapter.INT32.encodeWithTag(writer, 25, value.secondInteger);
    ProtoAdapter.STRING.encodeWithTag(writer, 24, value.fourteenthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 15, value.thirteenthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 14, value.twelfthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 13, value.eleventhText);
    ProtoAdapter.STRING.encodeWithTag(writer, 12, value.tenthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 11, value.ninthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 10, value.eighthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 9, value.seventhText);
    ProtoAdapter.STRING.encodeWithTag(writer, 8, value.sixthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 7, value.fifthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 6, value.fourthText);
    ProtoAdapter.STRING.encodeWithTag(writer, 5, value.thirdText);
    Geo.ADAPTER.encodeWithTag(writer, 4, value.detail);
    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.secondText);
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.firstText);
    // Tag 1 is written last, so it ends up first in the output.
    ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.firstInteger);
  }

  /**
   * Reads tags until the message ends, storing each recognized value into a local and routing
   * everything else to the reader's unknown-field buffer. A tag seen twice keeps the last value
   * read, and a field never seen stays null.
   */
  @Override
  public ExtendedRecordMessage decode(ProtoReader reader) throws IOException {
    Integer firstInteger = null;
    String firstText = null;
    String secondText = null;
    Geo detail = null;
    String thirdText = null;
    String fourthText = null;
    String fifthText = null;
    String sixthText = null;
    String seventhText = null;
    String eighthText = null;
    String ninthText = null;
    String tenthText = null;
    String eleventhText = null;
    String twelfthText = null;
    String thirteenthText = null;
    String fourteenthText = null;
    Integer secondInteger = null;
    Integer thirdInteger = null;
    Integer fourthInteger = null;
    Double doubleValue = null;
    Integer fifthInteger = null;
    Integer sixthInteger = null;
    ConnectionKind stateKind = null;
    DeviceType kindValue = null;
    String fifteenthText = null;
    String sixteenthText = null;
    String seventeenthText = null;
    String eighteenthText = null;
    Integer seventhInteger = null;
    String nineteenthText = null;
    DeviceExt extensionInfo = null;
    // The token marks this message's bounds and must be handed back to
    // endMessageAndGetUnknownFields once the loop finishes.
    long token = reader.beginMessage();
    // nextTag returns -1 when the message's bytes are exhausted, ending the loop.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: firstInteger = ProtoAdapter.UINT32.decode(reader); break;
        case 2: firstText = ProtoAdapter.STRING.decode(reader); break;
        case 3: secondText = ProtoAdapter.STRING.decode(reader); break;
        case 4: detail = Geo.ADAPTER.decode(reader); break;
        case 5: thirdText = ProtoAdapter.STRING.decode(reader); break;
        case 6: fourthText = ProtoAdapter.STRING.decode(reader); break;
        case 7: fifthText = ProtoAdapter.STRING.decode(reader); break;
        case 8: sixthText = ProtoAdapter.STRING.decode(reader); break;
        case 9: seventhText = ProtoAdapter.STRING.decode(reader); break;
        case 10: eighthText = ProtoAdapter.STRING.decode(reader); break;
        case 11: ninthText = ProtoAdapter.STRING.decode(reader); break;
        case 12: tenthText = ProtoAdapter.STRING.decode(reader); break;
        case 13: eleventhText = ProtoAdapter.STRING.decode(reader); break;
        case 14: twelfthText = ProtoAdapter.STRING.decode(reader); break;
        case 15: thirteenthText = ProtoAdapter.STRING.decode(reader); break;
        case 24: fourteenthText = ProtoAdapter.STRING.decode(reader); break;
        case 25: secondInteger = ProtoAdapter.INT32.decode(reader); break;
        case 26: thirdInteger = ProtoAdapter.INT32.decode(reader); break;
        case 27: fourthInteger = ProtoAdapter.INT32.decode(reader); break;
        case 28: doubleValue = ProtoAdapter.DOUBLE.decode(reader); break;
        case 16: fifthInteger = ProtoAdapter.UINT32.decode(reader); break;
        case 29: sixthInteger = ProtoAdapter.UINT32.decode(reader); break;
        // Enum decoding throws when the number on the wire has no matching constant; catching it
        // keeps the field null instead of failing the whole message.
        case 17: try {
          stateKind = ConnectionKind.ADAPTER.decode(reader);
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // The raw number is kept as a varint unknown field under the same tag, so re-encoding
          // writes it back unchanged; a value of 9 on tag 17 is re-emitted as tag 17, value 9.
          reader.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        } break;
        case 18: try {
          kindValue = DeviceType.ADAPTER.decode(reader);
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          reader.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        } break;
        case 19: fifteenthText = ProtoAdapter.STRING.decode(reader); break;
        case 20: sixteenthText = ProtoAdapter.STRING.decode(reader); break;
        case 21: seventeenthText = ProtoAdapter.STRING.decode(reader); break;
        case 22: eighteenthText = ProtoAdapter.STRING.decode(reader); break;
        case 23: seventhInteger = ProtoAdapter.UINT32.decode(reader); break;
        case 30: nineteenthText = ProtoAdapter.STRING.decode(reader); break;
        case 31: extensionInfo = DeviceExt.ADAPTER.decode(reader); break;
        // Any tag outside 1 to 31 is read by its wire type and buffered rather than dropped.
        default: {
          reader.readUnknownField(tag);
        }
      }
    }
    // Collects the bytes buffered by readUnknownField and addUnknownField during this message.
    ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
    // No field is required, so a message with no known tags decodes to an instance with every
    // field null.
    return new ExtendedRecordMessage(firstInteger, firstText, secondText, detail, thirdText, fourthText, fifthText, sixthText, seventhText, eighthText, ninthText, tenthText, eleventhText, twelfthText, thirteenthText, fourteenthText, secondInteger, thirdInteger, fourthInteger, doubleValue, fifthInteger, sixthInteger, stateKind, kindValue, fifteenthText, sixteenthText, seventeenthText, eighteenthText, seventhInteger, nineteenthText, extensionInfo, unknownFields);
  }
}
