/*
 * Converts TrackingParameters to and from the protobuf wire format with Wire, one nested adapter
 * or the BOOL adapter per field number 1 through 17. encodedSize, encode and the reverse-writer
 * encode must agree on the same tag-to-field pairs, or sizes and bytes drift apart. decode reads
 * tags in any order, requires tags 1 to 7, and keeps unrecognised tags and unrecognised enum
 * numbers as unknown-field bytes. Those bytes are written back by both encoders, while redact
 * drops them and redacts every nested message.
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

public final class TrackingParametersAdapter extends ProtoAdapter<TrackingParameters> {
    /**
     * Field encoding, Kotlin class and syntax come from the caller; the type URL and proto source
     * path are fixed here, and the identity value is null, so there is no default instance.
     */
    public TrackingParametersAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/shared.tracking_parameters.v1.TrackingParameters", syntax, null, "shared/tracking_parameters/v1/tracking_parameters.proto");
    }

    /**
     * Sums each field's tagged size plus the raw unknown-field bytes; Wire returns 0 for a null
     * value, so absent optional fields cost nothing. For example, adShow set to true at tag 9 adds
     * 2 bytes (1 key byte, 1 value byte), while format at tag 17 needs a 2-byte key because (17 <<
     * 3) is 136, which is above 127.
     */
    public final int encodedSize(TrackingParameters requestBundle2) {
        return CreativeFormat.ADAPTER.encodedSizeWithTag(17, requestBundle2.format) + BooleanPairMessage.ADAPTER.encodedSizeWithTag(16, requestBundle2.support) + PartitionedList.ADAPTER.encodedSizeWithTag(15, requestBundle2.codeList) + AdPayload.ADAPTER.encodedSizeWithTag(14, requestBundle2.extraData) + WrapperInfo.ADAPTER.encodedSizeWithTag(13, requestBundle2.identifiers) + ProtoAdapter.BOOL.encodedSizeWithTag(12, requestBundle2.gruAdded) + ExtraData.ADAPTER.encodedSizeWithTag(11, requestBundle2.buttonState) + ClickTrackingInfo.ADAPTER.encodedSizeWithTag(10, requestBundle2.adClick) + ProtoAdapter.BOOL.encodedSizeWithTag(9, requestBundle2.adShow) + SessionInfo.ADAPTER.encodedSizeWithTag(8, requestBundle2.sessionInfo) + TimestampedEvent.ADAPTER.encodedSizeWithTag(7, requestBundle2.timestamp) + Metadata.ADAPTER.encodedSizeWithTag(6, requestBundle2.metaData) + ExtendedRecordMessage.ADAPTER.encodedSizeWithTag(5, requestBundle2.deviceInfo) + ReportEvent.ADAPTER.encodedSizeWithTag(4, requestBundle2.userInfo) + StringValue.ADAPTER.encodedSizeWithTag(3, requestBundle2.session) + ApiRecord.ADAPTER.encodedSizeWithTag(2, requestBundle2.appInfo2) + AppInfoMessage.ADAPTER.encodedSizeWithTag(1, requestBundle2.appInfo) + requestBundle2.unknownFields().size();
    }

    /**
     * Loops over tags until the reader reports the end, storing each decoded field in a local; if
     * a tag repeats, the later value replaces the earlier one rather than merging.
     */
    public final TrackingParameters decode(ProtoReader protoReader) throws IOException {
        // The returned token must be handed back to endMessageAndGetUnknownFields so the reader
        // closes this nested message at the right length.
        long beginMessage = protoReader.beginMessage();
        // The seventeen locals hold tags 1 to 17 in declaration order; their names do not match
        // the TrackingParameters properties they fill, so go by the case number and the cast in
        // the constructor call.
        Object deviceInfo = null;
        Object sdkInfo = null;
        Object networkInfo = null;
        Object appInfo = null;
        Object userInfo = null;
        Object screenInfo = null;
        Object locationInfo = null;
        Object consentInfo = null;
        Object debugEnabled = null;
        Object sessionInfo = null;
        Object adInfo = null;
        Object testMode = null;
        Object metadata = null;
        Object extraData = null;
        Object timingInfo = null;
        Object errorInfo = null;
        Object flags = null;
        while (true) {
            int nextTag = protoReader.nextTag();
            switch (nextTag) {
                // -1 marks the end of this message; the unknown fields collected along the way are
                // taken before the required checks so the reader state is closed even when a check
                // throws.
                case -1:
                    ByteString endMessageAndGetUnknownFields = protoReader.endMessageAndGetUnknownFields(beginMessage);
                    // Tags 1 to 7 are required: the first one still null, checked in tag order,
                    // throws with the label given here, so input missing tags 1 and 3 reports only
                    // "auction".
                    if (deviceInfo == null) {
                        throw Internal.missingRequiredFields(deviceInfo, "auction");
                    }
                    if (sdkInfo == null) {
                        throw Internal.missingRequiredFields(sdkInfo, "sdk");
                    }
                    if (networkInfo == null) {
                        throw Internal.missingRequiredFields(networkInfo, "session");
                    }
                    if (appInfo == null) {
                        throw Internal.missingRequiredFields(appInfo, "user");
                    }
                    if (userInfo == null) {
                        throw Internal.missingRequiredFields(userInfo, "device");
                    }
                    if (screenInfo == null) {
                        throw Internal.missingRequiredFields(screenInfo, "campaign");
                    }
                    if (locationInfo == null) {
                        throw Internal.missingRequiredFields(locationInfo, "app");
                    }
                    // Arguments follow tag order 1 to 17, then the unknown bytes; optional fields
                    // that never appeared are passed as null.
                    return new TrackingParameters((AppInfoMessage) deviceInfo, (ApiRecord) sdkInfo, (StringValue) networkInfo, (ReportEvent) appInfo, (ExtendedRecordMessage) userInfo, (Metadata) screenInfo, (TimestampedEvent) locationInfo, (SessionInfo) consentInfo, (Boolean) debugEnabled, (ClickTrackingInfo) sessionInfo, (ExtraData) adInfo, (Boolean) testMode, (WrapperInfo) metadata, (AdPayload) extraData, (PartitionedList) timingInfo, (BooleanPairMessage) errorInfo, (CreativeFormat) flags, endMessageAndGetUnknownFields);
                case 1:
                    deviceInfo = AppInfoMessage.ADAPTER.decode(protoReader);
                    break;
                case 2:
                    sdkInfo = ApiRecord.ADAPTER.decode(protoReader);
                    break;
                case 3:
                    networkInfo = StringValue.ADAPTER.decode(protoReader);
                    break;
                case 4:
                    appInfo = ReportEvent.ADAPTER.decode(protoReader);
                    break;
                case 5:
                    userInfo = ExtendedRecordMessage.ADAPTER.decode(protoReader);
                    break;
                case 6:
                    screenInfo = Metadata.ADAPTER.decode(protoReader);
                    break;
                case 7:
                    locationInfo = TimestampedEvent.ADAPTER.decode(protoReader);
                    break;
                case 8:
                    consentInfo = SessionInfo.ADAPTER.decode(protoReader);
                    break;
                case 9:
                    debugEnabled = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 10:
                    sessionInfo = ClickTrackingInfo.ADAPTER.decode(protoReader);
                    break;
                case 11:
                    adInfo = ExtraData.ADAPTER.decode(protoReader);
                    break;
                case 12:
                    testMode = ProtoAdapter.BOOL.decode(protoReader);
                    break;
                case 13:
                    metadata = WrapperInfo.ADAPTER.decode(protoReader);
                    break;
                case 14:
                    extraData = AdPayload.ADAPTER.decode(protoReader);
                    break;
                case 15:
                    timingInfo = PartitionedList.ADAPTER.decode(protoReader);
                    break;
                case 16:
                    errorInfo = BooleanPairMessage.ADAPTER.decode(protoReader);
                    break;
                case 17:
                    // An enum number CreativeFormat does not know is kept as an unknown varint
                    // field under tag 17 instead of failing the whole decode, so re-encoding still
                    // carries it.
                    try {
                        flags = CreativeFormat.ADAPTER.decode(protoReader);
                        break;
                    } catch (EnumConstantNotFoundException e) {
                        protoReader.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                        break;
                    }
                // Any other tag is skipped but retained in the reader's unknown-field buffer,
                // which ends up in the result's unknownFields.
                default:
                    protoReader.readUnknownField(nextTag);
                    break;
            }
        }
    }

    /**
     * Writes fields in ascending tag order; null optional fields are omitted by encodeWithTag, and
     * required fields are expected to be non-null.
     */
    public final void encode(ProtoWriter protoWriter, TrackingParameters requestBundle2) throws IOException {
        AppInfoMessage.ADAPTER.encodeWithTag(protoWriter, 1, requestBundle2.appInfo);
        ApiRecord.ADAPTER.encodeWithTag(protoWriter, 2, requestBundle2.appInfo2);
        StringValue.ADAPTER.encodeWithTag(protoWriter, 3, requestBundle2.session);
        ReportEvent.ADAPTER.encodeWithTag(protoWriter, 4, requestBundle2.userInfo);
        ExtendedRecordMessage.ADAPTER.encodeWithTag(protoWriter, 5, requestBundle2.deviceInfo);
        Metadata.ADAPTER.encodeWithTag(protoWriter, 6, requestBundle2.metaData);
        TimestampedEvent.ADAPTER.encodeWithTag(protoWriter, 7, requestBundle2.timestamp);
        SessionInfo.ADAPTER.encodeWithTag(protoWriter, 8, requestBundle2.sessionInfo);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 9, requestBundle2.adShow);
        ClickTrackingInfo.ADAPTER.encodeWithTag(protoWriter, 10, requestBundle2.adClick);
        ExtraData.ADAPTER.encodeWithTag(protoWriter, 11, requestBundle2.buttonState);
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 12, requestBundle2.gruAdded);
        WrapperInfo.ADAPTER.encodeWithTag(protoWriter, 13, requestBundle2.identifiers);
        AdPayload.ADAPTER.encodeWithTag(protoWriter, 14, requestBundle2.extraData);
        PartitionedList.ADAPTER.encodeWithTag(protoWriter, 15, requestBundle2.codeList);
        BooleanPairMessage.ADAPTER.encodeWithTag(protoWriter, 16, requestBundle2.support);
        CreativeFormat.ADAPTER.encodeWithTag(protoWriter, 17, requestBundle2.format);
        // Unknown fields go after all known tags, matching their position in encodedSize's sum.
        protoWriter.writeBytes(requestBundle2.unknownFields());
    }

    /**
     * A reverse writer builds output from the end backwards, so every step here runs in the
     * opposite order of the forward encode; the resulting bytes have the same order, with unknown
     * fields last.
     */
    public final void encode(ReverseProtoWriter reverseProtoWriter, TrackingParameters requestBundle2) throws IOException {
        reverseProtoWriter.writeBytes(requestBundle2.unknownFields());
        CreativeFormat.ADAPTER.encodeWithTag(reverseProtoWriter, 17, requestBundle2.format);
        BooleanPairMessage.ADAPTER.encodeWithTag(reverseProtoWriter, 16, requestBundle2.support);
        PartitionedList.ADAPTER.encodeWithTag(reverseProtoWriter, 15, requestBundle2.codeList);
        AdPayload.ADAPTER.encodeWithTag(reverseProtoWriter, 14, requestBundle2.extraData);
        WrapperInfo.ADAPTER.encodeWithTag(reverseProtoWriter, 13, requestBundle2.identifiers);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 12, requestBundle2.gruAdded);
        ExtraData.ADAPTER.encodeWithTag(reverseProtoWriter, 11, requestBundle2.buttonState);
        ClickTrackingInfo.ADAPTER.encodeWithTag(reverseProtoWriter, 10, requestBundle2.adClick);
        ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 9, requestBundle2.adShow);
        SessionInfo.ADAPTER.encodeWithTag(reverseProtoWriter, 8, requestBundle2.sessionInfo);
        TimestampedEvent.ADAPTER.encodeWithTag(reverseProtoWriter, 7, requestBundle2.timestamp);
        Metadata.ADAPTER.encodeWithTag(reverseProtoWriter, 6, requestBundle2.metaData);
        ExtendedRecordMessage.ADAPTER.encodeWithTag(reverseProtoWriter, 5, requestBundle2.deviceInfo);
        ReportEvent.ADAPTER.encodeWithTag(reverseProtoWriter, 4, requestBundle2.userInfo);
        StringValue.ADAPTER.encodeWithTag(reverseProtoWriter, 3, requestBundle2.session);
        ApiRecord.ADAPTER.encodeWithTag(reverseProtoWriter, 2, requestBundle2.appInfo2);
        AppInfoMessage.ADAPTER.encodeWithTag(reverseProtoWriter, 1, requestBundle2.appInfo);
    }

    /**
     * Returns a copy in which each nested message goes through its own adapter's redact and the
     * unknown-field bytes are dropped. Tags 1 to 7 are redacted without a null check because
     * decode guarantees them.
     */
    public final TrackingParameters redact(TrackingParameters requestBundle2) {
        CreativeFormat flags;
        Boolean debugEnabled;
        Boolean testMode;
        AppInfoMessage appInfoMessage = requestBundle2.appInfo;
        AppInfoMessage redactedDeviceInfo = AppInfoMessage.ADAPTER.redact(appInfoMessage);
        ApiRecord apiRecord = requestBundle2.appInfo2;
        ApiRecord redactedSdkInfo = ApiRecord.ADAPTER.redact(apiRecord);
        StringValue stringValue = requestBundle2.session;
        StringValue redactedNetworkInfo = StringValue.ADAPTER.redact(stringValue);
        ReportEvent reportEvent = requestBundle2.userInfo;
        ReportEvent redactedAppInfo = ReportEvent.ADAPTER.redact(reportEvent);
        ExtendedRecordMessage extendedRecordMessage = requestBundle2.deviceInfo;
        ExtendedRecordMessage redactedUserInfo = ExtendedRecordMessage.ADAPTER.redact(extendedRecordMessage);
        Metadata metadata = requestBundle2.metaData;
        Metadata redactedScreenInfo = Metadata.ADAPTER.redact(metadata);
        TimestampedEvent timestampedEvent = requestBundle2.timestamp;
        TimestampedEvent redactedLocationInfo = TimestampedEvent.ADAPTER.redact(timestampedEvent);
        SessionInfo sessionInfo = requestBundle2.sessionInfo;
        // Optional nested messages are redacted only when present; null stays null.
        SessionInfo redactedConsentInfo = sessionInfo != null ? SessionInfo.ADAPTER.redact(sessionInfo) : null;
        ClickTrackingInfo clickTrackingInfo = requestBundle2.adClick;
        ClickTrackingInfo redactedSessionInfo = clickTrackingInfo != null ? ClickTrackingInfo.ADAPTER.redact(clickTrackingInfo) : null;
        ExtraData extraData = requestBundle2.buttonState;
        ExtraData redactedAdInfo = extraData != null ? ExtraData.ADAPTER.redact(extraData) : null;
        WrapperInfo stringPair2 = requestBundle2.identifiers;
        WrapperInfo redactedMetadata = stringPair2 != null ? WrapperInfo.ADAPTER.redact(stringPair2) : null;
        AdPayload adPayload = requestBundle2.extraData;
        AdPayload redactedExtraData = adPayload != null ? AdPayload.ADAPTER.redact(adPayload) : null;
        PartitionedList partitionedList = requestBundle2.codeList;
        PartitionedList redactedTimingInfo = partitionedList != null ? PartitionedList.ADAPTER.redact(partitionedList) : null;
        BooleanPairMessage booleanPairMessage = requestBundle2.support;
        BooleanPairMessage redactedErrorInfo = booleanPairMessage != null ? BooleanPairMessage.ADAPTER.redact(booleanPairMessage) : null;
        // The two Booleans and the CreativeFormat enum are copied unchanged, whether set or null,
        // since they are not messages with their own redact.
        if (requestBundle2.adShow != null) {
            debugEnabled = requestBundle2.adShow;
        } else {
            debugEnabled = null;
        }
        if (requestBundle2.gruAdded != null) {
            testMode = requestBundle2.gruAdded;
        } else {
            testMode = null;
        }
        if (requestBundle2.format != null) {
            flags = requestBundle2.format;
        } else {
            flags = null;
        }
        // ByteString.EMPTY discards any unknown fields, so a redacted value encodes only the
        // seventeen known tags.
        TrackingParameters redacted = new TrackingParameters(redactedDeviceInfo, redactedSdkInfo, redactedNetworkInfo, redactedAppInfo, redactedUserInfo, redactedScreenInfo, redactedLocationInfo, redactedConsentInfo, debugEnabled, redactedSessionInfo, redactedAdInfo, testMode, redactedMetadata, redactedExtraData, redactedTimingInfo, redactedErrorInfo, flags, ByteString.EMPTY);
        return redacted;
    }
}
