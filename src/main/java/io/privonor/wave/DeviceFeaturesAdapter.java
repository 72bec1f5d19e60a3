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

/**
 * Wire adapter for SdkConfigMessage; field tags 1 to 19 must match across size, both encoders,
 * decode and redact.
 */
public final class DeviceFeaturesAdapter extends ProtoAdapter<SdkConfigMessage> {
    public DeviceFeaturesAdapter(FieldEncoding fieldEncoding, KClass<SdkConfigMessage> type, Syntax syntax) {
        super(fieldEncoding, type, "type.googleapis.com/ssp.service.v1.DeviceFeatures", syntax, null, "ssp/service/v1/device_features.proto");
    }

    @Override
    public int encodedSize(SdkConfigMessage value) {
        // Unknown fields are counted so the size matches what encode writes, since both writers
        // append them.
        int size = value.unknownFields().size();
        size += DeveloperFeatures.ADAPTER.encodedSizeWithTag(1, value.developer_features);
        size += NetworkInfo2.ADAPTER.encodedSizeWithTag(2, value.network_info);
        size += SdkEventPayload.ADAPTER.encodedSizeWithTag(3, value.sdk_event);
        size += UserProfile.ADAPTER.encodedSizeWithTag(4, value.user_profile);
        size += ConsentFlags.ADAPTER.encodedSizeWithTag(5, value.consent_flags);
        size += DeviceStatsMessage.ADAPTER.encodedSizeWithTag(6, value.device_stats);
        size += DeviceFeaturesProcess.ADAPTER.encodedSizeWithTag(7, value.process);
        size += TimeRange.ADAPTER.encodedSizeWithTag(8, value.time_range);
        size += NetworkInfoMessage.ADAPTER.encodedSizeWithTag(9, value.network_info_message);
        size += ClientSettings.ADAPTER.encodedSizeWithTag(10, value.client_settings);
        size += TrackingRecord.ADAPTER.encodedSizeWithTag(11, value.tracking);
        size += AccessibilityInputState.ADAPTER.encodedSizeWithTag(12, value.accessibility);
        size += ConsentFlag.ADAPTER.encodedSizeWithTag(13, value.marketing_consent);
        size += ConsentFlagsMessage.ADAPTER.encodedSizeWithTag(14, value.consent);
        size += DeviceFeaturesNotification.ADAPTER.encodedSizeWithTag(15, value.notification);
        size += OutputPortConfig.ADAPTER.encodedSizeWithTag(16, value.port);
        size += Settings2.ADAPTER.encodedSizeWithTag(17, value.display);
        size += LocaleSettings.ADAPTER.encodedSizeWithTag(18, value.locale);
        size += Placement.ADAPTER.encodedSizeWithTag(19, value.placement);
        return size;
    }

    @Override
    public void encode(ProtoWriter writer, SdkConfigMessage value) throws IOException {
        // Fields are written in ascending tag order, with unknown fields appended last.
        DeveloperFeatures.ADAPTER.encodeWithTag(writer, 1, value.developer_features);
        NetworkInfo2.ADAPTER.encodeWithTag(writer, 2, value.network_info);
        SdkEventPayload.ADAPTER.encodeWithTag(writer, 3, value.sdk_event);
        UserProfile.ADAPTER.encodeWithTag(writer, 4, value.user_profile);
        ConsentFlags.ADAPTER.encodeWithTag(writer, 5, value.consent_flags);
        DeviceStatsMessage.ADAPTER.encodeWithTag(writer, 6, value.device_stats);
        DeviceFeaturesProcess.ADAPTER.encodeWithTag(writer, 7, value.process);
        TimeRange.ADAPTER.encodeWithTag(writer, 8, value.time_range);
        NetworkInfoMessage.ADAPTER.encodeWithTag(writer, 9, value.network_info_message);
        ClientSettings.ADAPTER.encodeWithTag(writer, 10, value.client_settings);
        TrackingRecord.ADAPTER.encodeWithTag(writer, 11, value.tracking);
        AccessibilityInputState.ADAPTER.encodeWithTag(writer, 12, value.accessibility);
        ConsentFlag.ADAPTER.encodeWithTag(writer, 13, value.marketing_consent);
        ConsentFlagsMessage.ADAPTER.encodeWithTag(writer, 14, value.consent);
        DeviceFeaturesNotification.ADAPTER.encodeWithTag(writer, 15, value.notification);
        OutputPortConfig.ADAPTER.encodeWithTag(writer, 16, value.port);
        Settings2.ADAPTER.encodeWithTag(writer, 17, value.display);
        LocaleSettings.ADAPTER.encodeWithTag(writer, 18, value.locale);
        Placement.ADAPTER.encodeWithTag(writer, 19, value.placement);
        writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, SdkConfigMessage value) throws IOException {
        // The reverse writer builds the message back to front, so unknown fields go first and tags
        // run from 19 down to 1; the resulting bytes equal the forward encoding.
        writer.writeBytes(value.unknownFields());
        Placement.ADAPTER.encodeWithTag(writer, 19, value.placement);
        LocaleSettings.ADAPTER.encodeWithTag(writer, 18, value.locale);
        Settings2.ADAPTER.encodeWithTag(writer, 17, value.display);
        OutputPortConfig.ADAPTER.encodeWithTag(writer, 16, value.port);
        DeviceFeaturesNotification.ADAPTER.encodeWithTag(writer, 15, value.notification);
        ConsentFlagsMessage.ADAPTER.encodeWithTag(writer, 14, value.consent);
        ConsentFlag.ADAPTER.encodeWithTag(writer, 13, value.marketing_consent);
        AccessibilityInputState.ADAPTER.encodeWithTag(writer, 12, value.accessibility);
        TrackingRecord.ADAPTER.encodeWithTag(writer, 11, value.tracking);
        ClientSettings.ADAPTER.encodeWithTag(writer, 10, value.client_settings);
        NetworkInfoMessage.ADAPTER.encodeWithTag(writer, 9, value.network_info_message);
        TimeRange.ADAPTER.encodeWithTag(writer, 8, value.time_range);
        DeviceFeaturesProcess.ADAPTER.encodeWithTag(writer, 7, value.process);
        DeviceStatsMessage.ADAPTER.encodeWithTag(writer, 6, value.device_stats);
        ConsentFlags.ADAPTER.encodeWithTag(writer, 5, value.consent_flags);
        UserProfile.ADAPTER.encodeWithTag(writer, 4, value.user_profile);
        SdkEventPayload.ADAPTER.encodeWithTag(writer, 3, value.sdk_event);
        NetworkInfo2.ADAPTER.encodeWithTag(writer, 2, value.network_info);
        DeveloperFeatures.ADAPTER.encodeWithTag(writer, 1, value.developer_features);
    }

    @Override
    public SdkConfigMessage decode(ProtoReader reader) throws IOException {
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
        // The token from beginMessage must be passed to endMessageAndGetUnknownFields to close
        // this nested message.
        long token = messageReader.beginMessage();

        while(true) {
            int tag = messageReader.nextTag();
            switch(tag) {
                // -1 marks the end of the message; every field not seen stays null.
                case -1:
                    return new SdkConfigMessage((DeveloperFeatures) developerFeatures, (NetworkInfo2) networkInfo, (SdkEventPayload) sdkEvent, (UserProfile) userProfile, (ConsentFlags) consentFlags, (DeviceStatsMessage) deviceStats, (DeviceFeaturesProcess) process, (TimeRange) timeRange, (NetworkInfoMessage) networkInfoMessage, (ClientSettings) clientSettings, (TrackingRecord) tracking, (AccessibilityInputState) accessibility, (ConsentFlag) marketingConsent, (ConsentFlagsMessage) consent, (DeviceFeaturesNotification) notification, (OutputPortConfig) port, (Settings2) display, (LocaleSettings) locale, (Placement) placement, messageReader.endMessageAndGetUnknownFields(token));
                case 1:
                    // If a tag repeats, the later value replaces the earlier one.
                    developerFeatures = DeveloperFeatures.ADAPTER.decode(messageReader);
                    break;
                case 2:
                    networkInfo = NetworkInfo2.ADAPTER.decode(messageReader);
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
                    display = Settings2.ADAPTER.decode(messageReader);
                    break;
                case 18:
                    locale = LocaleSettings.ADAPTER.decode(messageReader);
                    break;
                case 19:
                    placement = Placement.ADAPTER.decode(messageReader);
                    break;
                default:
                    // Unrecognized tags are kept as unknown fields and re-emitted on encode rather
                    // than dropped.
                    messageReader.readUnknownField(tag);
            }
        }
    }

    @Override
    public SdkConfigMessage redact(SdkConfigMessage value) {
        DeveloperFeatures developer_features2 = null;
        NetworkInfo2 network_info2 = null;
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
        Settings2 display2 = null;
        LocaleSettings locale2 = null;
        Placement placement2 = null;
        // Unknown fields are always discarded by redaction.
        ByteString unknownFields = ByteString.EMPTY;

        if (value.developer_features != null) {
            developer_features2 = DeveloperFeatures.ADAPTER.redact(value.developer_features);
        }
        if (value.network_info != null) {
            network_info2 = NetworkInfo2.ADAPTER.redact(value.network_info);
        }
        if (value.sdk_event != null) {
            sdk_event2 = SdkEventPayload.ADAPTER.redact(value.sdk_event);
        }
        if (value.user_profile != null) {
            user_profile2 = UserProfile.ADAPTER.redact(value.user_profile);
        }
        if (value.consent_flags != null) {
            consent_flags2 = ConsentFlags.ADAPTER.redact(value.consent_flags);
        }
        if (value.device_stats != null) {
            device_stats2 = DeviceStatsMessage.ADAPTER.redact(value.device_stats);
        }
        if (value.process != null) {
            process2 = DeviceFeaturesProcess.ADAPTER.redact(value.process);
        }
        if (value.time_range != null) {
            time_range2 = TimeRange.ADAPTER.redact(value.time_range);
        }
        if (value.network_info_message != null) {
            network_info_message2 = NetworkInfoMessage.ADAPTER.redact(value.network_info_message);
        }
        if (value.client_settings != null) {
            client_settings2 = ClientSettings.ADAPTER.redact(value.client_settings);
        }
        if (value.tracking != null) {
            tracking2 = TrackingRecord.ADAPTER.redact(value.tracking);
        }
        if (value.accessibility != null) {
            accessibility2 = AccessibilityInputState.ADAPTER.redact(value.accessibility);
        }
        if (value.marketing_consent != null) {
            marketing_consent2 = ConsentFlag.ADAPTER.redact(value.marketing_consent);
        }
        if (value.consent != null) {
            consent2 = ConsentFlagsMessage.ADAPTER.redact(value.consent);
        }
        if (value.notification != null) {
            notification2 = DeviceFeaturesNotification.ADAPTER.redact(value.notification);
        }
        if (value.port != null) {
            port2 = OutputPortConfig.ADAPTER.redact(value.port);
        }
        if (value.display != null) {
            display2 = Settings2.ADAPTER.redact(value.display);
        }
        if (value.locale != null) {
            locale2 = LocaleSettings.ADAPTER.redact(value.locale);
        }
        if (value.placement != null) {
            placement2 = Placement.ADAPTER.redact(value.placement);
        }

        return new SdkConfigMessage(developer_features2, network_info2, sdk_event2, user_profile2, consent_flags2, device_stats2, process2, time_range2, network_info_message2, client_settings2, tracking2, accessibility2, marketing_consent2, consent2, notification2, port2, display2, locale2, placement2, unknownFields);
    }
}
