/*
 * Converts a message of three optional booleans on tags 1 to 3, held in ConsentFlagsMessage as
 * gdprFlag, ccpaFlag and coppaFlag, to and from the protobuf wire form through Wire's
 * ProtoAdapter. decode reads the flags and keeps unrecognised tags as unknown field bytes. Both
 * encode methods and encodedSize write or count those bytes together with the flags, and redact
 * copies the flags into a fresh message.
 */
package io.privonor.wave;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import kotlin.reflect.KClass;

import okio.ByteString;

public final class DeviceFeaturesNfcAdapter extends ProtoAdapter {
    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader reader) throws IOException {
        long beginMessage = reader.beginMessage();
        // An absent tag leaves its flag null, not false.
        Boolean bool = null;
        Boolean bool2 = null;
        Boolean bool3 = null;
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                return new ConsentFlagsMessage(bool, bool2, bool3, reader.endMessageAndGetUnknownFields(beginMessage));
            }
            // The nested checks send tag 1 to gdprFlag, tag 2 to ccpaFlag, tag 3 to coppaFlag and
            // any other tag to the unknown-field buffer. A repeated tag keeps its last value.
            if (nextTag != 1) {
                if (nextTag != 2) {
                    if (nextTag != 3) {
                        reader.readUnknownField(nextTag);
                    } else {
                        bool3 = ProtoAdapter.BOOL.decode(reader);
                    }
                } else {
                    bool2 = ProtoAdapter.BOOL.decode(reader);
                }
            } else {
                bool = ProtoAdapter.BOOL.decode(reader);
            }
        }
    }

    public DeviceFeaturesNfcAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        // Binds this adapter to its type URL and proto path, with null as the identity value.
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.Nfc", syntax, (Object) null, "ssp/service/v1/device_features.proto");
    }

    public final void encode(ProtoWriter writer, Object obj) throws IOException {
        ConsentFlagsMessage consentFlagsMessage = (ConsentFlagsMessage) obj;
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        // encodeWithTag skips null flags, so they produce no bytes.
        protoAdapter.encodeWithTag(writer, 1, consentFlagsMessage.gdprFlag);
        protoAdapter.encodeWithTag(writer, 2, consentFlagsMessage.ccpaFlag);
        protoAdapter.encodeWithTag(writer, 3, consentFlagsMessage.coppaFlag);
        writer.writeBytes(consentFlagsMessage.unknownFields());
    }

    public final int encodedSize(Object obj) {
        ConsentFlagsMessage consentFlagsMessage = (ConsentFlagsMessage) obj;
        int size = consentFlagsMessage.unknownFields().size();
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        // Each set flag adds two bytes, a one-byte key plus a one-byte varint. With all three
        // flags set and no unknown fields, the result is 6.
        return protoAdapter.encodedSizeWithTag(3, consentFlagsMessage.coppaFlag) + protoAdapter.encodedSizeWithTag(2, consentFlagsMessage.ccpaFlag) + protoAdapter.encodedSizeWithTag(1, consentFlagsMessage.gdprFlag) + size;
    }

    public final Object redact(Object obj) {
        ConsentFlagsMessage consentFlagsMessage = (ConsentFlagsMessage) obj;
        // Keeps all flags and drops the unknown fields
        return new ConsentFlagsMessage(consentFlagsMessage.gdprFlag, consentFlagsMessage.ccpaFlag, consentFlagsMessage.coppaFlag, ByteString.EMPTY);
    }

    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        ConsentFlagsMessage consentFlagsMessage = (ConsentFlagsMessage) obj;
        // The reverse writer prepends, so writing the unknown bytes first leaves them last, after
        // tags 1, 2 and 3, matching the forward encode.
        reverseProtoWriter.writeBytes(consentFlagsMessage.unknownFields());
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        protoAdapter.encodeWithTag(reverseProtoWriter, 3, consentFlagsMessage.coppaFlag);
        protoAdapter.encodeWithTag(reverseProtoWriter, 2, consentFlagsMessage.ccpaFlag);
        protoAdapter.encodeWithTag(reverseProtoWriter, 1, consentFlagsMessage.gdprFlag);
    }
}
