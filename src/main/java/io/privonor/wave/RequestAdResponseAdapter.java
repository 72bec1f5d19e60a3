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

public final class RequestAdResponseAdapter extends ProtoAdapter<NetworkConfig> {
    public RequestAdResponseAdapter(FieldEncoding fieldEncoding, KClass kClass, Syntax syntax) {
        super(fieldEncoding, kClass, "type.googleapis.com/ssp.service.v1.RequestAdResponse", syntax, null, "ssp/service/v1/service.proto");
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final int encodedSize(NetworkConfig networkConfig) {
        return networkConfig.unknownFields().size() + BidResponse.ADAPTER.encodedSizeWithTag(1, networkConfig.sdkInfo) + ProtoAdapter.STRING.encodedSizeWithTag(2, networkConfig.token) + SessionInfo.ADAPTER.encodedSizeWithTag(3, networkConfig.deviceInfo) + ProtoAdapter.BOOL.encodedSizeWithTag(4, networkConfig.gdprApplies) + ClickTrackingInfo.ADAPTER.encodedSizeWithTag(5, networkConfig.consent) + ExtraData.ADAPTER.encodedSizeWithTag(6, networkConfig.appInfo) + ProtoAdapter.INT64.encodedSizeWithTag(7, networkConfig.timestamp) + ProtoAdapter.BOOL.encodedSizeWithTag(8, networkConfig.ccpaOptOut) + StringPairMessage.ADAPTER.encodedSizeWithTag(9, networkConfig.mintegral) + ClientIdentifier.ADAPTER.encodedSizeWithTag(10, networkConfig.meta) + Vungle.ADAPTER.encodedSizeWithTag(11, networkConfig.vungle) + StringMessage.ADAPTER.encodedSizeWithTag(12, networkConfig.pangle) + PartitionedList.ADAPTER.encodedSizeWithTag(13, networkConfig.location) + ConfigResponse.ADAPTER.encodedSizeWithTag(14, networkConfig.extras) + DoubleValueMessage.ADAPTER.encodedSizeWithTag(15, networkConfig.privacy) + ServiceConfig.ADAPTER.encodedSizeWithTag(16, networkConfig.timing) + BooleanFlags.ADAPTER.encodedSizeWithTag(17, networkConfig.ad) + AuctionAdType.ADAPTER.encodedSizeWithTag(18, networkConfig.platform) + Debug.ADAPTER.encodedSizeWithTag(19, networkConfig.debug);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ProtoWriter protoWriter, NetworkConfig networkConfig) throws IOException {
        BidResponse.ADAPTER.encodeWithTag(protoWriter, 1, networkConfig.sdkInfo);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, networkConfig.token);
        SessionInfo.ADAPTER.encodeWithTag(protoWriter, 3, networkConfig.deviceInfo);
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        protoAdapter.encodeWithTag(protoWriter, 4, networkConfig.gdprApplies);
        ClickTrackingInfo.ADAPTER.encodeWithTag(protoWriter, 5, networkConfig.consent);
        ExtraData.ADAPTER.encodeWithTag(protoWriter, 6, networkConfig.appInfo);
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 7, networkConfig.timestamp);
        protoAdapter.encodeWithTag(protoWriter, 8, networkConfig.ccpaOptOut);
        PartitionedList.ADAPTER.encodeWithTag(protoWriter, 13, networkConfig.location);
        ConfigResponse.ADAPTER.encodeWithTag(protoWriter, 14, networkConfig.extras);
        DoubleValueMessage.ADAPTER.encodeWithTag(protoWriter, 15, networkConfig.privacy);
        ServiceConfig.ADAPTER.encodeWithTag(protoWriter, 16, networkConfig.timing);
        BooleanFlags.ADAPTER.encodeWithTag(protoWriter, 17, networkConfig.ad);
        AuctionAdType.ADAPTER.encodeWithTag(protoWriter, 18, networkConfig.platform);
        Debug.ADAPTER.encodeWithTag(protoWriter, 19, networkConfig.debug);
        StringPairMessage.ADAPTER.encodeWithTag(protoWriter, 9, networkConfig.mintegral);
        ClientIdentifier.ADAPTER.encodeWithTag(protoWriter, 10, networkConfig.meta);
        Vungle.ADAPTER.encodeWithTag(protoWriter, 11, networkConfig.vungle);
        StringMessage.ADAPTER.encodeWithTag(protoWriter, 12, networkConfig.pangle);
        protoWriter.writeBytes(networkConfig.unknownFields());
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final NetworkConfig decode(ProtoReader reader) throws IOException {
        long beginMessage = reader.beginMessage();
        BidResponse sdkInfo = null;
        String token = null;
        SessionInfo deviceInfo = null;
        Boolean gdprApplies = null;
        ClickTrackingInfo consent = null;
        ExtraData appInfo = null;
        Long timestamp = null;
        Boolean ccpaOptOut = null;
        StringPairMessage mintegral = null;
        ClientIdentifier meta = null;
        Vungle vungle = null;
        StringMessage pangle = null;
        PartitionedList location = null;
        ConfigResponse extras = null;
        DoubleValueMessage privacy = null;
        ServiceConfig timing = null;
        AuctionAdType platform = null;
        Debug debug = null;
        BooleanFlags ad = null;
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag != -1) {
                switch (nextTag) {
                    case 1:
                        sdkInfo = BidResponse.ADAPTER.decode(reader);
                        break;
                    case 2:
                        token = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        deviceInfo = SessionInfo.ADAPTER.decode(reader);
                        break;
                    case 4:
                        gdprApplies = ProtoAdapter.BOOL.decode(reader);
                        break;
                    case 5:
                        consent = ClickTrackingInfo.ADAPTER.decode(reader);
                        break;
                    case 6:
                        appInfo = ExtraData.ADAPTER.decode(reader);
                        break;
                    case 7:
                        timestamp = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 8:
                        ccpaOptOut = ProtoAdapter.BOOL.decode(reader);
                        break;
                    case 9:
                        mintegral = StringPairMessage.ADAPTER.decode(reader);
                        break;
                    case 10:
                        meta = ClientIdentifier.ADAPTER.decode(reader);
                        break;
                    case 11:
                        vungle = Vungle.ADAPTER.decode(reader);
                        break;
                    case 12:
                        pangle = StringMessage.ADAPTER.decode(reader);
                        break;
                    case 13:
                        location = PartitionedList.ADAPTER.decode(reader);
                        break;
                    case 14:
                        extras = ConfigResponse.ADAPTER.decode(reader);
                        break;
                    case 15:
                        privacy = DoubleValueMessage.ADAPTER.decode(reader);
                        break;
                    case 16:
                        timing = ServiceConfig.ADAPTER.decode(reader);
                        break;
                    case 17:
                        ad = BooleanFlags.ADAPTER.decode(reader);
                        break;
                    case 18:
                        try {
                            platform = AuctionAdType.ADAPTER.decode(reader);
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An unknown enum value is kept as an unknown varint field.
                            reader.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 19:
                        debug = Debug.ADAPTER.decode(reader);
                        break;
                    default:
                        reader.readUnknownField(nextTag);
                        break;
                }
            } else {
                ByteString unknownFields = reader.endMessageAndGetUnknownFields(beginMessage);
                if (sdkInfo == null) {
                    throw Internal.missingRequiredFields(sdkInfo, "bid_response");
                }
                if (token == null) {
                    throw Internal.missingRequiredFields(token, "request_id");
                }
                if (deviceInfo == null) {
                    throw Internal.missingRequiredFields(deviceInfo, "placement");
                }
                return new NetworkConfig(sdkInfo, token, deviceInfo, gdprApplies, consent, appInfo, timestamp, ccpaOptOut, mintegral, meta, vungle, pangle, location, extras, privacy, timing, ad, platform, debug, unknownFields);
            }
        }
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final NetworkConfig redact(NetworkConfig redact) {
        Debug redactedDebug;
        DoubleValueMessage redactedPrivacy;
        ExtraData redactedAppInfo;
        StringPairMessage redactedMintegral;
        ClickTrackingInfo redactedConsent;
        ClientIdentifier redactedMeta;
        StringMessage redactedPangle;
        ServiceConfig redactedTiming;
        NetworkConfig networkConfig = redact;
        ClickTrackingInfo consent = networkConfig.consent;
        Vungle redactedVungle = null;
        if (consent != null) {
            redactedConsent = ClickTrackingInfo.ADAPTER.redact(consent);
        } else {
            redactedConsent = null;
        }
        ExtraData appInfo = networkConfig.appInfo;
        if (appInfo != null) {
            redactedAppInfo = ExtraData.ADAPTER.redact(appInfo);
        } else {
            redactedAppInfo = null;
        }
        StringPairMessage mintegral = networkConfig.mintegral;
        if (mintegral != null) {
            redactedMintegral = StringPairMessage.ADAPTER.redact(mintegral);
        } else {
            redactedMintegral = null;
        }
        ClientIdentifier meta = networkConfig.meta;
        if (meta != null) {
            redactedMeta = ClientIdentifier.ADAPTER.redact(meta);
        } else {
            redactedMeta = null;
        }
        Vungle vungle = networkConfig.vungle;
        if (vungle != null) {
            redactedVungle = Vungle.ADAPTER.redact(vungle);
        }
        StringMessage pangle = networkConfig.pangle;
        if (pangle != null) {
            redactedPangle = StringMessage.ADAPTER.redact(pangle);
        } else {
            redactedPangle = null;
        }
        PartitionedList location = networkConfig.location;
        PartitionedList redactedLocation = location != null ? PartitionedList.ADAPTER.redact(location) : null;
        ConfigResponse extras = networkConfig.extras;
        ConfigResponse redactedExtras = extras != null ? ConfigResponse.ADAPTER.redact(extras) : null;
        DoubleValueMessage privacy = networkConfig.privacy;
        if (privacy != null) {
            redactedPrivacy = DoubleValueMessage.ADAPTER.redact(privacy);
        } else {
            redactedPrivacy = null;
        }
        ServiceConfig timing = networkConfig.timing;
        if (timing != null) {
            redactedTiming = ServiceConfig.ADAPTER.redact(timing);
        } else {
            redactedTiming = null;
        }
        BooleanFlags ad = networkConfig.ad;
        BooleanFlags redactedAd = ad != null ? BooleanFlags.ADAPTER.redact(ad) : null;
        Debug debug = networkConfig.debug;
        if (debug != null) {
            redactedDebug = Debug.ADAPTER.redact(debug);
        } else {
            redactedDebug = null;
        }
        return new NetworkConfig(BidResponse.ADAPTER.redact(networkConfig.sdkInfo), networkConfig.token, SessionInfo.ADAPTER.redact(networkConfig.deviceInfo), networkConfig.gdprApplies, redactedConsent, redactedAppInfo, networkConfig.timestamp, networkConfig.ccpaOptOut, redactedMintegral, redactedMeta, redactedVungle, redactedPangle, redactedLocation, redactedExtras, redactedPrivacy, redactedTiming, redactedAd, networkConfig.platform, redactedDebug, ByteString.EMPTY);
    }

    @Override // com.squareup.wire.ProtoAdapter
    public final void encode(ReverseProtoWriter reverseProtoWriter, NetworkConfig networkConfig) throws IOException {
        reverseProtoWriter.writeBytes(networkConfig.unknownFields());
        StringMessage.ADAPTER.encodeWithTag(reverseProtoWriter, 12, networkConfig.pangle);
        Vungle.ADAPTER.encodeWithTag(reverseProtoWriter, 11, networkConfig.vungle);
        ClientIdentifier.ADAPTER.encodeWithTag(reverseProtoWriter, 10, networkConfig.meta);
        StringPairMessage.ADAPTER.encodeWithTag(reverseProtoWriter, 9, networkConfig.mintegral);
        Debug.ADAPTER.encodeWithTag(reverseProtoWriter, 19, networkConfig.debug);
        AuctionAdType.ADAPTER.encodeWithTag(reverseProtoWriter, 18, networkConfig.platform);
        BooleanFlags.ADAPTER.encodeWithTag(reverseProtoWriter, 17, networkConfig.ad);
        ServiceConfig.ADAPTER.encodeWithTag(reverseProtoWriter, 16, networkConfig.timing);
        DoubleValueMessage.ADAPTER.encodeWithTag(reverseProtoWriter, 15, networkConfig.privacy);
        ConfigResponse.ADAPTER.encodeWithTag(reverseProtoWriter, 14, networkConfig.extras);
        PartitionedList.ADAPTER.encodeWithTag(reverseProtoWriter, 13, networkConfig.location);
        ProtoAdapter protoAdapter = ProtoAdapter.BOOL;
        protoAdapter.encodeWithTag(reverseProtoWriter, 8, networkConfig.ccpaOptOut);
        ProtoAdapter.INT64.encodeWithTag(reverseProtoWriter, 7, networkConfig.timestamp);
        ExtraData.ADAPTER.encodeWithTag(reverseProtoWriter, 6, networkConfig.appInfo);
        ClickTrackingInfo.ADAPTER.encodeWithTag(reverseProtoWriter, 5, networkConfig.consent);
        protoAdapter.encodeWithTag(reverseProtoWriter, 4, networkConfig.gdprApplies);
        SessionInfo.ADAPTER.encodeWithTag(reverseProtoWriter, 3, networkConfig.deviceInfo);
        ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 2, networkConfig.token);
        BidResponse.ADAPTER.encodeWithTag(reverseProtoWriter, 1, networkConfig.sdkInfo);
    }
}
