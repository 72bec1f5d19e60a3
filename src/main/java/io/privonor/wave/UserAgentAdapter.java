/*
 * Converts AdPayload values to and from protobuf bytes for the shared.ua.v1.UA message through
 * Wire: six strings at tags 1 to 5 and 7, three Timestamp fields at tags 6, 8 and 9 handled by
 * Timestamp.ADAPTER, and a bool at tag 10. encode and encodedSize cover the same ten tags, and the
 * size must match the bytes written. decode reads tags until the message ends and keeps
 * unrecognised ones as unknown bytes, while the reverse-writer encode produces the same layout by
 * writing back to front. redact drops unknown bytes and passes each non-null Timestamp through
 * that adapter's own redact.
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

public final class UserAgentAdapter extends ProtoAdapter<AdPayload> {
    public UserAgentAdapter(FieldEncoding fieldEncoding, KClass<AdPayload> kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/shared.ua.v1.UA", syntax, null, "shared/ua/v1/ua.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter writer, AdPayload value) throws IOException {
        // Tags go out in ascending order; the Timestamp tags interleave with the strings, so tag 7
        // sits between two Timestamp adapters.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.clickUrl);
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.imageUrl);
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.trackingUrl);
        Timestamp.ADAPTER.encodeWithTag(writer, 6, value.endCard);
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.videoUrl);
        Timestamp.ADAPTER.encodeWithTag(writer, 8, value.startAction);
        Timestamp.ADAPTER.encodeWithTag(writer, 9, value.endAction);
        ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.skippable);
        // Unknown bytes kept from decode are appended after every known tag.
        writer.writeBytes(value.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(AdPayload value) {
        // Sum of each tag's size plus the unknown bytes: title "abc" costs 1 key byte, 1 length
        // byte and 3 content bytes, so 5; skippable = true adds 2.
        int size = value.unknownFields().size();
        // The two local adapters are only reused per type; every tag that encode writes must
        // appear here once, or the computed size and the written bytes diverge.
        ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
        size += protoAdapter.encodedSizeWithTag(1, value.title);
        size += protoAdapter.encodedSizeWithTag(2, value.description);
        size += protoAdapter.encodedSizeWithTag(3, value.clickUrl);
        size += protoAdapter.encodedSizeWithTag(4, value.imageUrl);
        size += protoAdapter.encodedSizeWithTag(5, value.trackingUrl);
        ProtoAdapter<Timestamp> protoAdapter2 = Timestamp.ADAPTER;
        size += protoAdapter2.encodedSizeWithTag(6, value.endCard);
        size += protoAdapter.encodedSizeWithTag(7, value.videoUrl);
        size += protoAdapter2.encodedSizeWithTag(8, value.startAction);
        size += protoAdapter2.encodedSizeWithTag(9, value.endAction);
        return size + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.skippable);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final AdPayload redact(AdPayload value) {
        // Each Timestamp gets its own message's redaction; null fields stay null because redact is
        // only called on a present value.
        Timestamp endCard = value.endCard;
        Timestamp redactedEndCard = endCard != null ? Timestamp.ADAPTER.redact(endCard) : null;
        Timestamp startAction = value.startAction;
        Timestamp redactedStartAction = startAction != null ? Timestamp.ADAPTER.redact(startAction) : null;
        Timestamp endAction = value.endAction;
        Timestamp redactedEndAction = endAction != null ? Timestamp.ADAPTER.redact(endAction) : null;
        // Strings and skippable are copied unchanged; only unknown bytes are discarded, at this
        // level and, through the Timestamp redaction, in nested ones as far as that adapter does
        // so.
        ByteString unknownFields = ByteString.EMPTY;
        String title = value.title;
        String description = value.description;
        String clickUrl = value.clickUrl;
        String imageUrl = value.imageUrl;
        String trackingUrl = value.trackingUrl;
        String videoUrl = value.videoUrl;
        Boolean skippable = value.skippable;
        // Constructor arguments follow tag order 1 to 10, which differs from the order the locals
        // are declared in decode.
        return new AdPayload(title, description, clickUrl, imageUrl, trackingUrl, redactedEndCard, videoUrl, redactedStartAction, redactedEndAction, skippable, unknownFields);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final AdPayload decode(ProtoReader reader) throws IOException {
        // The token ties this message's end to its start so endMessageAndGetUnknownFields returns
        // only this message's unknown bytes.
        long token = reader.beginMessage();
        String videoUrl = null;
        Timestamp endCard = null;
        Timestamp startAction = null;
        Timestamp endAction = null;
        String description = null;
        String clickUrl = null;
        String imageUrl = null;
        String trackingUrl = null;
        String title = null;
        Boolean skippable = null;
        while (true) {
            int tag = reader.nextTag();
            // End of message; fields never seen remain null.
            if (tag == -1) {
                return new AdPayload(title, description, clickUrl, imageUrl, trackingUrl, endCard, videoUrl, startAction, endAction, skippable, reader.endMessageAndGetUnknownFields(token));
            }
            switch (tag) {
                case 1:
                    title = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    description = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    clickUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    imageUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    trackingUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    // A repeated Timestamp tag replaces the earlier decoded object rather than
                    // merging into it; the same last-wins rule applies to every field here.
                    endCard = Timestamp.ADAPTER.decode(reader);
                    break;
                case 7:
                    videoUrl = ProtoAdapter.STRING.decode(reader);
                    break;
                case 8:
                    startAction = Timestamp.ADAPTER.decode(reader);
                    break;
                case 9:
                    endAction = Timestamp.ADAPTER.decode(reader);
                    break;
                case 10:
                    skippable = ProtoAdapter.BOOL.decode(reader);
                    break;
                // Unrecognised tags are read and buffered, then returned with the message so a
                // later encode writes them back.
                default:
                    reader.readUnknownField(tag);
                    break;
            }
        }
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter writer, AdPayload value) throws IOException {
        // Written in reverse, unknown bytes first and tag 1 last, so the finished buffer starts at
        // tag 1 exactly like the forward encode; any reorder here must be mirrored there.
        writer.writeBytes(value.unknownFields());
        ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.skippable);
        ProtoAdapter<Timestamp> protoAdapter = Timestamp.ADAPTER;
        protoAdapter.encodeWithTag(writer, 9, value.endAction);
        protoAdapter.encodeWithTag(writer, 8, value.startAction);
        ProtoAdapter<String> protoAdapter2 = ProtoAdapter.STRING;
        protoAdapter2.encodeWithTag(writer, 7, value.videoUrl);
        protoAdapter.encodeWithTag(writer, 6, value.endCard);
        protoAdapter2.encodeWithTag(writer, 5, value.trackingUrl);
        protoAdapter2.encodeWithTag(writer, 4, value.imageUrl);
        protoAdapter2.encodeWithTag(writer, 3, value.clickUrl);
        protoAdapter2.encodeWithTag(writer, 2, value.description);
        protoAdapter2.encodeWithTag(writer, 1, value.title);
    }
}
