/*
 * Maps AdEvent to and from protobuf bytes with Wire: two strings, three nested messages, a boolean
 * and three doubles. Encoding writes tags 1 to 9 in order followed by unknown bytes. The reverse
 * encoder writes the mirror order to reach the same layout, and encodedSize sums the same terms.
 * Decoding keeps the last value seen per tag, buffers unrecognised tags and then insists that tags
 * 1 and 2 were present. Redaction keeps the scalar fields, redacts each nested message that is set
 * and drops unknown bytes.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import kotlin.reflect.KClass;

import okio.ByteString;

/**
 * Wire adapter for the PrivonorExt extension in third_party/iab/openrtb/v2/ext.proto, mapped onto
 * AdEvent with nine tagged fields.
 */
public final class PrivonorExtAdapter extends ProtoAdapter {
    public PrivonorExtAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/third_party.iab.openrtb.v2.PrivonorExt", syntax, null, "third_party/iab/openrtb/v2/ext.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        AdEvent value = (AdEvent) obj;
        // Null fields are skipped by encodeWithTag, so only set fields are written.
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.encodeWithTag(protoWriter, 1, value.title);
        protoAdapter.encodeWithTag(protoWriter, 2, value.description);
        StringPair3.ADAPTER.encodeWithTag(protoWriter, 3, value.creative);
        CampaignMetadata.ADAPTER.encodeWithTag(protoWriter, 4, value.target);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 5, value.clickable);
        DeviceInfo.ADAPTER.encodeWithTag(protoWriter, 6, value.device);
        ProtoAdapter protoAdapter2 = ProtoAdapter.DOUBLE;
        protoAdapter2.encodeWithTag(protoWriter, 7, value.latitude);
        protoAdapter2.encodeWithTag(protoWriter, 8, value.longitude);
        protoAdapter2.encodeWithTag(protoWriter, 9, value.accuracy);
        protoWriter.writeBytes(value.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object obj) {
        AdEvent value = (AdEvent) obj;
        // This is the sum of every field's tagged size plus the unknown bytes; the term order
        // differs from encode, but addition makes that irrelevant.
        return ProtoAdapter.DOUBLE.encodedSizeWithTag(9, value.accuracy) + ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.longitude) + ProtoAdapter.DOUBLE.encodedSizeWithTag(7, value.latitude) + DeviceInfo.ADAPTER.encodedSizeWithTag(6, value.device) + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.clickable) + CampaignMetadata.ADAPTER.encodedSizeWithTag(4, value.target) + StringPair3.ADAPTER.encodedSizeWithTag(3, value.creative) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.description) + ProtoAdapter.STRING.encodedSizeWithTag(1, value.title) + value.unknownFields().size();
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object obj) {
        AdEvent value = (AdEvent) obj;
        StringPair3 stringPair3 = value.creative;
        // Each nested message is redacted only when set; a null stays null rather than being
        // passed to the child adapter.
        StringPair3 redact = stringPair3 != null ? StringPair3.ADAPTER.redact(stringPair3) : null;
        CampaignMetadata privonorExtApp = value.target;
        CampaignMetadata redact2 = privonorExtApp != null ? CampaignMetadata.ADAPTER.redact(privonorExtApp) : null;
        DeviceInfo deviceInfo = value.device;
        return new AdEvent(value.title, value.description, redact, redact2, value.clickable, deviceInfo != null ? DeviceInfo.ADAPTER.redact(deviceInfo) : null, value.latitude, value.longitude, value.accuracy, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        AdEvent value = (AdEvent) obj;
        // Unknown bytes are written first and tag 1 last, since the reverse writer prepends each
        // field.
        reverseProtoWriter.writeBytes(value.unknownFields());
        ProtoAdapter protoAdapter = ProtoAdapter.DOUBLE;
        protoAdapter.encodeWithTag(reverseProtoWriter, 9, value.accuracy);
        protoAdapter.encodeWithTag(reverseProtoWriter, 8, value.longitude);
        protoAdapter.encodeWithTag(reverseProtoWriter, 7, value.latitude);
        DeviceInfo.ADAPTER.encodeWithTag(reverseProtoWriter, 6, value.device);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 5, value.clickable);
        CampaignMetadata.ADAPTER.encodeWithTag(reverseProtoWriter, 4, value.target);
        StringPair3.ADAPTER.encodeWithTag(reverseProtoWriter, 3, value.creative);
        ProtoAdapter protoAdapter2 = ProtoAdapter.STRING;
        protoAdapter2.encodeWithTag(reverseProtoWriter, 2, value.description);
        protoAdapter2.encodeWithTag(reverseProtoWriter, 1, value.title);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader protoReader) throws IOException {
        long beginMessage = protoReader.beginMessage();
        // obj to obj9 hold tags 1 to 9 in order. A tag seen twice keeps its later value, and a tag
        // never seen leaves null.
        Object obj = null;
        Object obj2 = null;
        Object obj3 = null;
        Object obj4 = null;
        Object obj5 = null;
        Object obj6 = null;
        Object obj7 = null;
        Object obj8 = null;
        Object obj9 = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                break;
            } else if (nextTag == 1) {
                obj = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 2) {
                obj2 = ProtoAdapter.STRING.decode(protoReader);
            } else if (nextTag == 3) {
                obj3 = StringPair3.ADAPTER.decode(protoReader);
            } else if (nextTag == 4) {
                obj4 = CampaignMetadata.ADAPTER.decode(protoReader);
            } else if (nextTag == 5) {
                obj5 = ProtoAdapter.BOOL.decode(protoReader);
            } else if (nextTag == 6) {
                obj6 = DeviceInfo.ADAPTER.decode(protoReader);
            } else if (nextTag == 7) {
                obj7 = ProtoAdapter.DOUBLE.decode(protoReader);
            } else if (nextTag == 8) {
                obj8 = ProtoAdapter.DOUBLE.decode(protoReader);
            } else if (nextTag != 9) {
                // Any other tag, including tags above 9, is buffered as unknown and returned with
                // the message.
                protoReader.readUnknownField(nextTag);
            } else {
                obj9 = ProtoAdapter.DOUBLE.decode(protoReader);
            }
        }
        // This ends the message and collects its unknown fields; it must follow the loop, which
        // stops at tag -1.
        ByteString unknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
        String str = (String) obj;
        // Tag 1 is required and is reported under the proto name view_url. When both tags 1 and 2
        // are missing, only this first check runs, so the error names view_url alone.
        if (str == null) {
            throw Internal.missingRequiredFields(obj, "view_url");
        }
        String str2 = (String) obj2;
        if (str2 == null) {
            // Tag 2 is required in the same way and is reported as click_url.
            throw Internal.missingRequiredFields(obj2, "click_url");
        }
        // The remaining seven fields are optional and pass through as null when absent.
        return new AdEvent(str, str2, (StringPair3) obj3, (CampaignMetadata) obj4, (Boolean) obj5, (DeviceInfo) obj6, (Double) obj7, (Double) obj8, (Double) obj9, unknownFields);
    }
}
