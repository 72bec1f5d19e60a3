/*
 * Builds TrackingParameters messages by combining the tracking info provider's app, session and
 * user data with the device info collector's snapshot and the wrapper pair from the local user
 * store. build covers a plain request, where every argument may be null. buildFromResponse instead
 * copies placement, bid, consent and location fields out of an ad response's network config and
 * marks the creative as MRAID or VAST.
 */
package io.privonor.wave;

import kotlin.Lazy;
import kotlin.LazyKt;

import okio.ByteString;

/**
 * Assembles TrackingParameters objects from device, tracking and user state.
 */
public final class RequestFactory {
    public final DeviceInfoCollector adCache;
    public final TrackingInfoProvider deviceInfo;
    /**
     * Created with LazyKt.lazy, so DefaultsInit runs at most once, on first access, and has a
     * reference back to this factory.
     */
    public final Lazy lazyDefaults;
    public final LocalUserStore userInfo;

    public RequestFactory(TrackingInfoProvider trackingInfoProvider, DeviceInfoCollector deviceInfoCollector, LocalUserStore userStore) {
        this.deviceInfo = trackingInfoProvider;
        this.adCache = deviceInfoCollector;
        this.userInfo = userStore;
        this.lazyDefaults = LazyKt.lazy(new DefaultsInit(this));
    }

    /**
     * Every argument may be null. The session block is built only when adOptions is non-null, and
     * in that case a null sessionId becomes an empty string.
     */
    public final TrackingParameters build(String placementId, String sourceName, String sessionId, AdOptions adOptions, String settingsId) {
        // Null placement and settings ids become empty strings so the message always carries
        // non-null strings.
        AppInfoMessage appInfoMessage = new AppInfoMessage(placementId == null ? "" : placementId, "", "", settingsId == null ? "" : settingsId, null, null, null, ByteString.EMPTY);
        TimestampedEvent timestampedEvent = (TimestampedEvent) this.deviceInfo.timestampFactory.getValue();
        // The sourceName goes into the second Metadata slot, and the other Metadata entries stay
        // null. The slots after SessionInfo are left null, apart from the wrapper pair read from
        // the user store.
        return new TrackingParameters(appInfoMessage, this.deviceInfo.buildAppInfo(), this.deviceInfo.buildSession(), this.deviceInfo.buildUserInfo(), this.adCache.collectDeviceInfo(), new Metadata(null, sourceName, null, null, ByteString.EMPTY), timestampedEvent, adOptions != null ? new SessionInfo(sessionId == null ? "" : sessionId, adOptions, null, null, ByteString.EMPTY) : null, null, null, null, null, new WrapperInfo(this.userInfo.getWrapper().getFirst(), this.userInfo.getWrapper().getSecond(), ByteString.EMPTY), null, null, null, null, ByteString.EMPTY);
    }

    public static TrackingParameters buildDefault(RequestFactory requestFactory) {
        // Passes all nulls. The result therefore has empty placement and settings ids and no
        // SessionInfo block.
        return requestFactory.build(null, null, null, null, null);
    }

    public static TrackingParameters buildFromResponse(RequestFactory requestFactory, AdWrapper adWrapper) {
        // The response config is dereferenced straight away, so a null response or config throws
        // NullPointerException.
        NetworkConfig networkConfig = adWrapper.response.config;
        AppInfoMessage appInfoMessage = new AppInfoMessage(networkConfig.sdkInfo.placementId, networkConfig.sdkInfo.name, networkConfig.sdkInfo.label, networkConfig.sdkInfo.settings.name, null, networkConfig.platform, null, ByteString.EMPTY);
        TrackingInfoProvider trackingInfoProvider = requestFactory.deviceInfo;
        // The bid's source, creative, bidder name and bid id are the Campaign part.
        AdSettings adSettings = AdResponseMapper.toAdSettings(networkConfig);
        TimestampedEvent timestampedEvent = (TimestampedEvent) trackingInfoProvider.timestampFactory.getValue();
        // The device snapshot is taken with collectDeviceInfo(false, null). The creative format is
        // MRAID when AdResponseMapper.isMraid accepts the config, and VAST otherwise.
        return new TrackingParameters(appInfoMessage, trackingInfoProvider.buildAppInfo(), trackingInfoProvider.buildSession(), trackingInfoProvider.buildUserInfo(), requestFactory.adCache.collectDeviceInfo(false, null), new Metadata(adSettings.sourceId, adSettings.creativeId, adSettings.bidderName, adSettings.bidAuctionId, ByteString.EMPTY), timestampedEvent, networkConfig.deviceInfo, networkConfig.gdprApplies, networkConfig.consent, networkConfig.appInfo, networkConfig.ccpaOptOut, new WrapperInfo(requestFactory.userInfo.getWrapper().getFirst(), requestFactory.userInfo.getWrapper().getSecond(), ByteString.EMPTY), null, networkConfig.location, new BooleanPairMessage(adWrapper.primaryFlag, adWrapper.secondaryFlag, ByteString.EMPTY), AdResponseMapper.isMraid(networkConfig) ? CreativeFormat.MRAID : CreativeFormat.VAST, ByteString.EMPTY);
    }
}
