/*
 * Serializes, parses and redacts SdkConfigMessage in protobuf wire format with the Wire library,
 * under the ssp.service.v1.DeviceFeatures type URL and its .proto source path. The message has
 * nineteen optional message fields with tags 1 to 19, and each method handles them by delegating
 * to the ADAPTER of each field's own type, so the nested encoding rules live with those types.
 * encodedSize and the forward encode must stay consistent, and the reverse encode must write the
 * same fields in exactly mirrored order. decode keeps unrecognised tags as unknown fields so they
 * survive a decode and re-encode, while redact discards them.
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

public final class DeviceFeaturesAdapter extends ProtoAdapter<SdkConfigMessage> {
    /**
     * The field encoding and syntax come from the caller; the null argument fills the identity
     * slot, and the type URL and proto path name the schema this adapter handles.
     */
    public DeviceFeaturesAdapter(FieldEncoding fieldEncoding, KClass<SdkConfigMessage> type, Syntax syntax) {
        super(fieldEncoding, type, "type.googleapis.com/ssp.service.v1.DeviceFeatures", syntax, null, "ssp/service/v1/device_features.proto");
    }

    /**
     * Computes the exact byte count encode would produce for value, without writing anything.
     */
    @Override
    public int encodedSize(SdkConfigMessage value) {
        // Starts from the size of the preserved unknown bytes, since encode appends them verbatim
        // after the known fields.
        int size = value.unknownFields().size();
        // encodedSizeWithTag counts the tag and length prefix along with the nested message and
        // gives 0 for a null field, so unset fields cost nothing; each tag here must match the tag
        // used in both encode methods.
        size += DeveloperFeatures.ADAPTER.encodedSizeWithTag(1, value.developerFeatures);
        size += DeviceFeaturesNetwork.ADAPTER.encodedSizeWithTag(2, value.networkInfo);
        size += SdkEventPayload.ADAPTER.encodedSizeWithTag(3, value.sdkEvent);
        size += UserProfile.ADAPTER.encodedSizeWithTag(4, value.userProfile);
        size += ConsentFlags.ADAPTER.encodedSizeWithTag(5, value.consentFlags);
        size += DeviceStatsMessage.ADAPTER.encodedSizeWithTag(6, value.deviceStats);
        size += DeviceFeaturesProcess.ADAPTER.encodedSizeWithTag(7, value.deviceFeaturesProcess);
        size += TimeRange.ADAPTER.encodedSizeWithTag(8, value.timeRange);
        size += NetworkInfoMessage.ADAPTER.encodedSizeWithTag(9, value.networkInfoMessage);
        size += ClientSettings.ADAPTER.encodedSizeWithTag(10, value.clientSettings);
        size += TrackingRecord.ADAPTER.encodedSizeWithTag(11, value.trackingRecord);
        size += AccessibilityInputState.ADAPTER.encodedSizeWithTag(12, value.accessibilityInput);
        size += ConsentFlag.ADAPTER.encodedSizeWithTag(13, value.consentFlag);
        size += ConsentFlagsMessage.ADAPTER.encodedSizeWithTag(14, value.consentFlagsMessage);
        size += DeviceFeaturesNotification.ADAPTER.encodedSizeWithTag(15, value.deviceFeaturesNotification);
        size += OutputPortConfig.ADAPTER.encodedSizeWithTag(16, value.outputPortConfig);
        size += DeviceFeaturesDisplay.ADAPTER.encodedSizeWithTag(17, value.settings);
        size += LocaleSettings.ADAPTER.encodedSizeWithTag(18, value.localeSettings);
        size += Placement.ADAPTER.encodedSizeWithTag(19, value.placement);
        // The total must equal the bytes encode writes for the same value, because a parent
        // message writes this number as the length prefix before the nested bytes.
        return size;
    }

    @Override
    public void encode(ProtoWriter writer, SdkConfigMessage value) throws IOException {
        // Fields are written in ascending tag order; encodeWithTag writes nothing for a null
        // value, so an unset field leaves no bytes at all.
        DeveloperFeatures.ADAPTER.encodeWithTag(writer, 1, value.developerFeatures);
        DeviceFeaturesNetwork.ADAPTER.encodeWithTag(writer, 2, value.networkInfo);
        SdkEventPayload.ADAPTER.encodeWithTag(writer, 3, value.sdkEvent);
        UserProfile.ADAPTER.encodeWithTag(writer, 4, value.userProfile);
        ConsentFlags.ADAPTER.encodeWithTag(writer, 5, value.consentFlags);
        DeviceStatsMessage.ADAPTER.encodeWithTag(writer, 6, value.deviceStats);
        DeviceFeaturesProcess.ADAPTER.encodeWithTag(writer, 7, value.deviceFeaturesProcess);
        TimeRange.ADAPTER.encodeWithTag(writer, 8, value.timeRange);
        NetworkInfoMessage.ADAPTER.encodeWithTag(writer, 9, value.networkInfoMessage);
        ClientSettings.ADAPTER.encodeWithTag(writer, 10, value.clientSettings);
        TrackingRecord.ADAPTER.encodeWithTag(writer, 11, value.trackingRecord);
        AccessibilityInputState.ADAPTER.encodeWithTag(writer, 12, value.accessibilityInput);
        ConsentFlag.ADAPTER.encodeWithTag(writer, 13, value.consentFlag);
        ConsentFlagsMessage.ADAPTER.encodeWithTag(writer, 14, value.consentFlagsMessage);
        DeviceFeaturesNotification.ADAPTER.encodeWithTag(writer, 15, value.deviceFeaturesNotification);
        OutputPortConfig.ADAPTER.encodeWithTag(writer, 16, value.outputPortConfig);
        DeviceFeaturesDisplay.ADAPTER.encodeWithTag(writer, 17, value.settings);
        LocaleSettings.ADAPTER.encodeWithTag(writer, 18, value.localeSettings);
        Placement.ADAPTER.encodeWithTag(writer, 19, value.placement);
        // Unknown fields kept from an earlier decode are written last, after every known tag.
        writer.writeBytes(value.unknownFields());
    }

    /**
     * ReverseProtoWriter fills its buffer from the end toward the start, so writing the unknown
     * fields first and then tags 19 down to 1 yields the same byte order as the forward encode:
     * tag 1 first and unknown fields last.
     */
    @Override
    public void encode(ReverseProtoWriter writer, SdkConfigMessage value) throws IOException {
        writer.writeBytes(value.unknownFields());
        Placement.ADAPTER.encodeWithTag(writer, 19, value.placement);
        LocaleSettings.ADAPTER.encodeWithTag(writer, 18, value.localeSettings);
        DeviceFeaturesDisplay.ADAPTER.encodeWithTag(writer, 17, value.settings);
        OutputPortConfig.ADAPTER.encodeWithTag(writer, 16, value.outputPortConfig);
        DeviceFeaturesNotification.ADAPTER.encodeWithTag(writer, 15, value.deviceFeaturesNotification);
        ConsentFlagsMessage.ADAPTER.encodeWithTag(writer, 14, value.consentFlagsMessage);
        ConsentFlag.ADAPTER.encodeWithTag(writer, 13, value.consentFlag);
        AccessibilityInputState.ADAPTER.encodeWithTag(writer, 12, value.accessibilityInput);
        TrackingRecord.ADAPTER.encodeWithTag(writer, 11, value.trackingRecord);
        ClientSettings.ADAPTER.encodeWithTag(writer, 10, value.clientSettings);
        NetworkInfoMessage.ADAPTER.encodeWithTag(writer, 9, value.networkInfoMessage);
        TimeRange.ADAPTER.encodeWithTag(writer, 8, value.timeRange);
        DeviceFeaturesProcess.ADAPTER.encodeWithTag(writer, 7, value.deviceFeaturesProcess);
        DeviceStatsMessage.ADAPTER.encodeWithTag(writer, 6, value.deviceStats);
        ConsentFlags.ADAPTER.encodeWithTag(writer, 5, value.consentFlags);
        UserProfile.ADAPTER.encodeWithTag(writer, 4, value.userProfile);
        SdkEventPayload.ADAPTER.encodeWithTag(writer, 3, value.sdkEvent);
        DeviceFeaturesNetwork.ADAPTER.encodeWithTag(writer, 2, value.networkInfo);
        // Tag 1 is written last here so that it lands first in the output, which means a new field
        // has to be inserted at the mirrored position in this method.
        DeveloperFeatures.ADAPTER.encodeWithTag(writer, 1, value.developerFeatures);
    }

    /**
     * Reads one SdkConfigMessage from the reader's current position, handling one field per pass
     * of the loop until the message ends.
     */
    @Override
    public SdkConfigMessage decode(ProtoReader reader) throws IOException {
        // Each slot stays null until its tag is read, so any field absent from the input comes
        // back as null; the slots are typed Object and cast when the message is built.
        Object developerFeatures = null;
        Object networkInfo = null;
        Object sdkEvent = null;
        Object userProfile = null;
        Object consentFlags = null;
        Object deviceStats = null;
        Object process = null;
        Object timeRange = null;
        Object networkInfoMessage = null;
        Object clientSettings = null;
        Object tracking = null;
        Object accessibility = null;
        Object marketingConsent = null;
        Object consent = null;
        Object notification = null;
        Object port = null;
        Object display = null;
        Object locale = null;
        Object placement = null;
        ProtoReader messageReader = reader;
        // beginMessage returns a token marking this nesting level, and that same token must be
        // handed back to endMessageAndGetUnknownFields when the message ends.
        long token = messageReader.beginMessage();

        while(true) {
            // nextTag returns -1 once the bytes of this message are used up, which is the only
            // normal exit from the loop; an I/O or format error ends it by throwing.
            int tag = messageReader.nextTag();
            switch(tag) {
                case -1:
                    // Builds the message from whichever slots were filled, together with the
                    // unknown-field bytes gathered since beginMessage.
                    return new SdkConfigMessage((DeveloperFeatures) developerFeatures, (DeviceFeaturesNetwork) networkInfo, (SdkEventPayload) sdkEvent, (UserProfile) userProfile, (ConsentFlags) consentFlags, (DeviceStatsMessage) deviceStats, (DeviceFeaturesProcess) process, (TimeRange) timeRange, (NetworkInfoMessage) networkInfoMessage, (ClientSettings) clientSettings, (TrackingRecord) tracking, (AccessibilityInputState) accessibility, (ConsentFlag) marketingConsent, (ConsentFlagsMessage) consent, (DeviceFeaturesNotification) notification, (OutputPortConfig) port, (DeviceFeaturesDisplay) display, (LocaleSettings) locale, (Placement) placement, messageReader.endMessageAndGetUnknownFields(token));
                case 1:
                    // A tag that appears more than once is decoded each time, and the last value
                    // replaces the earlier one, since each case simply reassigns its slot.
                    developerFeatures = DeveloperFeatures.ADAPTER.decode(messageReader);
                    break;
                case 2:
                    networkInfo = DeviceFeaturesNetwork.ADAPTER.decode(messageReader);
                    break;
                case 3:
                    sdkEvent = SdkEventPayload.ADAPTER.decode(messageReader);
                    break;
                case 4:
                    userProfile = UserProfile.ADAPTER.decode(messageReader);
                    break;
                case 5:
                    consentFlags = ConsentFlags.ADAPTER.decode(messageReader);
                    break;
                case 6:
                    deviceStats = DeviceStatsMessage.ADAPTER.decode(messageReader);
                    break;
                case 7:
                    process = DeviceFeaturesProcess.ADAPTER.decode(messageReader);
                    break;
                case 8:
                    timeRange = TimeRange.ADAPTER.decode(messageReader);
                    break;
                case 9:
                    networkInfoMessage = NetworkInfoMessage.ADAPTER.decode(messageReader);
                    break;
                case 10:
                    clientSettings = ClientSettings.ADAPTER.decode(messageReader);
                    break;
                case 11:
                    tracking = TrackingRecord.ADAPTER.decode(messageReader);
                    break;
                case 12:
                    accessibility = AccessibilityInputState.ADAPTER.decode(messageReader);
                    break;
                case 13:
                    marketingConsent = ConsentFlag.ADAPTER.decode(messageReader);
                    break;
                case 14:
                    consent = ConsentFlagsMessage.ADAPTER.decode(messageReader);
                    break;
                case 15:
                    notification = DeviceFeaturesNotification.ADAPTER.decode(messageReader);
                    break;
                case 16:
                    port = OutputPortConfig.ADAPTER.decode(messageReader);
                    break;
                case 17:
                    display = DeviceFeaturesDisplay.ADAPTER.decode(messageReader);
                    break;
                case 18:
                    locale = LocaleSettings.ADAPTER.decode(messageReader);
                    break;
                case 19:
                    placement = Placement.ADAPTER.decode(messageReader);
                    break;
                default:
                    // Any tag outside 1 to 19 is read and buffered by the reader rather than
                    // dropped, so it reappears in the unknownFields of the result.
                    messageReader.readUnknownField(tag);
            }
        }
    }

    /**
     * Returns a new message in which each present field is replaced by its own adapter's redacted
     * copy and absent fields stay null; what gets removed inside each field is decided by that
     * field's adapter.
     */
    @Override
    public SdkConfigMessage redact(SdkConfigMessage value) {
        DeveloperFeatures developer_features2 = null;
        DeviceFeaturesNetwork network_info2 = null;
        SdkEventPayload sdk_event2 = null;
        UserProfile user_profile2 = null;
        ConsentFlags consent_flags2 = null;
        DeviceStatsMessage device_stats2 = null;
        DeviceFeaturesProcess process2 = null;
        TimeRange time_range2 = null;
        NetworkInfoMessage network_info_message2 = null;
        ClientSettings client_settings2 = null;
        TrackingRecord tracking2 = null;
        AccessibilityInputState accessibility2 = null;
        ConsentFlag marketing_consent2 = null;
        ConsentFlagsMessage consent2 = null;
        DeviceFeaturesNotification notification2 = null;
        OutputPortConfig port2 = null;
        DeviceFeaturesDisplay display2 = null;
        LocaleSettings locale2 = null;
        Placement placement2 = null;
        // Unknown fields are cleared rather than copied, so a redacted message carries no
        // uninterpreted bytes from the input.
        ByteString unknownFields = ByteString.EMPTY;

        // Each null check skips an absent field, so a nested adapter is only ever handed a present
        // value.
        if (value.developerFeatures != null) {
            developer_features2 = DeveloperFeatures.ADAPTER.redact(value.developerFeatures);
        }
        if (value.networkInfo != null) {
            network_info2 = DeviceFeaturesNetwork.ADAPTER.redact(value.networkInfo);
        }
        if (value.sdkEvent != null) {
            sdk_event2 = SdkEventPayload.ADAPTER.redact(value.sdkEvent);
        }
        if (value.userProfile != null) {
            user_profile2 = UserProfile.ADAPTER.redact(value.userProfile);
        }
        if (value.consentFlags != null) {
            consent_flags2 = ConsentFlags.ADAPTER.redact(value.consentFlags);
        }
        if (value.deviceStats != null) {
            device_stats2 = DeviceStatsMessage.ADAPTER.redact(value.deviceStats);
        }
        if (value.deviceFeaturesProcess != null) {
            process2 = DeviceFeaturesProcess.ADAPTER.redact(value.deviceFeaturesProcess);
        }
        if (value.timeRange != null) {
            time_range2 = TimeRange.ADAPTER.redact(value.timeRange);
        }
        if (value.networkInfoMessage != null) {
            network_info_message2 = NetworkInfoMessage.ADAPTER.redact(value.networkInfoMessage);
        }
        if (value.clientSettings != null) {
            client_settings2 = ClientSettings.ADAPTER.redact(value.clientSettings);
        }
        if (value.trackingRecord != null) {
            tracking2 = TrackingRecord.ADAPTER.redact(value.trackingRecord);
        }
        if (value.accessibilityInput != null) {
            accessibility2 = AccessibilityInputState.ADAPTER.redact(value.accessibilityInput);
        }
        if (value.consentFlag != null) {
            marketing_consent2 = ConsentFlag.ADAPTER.redact(value.consentFlag);
        }
        if (value.consentFlagsMessage != null) {
            consent2 = ConsentFlagsMessage.ADAPTER.redact(value.consentFlagsMessage);
        }
        if (value.deviceFeaturesNotification != null) {
            notification2 = DeviceFeaturesNotification.ADAPTER.redact(value.deviceFeaturesNotification);
        }
        if (value.outputPortConfig != null) {
            port2 = OutputPortConfig.ADAPTER.redact(value.outputPortConfig);
        }
        if (value.settings != null) {
            display2 = DeviceFeaturesDisplay.ADAPTER.redact(value.settings);
        }
        if (value.localeSettings != null) {
            locale2 = LocaleSettings.ADAPTER.redact(value.localeSettings);
        }
        if (value.placement != null) {
            placement2 = Placement.ADAPTER.redact(value.placement);
        }

        // The arguments are positional and follow the same order as the constructor call in
        // decode, ending with the emptied unknown fields.
        return new SdkConfigMessage(developer_features2, network_info2, sdk_event2, user_profile2, consent_flags2, device_stats2, process2, time_range2, network_info_message2, client_settings2, tracking2, accessibility2, marketing_consent2, consent2, notification2, port2, display2, locale2, placement2, unknownFields);
    }
}
