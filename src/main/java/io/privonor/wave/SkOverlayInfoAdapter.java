/*
 * Converts SevenFieldMessage to and from the protobuf wire format with the Wire library. It uses
 * tags 1 to 5 for the string fields, tag 6 for a BannerPosition enum and tag 7 for a boolean. Both
 * encoders write the same bytes: the forward writer emits fields in tag order, while the reverse
 * writer emits them backwards. Decoding keeps unrecognised tags and unknown enum numbers as
 * unknown fields, so a decode followed by an encode keeps them.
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

public final class SkOverlayInfoAdapter extends ProtoAdapter<SevenFieldMessage> {
    public SkOverlayInfoAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // Registers the message's type URL and source .proto path with the base ProtoAdapter,
        // alongside the field encoding, class and syntax given by the caller.
        super(fieldEncoding, kClass, "type.googleapis.com/shared.external_events.skoverlay_info.v1.SKOverlayInfo", syntax, null, "shared/external_events/skoverlay_info/v1/skoverlay_info.proto");
    }

    @Override
    public void encode(ProtoWriter writer, SevenFieldMessage value) throws IOException {
        SevenFieldMessage sevenFieldMessage = value;
        // Unknown fields are written after all known tags, so bytes kept from decode are
        // re-emitted unchanged.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, sevenFieldMessage.firstText);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, sevenFieldMessage.secondText);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, sevenFieldMessage.thirdText);
        ProtoAdapter.STRING.encodeWithTag(writer, 4, sevenFieldMessage.fourthText);
        ProtoAdapter.STRING.encodeWithTag(writer, 5, sevenFieldMessage.fifthText);
        BannerPosition.ADAPTER.encodeWithTag(writer, 6, sevenFieldMessage.position);
        ProtoAdapter.BOOL.encodeWithTag(writer, 7, sevenFieldMessage.flag);
        writer.writeBytes(sevenFieldMessage.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, SevenFieldMessage value) throws IOException {
        SevenFieldMessage sevenFieldMessage = value;
        // The reverse writer prepends each write, so unknown fields go first here in order to end
        // up last, giving the same byte order as the forward encode.
        writer.writeBytes(sevenFieldMessage.unknownFields());
        ProtoAdapter.BOOL.encodeWithTag(writer, 7, sevenFieldMessage.flag);
        BannerPosition.ADAPTER.encodeWithTag(writer, 6, sevenFieldMessage.position);
        ProtoAdapter.STRING.encodeWithTag(writer, 5, sevenFieldMessage.fifthText);
        ProtoAdapter.STRING.encodeWithTag(writer, 4, sevenFieldMessage.fourthText);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, sevenFieldMessage.thirdText);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, sevenFieldMessage.secondText);
        ProtoAdapter.STRING.encodeWithTag(writer, 1, sevenFieldMessage.firstText);
    }

    @Override
    public SevenFieldMessage decode(ProtoReader reader) throws IOException {
        // The token must be handed back to endMessageAndGetUnknownFields to close this message and
        // collect the skipped bytes.
        long token = reader.beginMessage();
        String firstText = null;
        String secondText = null;
        String thirdText = null;
        String fourthText = null;
        String fifthText = null;
        BannerPosition bannerPosition = null;
        Boolean flag = null;
        while (true) {
            int tag = reader.nextTag();
            switch (tag) {
                // nextTag returns -1 at the end of the message. A tag seen twice keeps its last
                // value, since each case simply reassigns.
                case -1:
                    ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
                    return new SevenFieldMessage(firstText, secondText, thirdText, fourthText, fifthText, bannerPosition, flag, unknownFields);
                case 1:
                    firstText = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    secondText = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    thirdText = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    fourthText = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    fifthText = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    // An enum number BannerPosition doesn't know is kept as an unknown VARINT
                    // field under tag 6 instead of failing the decode. bannerPosition then keeps
                    // its earlier value, or stays null.
                    try {
                        bannerPosition = BannerPosition.ADAPTER.decode(reader);
                        break;
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        reader.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
                        break;
                    }
                case 7:
                    flag = ProtoAdapter.BOOL.decode(reader);
                    break;
                default:
                    // Unrecognised tags are stored as unknown fields.
                    reader.readUnknownField(tag);
                    break;
            }
        }
    }

    @Override
    public int encodedSize(SevenFieldMessage value) {
        SevenFieldMessage sevenFieldMessage = value;
        // This must agree with both encode methods byte for byte. Null fields add 0, and unknown
        // fields add their raw length.
        return sevenFieldMessage.unknownFields().size() + ProtoAdapter.STRING.encodedSizeWithTag(1, sevenFieldMessage.firstText) + ProtoAdapter.STRING.encodedSizeWithTag(2, sevenFieldMessage.secondText) + ProtoAdapter.STRING.encodedSizeWithTag(3, sevenFieldMessage.thirdText) + ProtoAdapter.STRING.encodedSizeWithTag(4, sevenFieldMessage.fourthText) + ProtoAdapter.STRING.encodedSizeWithTag(5, sevenFieldMessage.fifthText) + BannerPosition.ADAPTER.encodedSizeWithTag(6, sevenFieldMessage.position) + ProtoAdapter.BOOL.encodedSizeWithTag(7, sevenFieldMessage.flag);
    }

    @Override
    public SevenFieldMessage redact(SevenFieldMessage value) {
        SevenFieldMessage sevenFieldMessage = value;
        // All seven known fields are copied as they are. Redaction only drops the unknown-field
        // bytes.
        return new SevenFieldMessage(sevenFieldMessage.firstText, sevenFieldMessage.secondText, sevenFieldMessage.thirdText, sevenFieldMessage.fourthText, sevenFieldMessage.fifthText, sevenFieldMessage.position, sevenFieldMessage.flag, ByteString.EMPTY);
    }
}
