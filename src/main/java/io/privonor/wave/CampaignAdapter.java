/*
 * Wire ProtoAdapter that converts the four-string Campaign tracking message to and from Metadata
 * objects. The forward encoder writes tags 1 to 4 and then the preserved unknown fields. The
 * reverse encoder writes the same data back to front, and encodedSize sums the same per-field
 * sizes. decode reads tags until the end of the message and keeps unrecognized ones, while redact
 * keeps every string but drops the unknown fields.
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

public final class CampaignAdapter extends ProtoAdapter {
    public CampaignAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // The type URL and proto source path identify the message; a null identity means no
        // default instance is treated as empty.
        super(fieldEncoding, kClass, "type.googleapis.com/shared.tracking_parameters.v1.TrackingParameters.Campaign", syntax, (Object) null, "shared/tracking_parameters/v1/tracking_parameters.proto");
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object campaign) throws IOException {
        Metadata campaign2 = (Metadata) campaign;
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, campaign2.name);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, campaign2.title);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, campaign2.description);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, campaign2.url);
        // Unknown fields captured by decode are written back after the known fields, so a
        // decode-then-encode round trip keeps them.
        protoWriter.writeBytes(campaign2.unknownFields());
    }

    @Override
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object campaign) throws IOException {
        Metadata campaign2 = (Metadata) campaign;
        // ReverseProtoWriter fills its buffer from the end, so writing unknown fields first and
        // then tags 4 down to 1 gives the same final byte order as the forward encoder.
        reverseProtoWriter.writeBytes(campaign2.unknownFields());
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 4, campaign2.url);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 3, campaign2.description);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 2, campaign2.title);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 1, campaign2.name);
    }

    @Override
    public final Object decode(ProtoReader protoReader) throws IOException {
        long beginMessage = protoReader.beginMessage();
        String str = null;
        // All four values start as null and stay null when their tag is absent; a null value is
        // skipped by encodeWithTag on the way out.
        String str2 = str;
        String str3 = str2;
        String str4 = str3;
        while (true) {
            int nextTag = protoReader.nextTag();
            // A tag of -1 from nextTag marks the end of the message.
            if (nextTag != -1) {
                if (nextTag == 1) {
                    str = ProtoAdapter.STRING.decode(protoReader);
                } else if (nextTag == 2) {
                    str2 = ProtoAdapter.STRING.decode(protoReader);
                } else if (nextTag == 3) {
                    str3 = ProtoAdapter.STRING.decode(protoReader);
                } else if (nextTag != 4) {
                    // An unrecognized tag, such as 7, is read into the unknown-field buffer
                    // instead of causing a failure, and is returned by
                    // endMessageAndGetUnknownFields.
                    protoReader.readUnknownField(nextTag);
                } else {
                    // Tag 4 fills the fourth constructor argument, which is url.
                    str4 = ProtoAdapter.STRING.decode(protoReader);
                }
            } else {
                return new Metadata(str, str2, str3, str4, protoReader.endMessageAndGetUnknownFields(beginMessage));
            }
        }
    }

    @Override
    public final int encodedSize(Object campaign) {
        Metadata campaign2 = (Metadata) campaign;
        // Must equal the bytes written by both encoders; null fields add 0, and the unknown bytes
        // are counted at their raw size.
        return ProtoAdapter.STRING.encodedSizeWithTag(4, campaign2.url) + ProtoAdapter.STRING.encodedSizeWithTag(3, campaign2.description) + ProtoAdapter.STRING.encodedSizeWithTag(2, campaign2.title) + ProtoAdapter.STRING.encodedSizeWithTag(1, campaign2.name) + campaign2.unknownFields().size();
    }

    @Override
    public final Object redact(Object obj) {
        Metadata value = (Metadata) obj;
        ByteString unknownFields = ByteString.EMPTY;
        // Redaction keeps all four strings unchanged and only clears the unknown fields.
        return new Metadata(value.name, value.title, value.description, value.url, unknownFields);
    }
}
