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

/**
 * Wire adapter for the DeviceFeatures.SecurityAndPrivacy message, read into and written from Ub.
 * Field numbers 1 to 12 must stay the same in decode, both encode methods and encodedSize, or
 * bytes written by one side are misread by the other.
 */
public final class DeviceFeaturesSecurityAndPrivacyAdapter extends ProtoAdapter {
    @Override // com.squareup.wire.ProtoAdapter
    public final Object decode(ProtoReader protoReader) throws IOException {
        // The token from beginMessage must be handed back to endMessageAndGetUnknownFields so the
        // reader closes this nested message and not an outer one.
        long beginMessage = protoReader.beginMessage();
        // Every field starts as null and stays null when its tag never appears, so Ub receives
        // null for absent fields, not false or an empty string.
        Object sandbox = null;
        Object debug = null;
        Object testMode = null;
        Object sessionToken = null;
        Object muted = null;
        Object fullscreen = null;
        Object gdprApplies = null;
        Object hasConsent = null;
        Object limitAdTracking = null;
        Object coppa = null;
        Object placementId = null;
        Object skipAllowed = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            // nextTag returns -1 once the message's bytes are used up; that is the only way out of
            // the loop.
            if (nextTag != -1) {
                switch (nextTag) {
                    case 1:
                        gdprApplies = ProtoAdapter.BOOL.decode(protoReader);
                        continue;
                    case 2:
                        hasConsent = ProtoAdapter.BOOL.decode(protoReader);
                        continue;
                    case 3:
                        limitAdTracking = ProtoAdapter.BOOL.decode(protoReader);
                        continue;
                    case 4:
                        coppa = ProtoAdapter.BOOL.decode(protoReader);
                        continue;
                    case 5:
                        debug = ProtoAdapter.BOOL.decode(protoReader);
                        continue;
                    case 6:
                        testMode = ProtoAdapter.BOOL.decode(protoReader);
                        continue;
                    case 7:
                        sessionToken = ProtoAdapter.STRING.decode(protoReader);
                        continue;
                    case 8:
                        sandbox = ProtoAdapter.BOOL.decode(protoReader);
                        continue;
                    case 9:
                        muted = ProtoAdapter.BOOL.decode(protoReader);
                        continue;
                    case 10:
                        fullscreen = ProtoAdapter.BOOL.decode(protoReader);
                        continue;
                    case 11:
                        placementId = ProtoAdapter.STRING.decode(protoReader);
                        continue;
                    case 12:
                        skipAllowed = ProtoAdapter.BOOL.decode(protoReader);
                        continue;
                    default:
                        // Unknown tags are kept, not dropped, so fields from a newer schema come
                        // back out in encode through unknownFields.
                        protoReader.readUnknownField(nextTag);
                        break;
                }
            } else {
                ByteString endMessageAndGetUnknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
                // If a tag repeats, the last value read wins because each case just overwrites its
                // variable.
                return new Ub((Boolean) gdprApplies, (Boolean) hasConsent, (Boolean) limitAdTracking, (Boolean) coppa, (Boolean) debug, (Boolean) testMode, (String) sessionToken, (Boolean) sandbox, (Boolean) muted, (Boolean) fullscreen, (String) placementId, (Boolean) skipAllowed, endMessageAndGetUnknownFields);
            }
        }
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        Ub ub = (Ub) obj;
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        protoAdapter.encodeWithTag(protoWriter, 1, ub.gdprApplies);
        protoAdapter.encodeWithTag(protoWriter, 2, ub.hasConsent);
        protoAdapter.encodeWithTag(protoWriter, 3, ub.limitAdTracking);
        protoAdapter.encodeWithTag(protoWriter, 4, ub.coppa);
        protoAdapter.encodeWithTag(protoWriter, 5, ub.debug);
        protoAdapter.encodeWithTag(protoWriter, 6, ub.testMode);
        ProtoAdapter protoAdapter2 = ProtoAdapter.STRING;
        protoAdapter2.encodeWithTag(protoWriter, 7, ub.sessionToken);
        protoAdapter.encodeWithTag(protoWriter, 8, ub.sandbox);
        protoAdapter.encodeWithTag(protoWriter, 9, ub.muted);
        protoAdapter.encodeWithTag(protoWriter, 10, ub.fullscreen);
        protoAdapter2.encodeWithTag(protoWriter, 11, ub.placementId);
        protoAdapter.encodeWithTag(protoWriter, 12, ub.skipAllowed);
        // Unknown fields go after the known ones, matching the reverse writer, which writes them
        // first because it fills the buffer back to front.
        protoWriter.writeBytes(ub.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(Object obj) {
        Ub ub = (Ub) obj;
        // The sum must equal exactly what encode writes, since the writer uses it to size length
        // prefixes; a field added to encode but not here corrupts the output.
        int size = ub.unknownFields().size();
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        int encodedSizeWithTag = protoAdapter.encodedSizeWithTag(12, ub.skipAllowed) + protoAdapter.encodedSizeWithTag(10, ub.fullscreen) + protoAdapter.encodedSizeWithTag(9, ub.muted) + protoAdapter.encodedSizeWithTag(8, ub.sandbox) + protoAdapter.encodedSizeWithTag(6, ub.testMode) + protoAdapter.encodedSizeWithTag(5, ub.debug) + protoAdapter.encodedSizeWithTag(4, ub.coppa) + protoAdapter.encodedSizeWithTag(3, ub.limitAdTracking) + protoAdapter.encodedSizeWithTag(2, ub.hasConsent) + protoAdapter.encodedSizeWithTag(1, ub.gdprApplies) + size;
        ProtoAdapter protoAdapter2 = ProtoAdapter.STRING;
        return protoAdapter2.encodedSizeWithTag(11, ub.placementId) + protoAdapter2.encodedSizeWithTag(7, ub.sessionToken) + encodedSizeWithTag;
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final Object redact(Object obj) {
        Ub ub = (Ub) obj;
        ByteString byteString = ByteString.EMPTY;
        // Only the unknown fields are cleared; every known value, sessionToken included, is copied
        // unchanged.
        return new Ub(ub.gdprApplies, ub.hasConsent, ub.limitAdTracking, ub.coppa, ub.debug, ub.testMode, ub.sessionToken, ub.sandbox, ub.muted, ub.fullscreen, ub.placementId, ub.skipAllowed, byteString);
    }

    public DeviceFeaturesSecurityAndPrivacyAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.DeviceFeatures.SecurityAndPrivacy", syntax, null, "ssp/service/v1/device_features.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
        Ub ub = (Ub) obj;
        // The reverse writer builds the output from the end, so fields go in from 12 down to 1 and
        // unknown fields first, which leaves them last in the final bytes.
        reverseProtoWriter.writeBytes(ub.unknownFields());
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        protoAdapter.encodeWithTag(reverseProtoWriter, 12, ub.skipAllowed);
        ProtoAdapter protoAdapter2 = ProtoAdapter.STRING;
        protoAdapter2.encodeWithTag(reverseProtoWriter, 11, ub.placementId);
        protoAdapter.encodeWithTag(reverseProtoWriter, 10, ub.fullscreen);
        protoAdapter.encodeWithTag(reverseProtoWriter, 9, ub.muted);
        protoAdapter.encodeWithTag(reverseProtoWriter, 8, ub.sandbox);
        protoAdapter2.encodeWithTag(reverseProtoWriter, 7, ub.sessionToken);
        protoAdapter.encodeWithTag(reverseProtoWriter, 6, ub.testMode);
        protoAdapter.encodeWithTag(reverseProtoWriter, 5, ub.debug);
        protoAdapter.encodeWithTag(reverseProtoWriter, 4, ub.coppa);
        protoAdapter.encodeWithTag(reverseProtoWriter, 3, ub.limitAdTracking);
        protoAdapter.encodeWithTag(reverseProtoWriter, 2, ub.hasConsent);
        protoAdapter.encodeWithTag(reverseProtoWriter, 1, ub.gdprApplies);
    }
}
