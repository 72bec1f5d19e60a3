/*
 * Serialises AccessibilityInputState with Wire as seven tagged fields: repeated strings at tags 1
 * and 4, optional booleans at tags 2, 3, 5 and 6, and a nested AccessibilityStatus message at tag
 * 7. The forward encoder writes tags in ascending order with unknown bytes last, and the reverse
 * encoder writes the mirror order so both produce the same bytes. encodedSize adds the same
 * per-field sizes and must stay in step with both encoders. Decoding fills lists and nullable
 * slots tag by tag, and redaction keeps every field except the unknown bytes while redacting the
 * nested message.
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

public final class DeviceInputAndAccessibilityAdapter extends ProtoAdapter {
    public DeviceInputAndAccessibilityAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.InputAndAccessibility", syntax, null, "ssp/service/v1/device_features.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        AccessibilityInputState value = (AccessibilityInputState) obj;
        // One string adapter and one boolean adapter are reused for every field of that type. A
        // null boolean or status is skipped by encodeWithTag, so unset fields add no bytes.
        ProtoAdapter protoAdapter = ProtoAdapter.STRING;
        protoAdapter.asRepeated().encodeWithTag(protoWriter, 1, value.inputMethodsEnabled);
        ProtoAdapter protoAdapter2 = ProtoAdapter.BOOL;
        protoAdapter2.encodeWithTag(protoWriter, 2, value.flagOne);
        protoAdapter2.encodeWithTag(protoWriter, 3, value.flagTwo);
        protoAdapter.asRepeated().encodeWithTag(protoWriter, 4, value.accessibilityServiceNames);
        protoAdapter2.encodeWithTag(protoWriter, 5, value.flagThree);
        protoAdapter2.encodeWithTag(protoWriter, 6, value.flagFour);
        AccessibilityStatus.ADAPTER.encodeWithTag(protoWriter, 7, value.serviceConfig);
        protoWriter.writeBytes(value.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object obj) {
        AccessibilityInputState value = (AccessibilityInputState) obj;
        // Each term is the tag-plus-payload size of one field, so the total matches what either
        // encoder writes; a null field contributes zero.
        return AccessibilityStatus.ADAPTER.encodedSizeWithTag(7, value.serviceConfig) + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.flagFour) + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.flagThree) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.accessibilityServiceNames) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.flagTwo) + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.flagOne) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.inputMethodsEnabled) + value.unknownFields().size();
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object obj) {
        AccessibilityInputState value = (AccessibilityInputState) obj;
        AccessibilityStatus accessibilityStatus = value.serviceConfig;
        // The nested status is redacted only when present, and passing ByteString.EMPTY drops the
        // preserved unknown fields.
        return new AccessibilityInputState(value.inputMethodsEnabled, value.flagOne, value.flagTwo, value.accessibilityServiceNames, value.flagThree, value.flagFour, accessibilityStatus != null ? AccessibilityStatus.ADAPTER.redact(accessibilityStatus) : null, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        AccessibilityInputState value = (AccessibilityInputState) obj;
        // Reverse writing prepends, so unknown bytes go first and tag 1 goes last, which leaves
        // the fields in ascending order.
        reverseProtoWriter.writeBytes(value.unknownFields());
        AccessibilityStatus.ADAPTER.encodeWithTag(reverseProtoWriter, 7, value.serviceConfig);
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        protoAdapter.encodeWithTag(reverseProtoWriter, 6, value.flagFour);
        protoAdapter.encodeWithTag(reverseProtoWriter, 5, value.flagThree);
        ProtoAdapter.STRING.asRepeated().encodeWithTag(reverseProtoWriter, 4, value.accessibilityServiceNames);
        protoAdapter.encodeWithTag(reverseProtoWriter, 3, value.flagTwo);
        protoAdapter.encodeWithTag(reverseProtoWriter, 2, value.flagOne);
        ProtoAdapter.STRING.asRepeated().encodeWithTag(reverseProtoWriter, 1, value.inputMethodsEnabled);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader protoReader) throws IOException {
        ArrayList inputMethodsEnabled = new ArrayList();
        ArrayList accessibilityServiceNames = new ArrayList();
        long beginMessage = protoReader.beginMessage();
        // obj to obj5 hold the latest values of tags 2, 3, 5, 6 and 7. Each stays null when its
        // tag never appears, and a tag seen twice overwrites the earlier value.
        Object obj = null;
        Object obj2 = null;
        Object obj3 = null;
        Object obj4 = null;
        Object obj5 = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                // Tag -1 ends the message, and the unknown fields gathered by readUnknownField are
                // attached here.
                return new AccessibilityInputState(inputMethodsEnabled, (Boolean) obj, (Boolean) obj2, accessibilityServiceNames, (Boolean) obj3, (Boolean) obj4, (AccessibilityStatus) obj5, protoReader.endMessageAndGetUnknownFields(beginMessage));
            } else if (nextTag != 1) {
                if (nextTag == 2) {
                    obj = ProtoAdapter.BOOL.decode(protoReader);
                } else if (nextTag == 3) {
                    obj2 = ProtoAdapter.BOOL.decode(protoReader);
                } else if (nextTag == 4) {
                    // Repeated string tags append one element per occurrence, in the order read.
                    accessibilityServiceNames.add(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 5) {
                    obj3 = ProtoAdapter.BOOL.decode(protoReader);
                } else if (nextTag == 6) {
                    obj4 = ProtoAdapter.BOOL.decode(protoReader);
                } else if (nextTag != 7) {
                    protoReader.readUnknownField(nextTag);
                } else {
                    obj5 = AccessibilityStatus.ADAPTER.decode(protoReader);
                }
            } else {
                inputMethodsEnabled.add(ProtoAdapter.STRING.decode(protoReader));
            }
        }
    }
}
