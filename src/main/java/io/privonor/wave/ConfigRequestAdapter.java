/*
 * Converts a config request message between protobuf wire bytes and LanguageFilter objects, using
 * Wire's ProtoAdapter contract. decode reads tags into local slots and builds one LanguageFilter
 * at the end. The forward and reverse encoders write fields 1 to 6 plus any unknown fields in the
 * same byte order. encodedSize returns the sum of those same field sizes, and redact copies a
 * message without its unknown fields.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class ConfigRequestAdapter extends ProtoAdapter {
    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader reader) throws IOException {
        // Tag 1 is repeated, so every occurrence appends to this list. The singular fields below
        // keep only the last value seen for their tag.
        ArrayList preferredLanguages = new ArrayList();
        long beginMessage = reader.beginMessage();
        Object limit = null;
        Object country = null;
        Object languageCode = null;
        Object regionCode = null;
        Object userInfo = null;
        while (true) {
            int nextTag = reader.nextTag();
            // nextTag returns -1 once the message's bytes are used up, which ends the loop.
            if (nextTag == -1) {
                break;
            } else if (nextTag == 1) {
                preferredLanguages.add(ProtoAdapter.STRING.decode(reader));
            } else if (nextTag == 2) {
                limit = ProtoAdapter.INT32.decode(reader);
            } else if (nextTag == 3) {
                country = ProtoAdapter.STRING.decode(reader);
            } else if (nextTag == 4) {
                languageCode = ProtoAdapter.STRING.decode(reader);
            } else if (nextTag == 5) {
                regionCode = ProtoAdapter.STRING.decode(reader);
            } else if (nextTag != 6) {
                reader.readUnknownField(nextTag);
            } else {
                userInfo = TrackingParameters.ADAPTER.decode(reader);
            }
        }
        // This must run after the loop and with the token that beginMessage returned, so the
        // reader can close this nested message correctly.
        ByteString unknownFields = reader.endMessageAndGetUnknownFields(beginMessage);
        // Any field absent from the input stays null here, and the list stays empty if tag 1 never
        // appeared.
        return new LanguageFilter(preferredLanguages, (Integer) limit, (String) country, (String) languageCode, (String) regionCode, (TrackingParameters) userInfo, unknownFields);
    }


    public ConfigRequestAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // The type URL and proto path identify the config.service.v1.ConfigRequest schema, for
        // example when the message is packed into an Any.
        super(fieldEncoding, kClass, "type.googleapis.com/config.service.v1.ConfigRequest", syntax, null, "config/service/v1/service.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter writer, Object value) throws IOException {
        LanguageFilter value2 = (LanguageFilter) value;
        // asRepeated writes one tagged entry per list element. For example, ["en","fr"] becomes
        // two separate tag-1 string fields.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value2.preferredLanguages);
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value2.limit);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value2.country);
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value2.languageCode);
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value2.regionCode);
        TrackingParameters.ADAPTER.encodeWithTag(writer, 6, value2.userInfo);
        // Unknown fields kept from decoding are appended after all known fields.
        writer.writeBytes(value2.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object value) {
        LanguageFilter value2 = (LanguageFilter) value;
        // The sum has to match exactly the bytes that encode writes, because Wire uses it for
        // length prefixes when this message is nested.
        return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value2.preferredLanguages) + value2.unknownFields().size() + ProtoAdapter.INT32.encodedSizeWithTag(2, value2.limit) + ProtoAdapter.STRING.encodedSizeWithTag(3, value2.country) + ProtoAdapter.STRING.encodedSizeWithTag(4, value2.languageCode) + ProtoAdapter.STRING.encodedSizeWithTag(5, value2.regionCode) + TrackingParameters.ADAPTER.encodedSizeWithTag(6, value2.userInfo);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object value) {
        LanguageFilter value2 = (LanguageFilter) value;
        // Only the nested tracking parameters are redacted, and only when present. The strings and
        // limit are kept as they are, and unknown fields are dropped.
        return new LanguageFilter(value2.preferredLanguages, value2.limit, value2.country, value2.languageCode, value2.regionCode, value2.userInfo != null ? TrackingParameters.ADAPTER.redact(value2.userInfo) : null, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter writer, Object value) throws IOException {
        LanguageFilter value2 = (LanguageFilter) value;
        // ReverseProtoWriter fills its buffer from the end. Writing unknown fields first and then
        // tags 6 down to 1 therefore produces the same byte order as the forward encode.
        writer.writeBytes(value2.unknownFields());
        TrackingParameters.ADAPTER.encodeWithTag(writer, 6, value2.userInfo);
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value2.regionCode);
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value2.languageCode);
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value2.country);
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value2.limit);
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value2.preferredLanguages);
    }
}
