/*
 * Turns a placement's NetworkConfig into a loaded ad unit by one of two paths, chosen by
 * AdResponseMapper.isMraid(config). On the MRAID path it builds an AdContainer and posts an
 * AdContainerTask for it through MainThreadPoster. It then copies config fields into a TimedAdUnit
 * and hands that straight to AdUnitLoadedHandler. Otherwise it builds a VideoConfig from the
 * player settings and queues a VastParseTask. That task reports through VastParsedHandler on
 * success or VastErrorHandler on failure. The constructor sets the collaborators once, and the
 * handlers and tasks reach them through this.
 */
package io.privonor.wave;

import android.app.Application;
import android.content.Context;

import io.privonor.wave.ad.AdType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class AdRequestDispatcher {
    public final Context   context;
    public final LoadedAdRepository     bridge;
    public final VastParser   renderer;
    public final VideoPlayerSettings settings;
    public final OmSdkResourceProvider    webViewFactory;
    public final RewardManager    tracker;
    public final DeviceInfoProvider       sdkConfig;

    public AdRequestDispatcher(Application context, LoadedAdRepository bridge, VastParser renderer, VideoPlayerSettings settings, OmSdkResourceProvider webViewFactory, RewardManager tracker, DeviceInfoProvider sdkConfig) {
        this.context = context;
        this.bridge = bridge;
        this.renderer = renderer;
        this.settings = settings;
        this.webViewFactory = webViewFactory;
        this.tracker = tracker;
        this.sdkConfig = sdkConfig;
    }

    /**
     * Results reach callback through adUnitCallback on success; on the VAST path, failures go
     * through errorMapper.
     */
    public final void showAd(String placementId, NetworkConfig config, AdCallback callback) {
        AdUnitLoadedHandler adUnitCallback = new AdUnitLoadedHandler(this, callback);
        AdLoadErrorHandler errorMapper = new AdLoadErrorHandler(callback);
        if (AdResponseMapper.isMraid(config)) {
            Long durationMillis;
            // The duration falls back to 3000 ms when getDurationMillis returns null. The OM
            // resource holder gets webViewFactory only when the config has OMID, and null
            // otherwise.
            AdContainer adUnit = new AdContainer(
                    context,
                    placementId,
                    AdViewType.MRAID,
                    new HtmlRefreshHandler(
                            config.sdkInfo.adUnitId,
                            placementId,
                            AdUtils.hasOmid(config)
                            ? new OmSdkResourceHolder(webViewFactory)
                            : new OmSdkResourceHolder(null)
                    ),

                    sdkConfig.getScreenSize(),
                    (durationMillis = AdResponseMapper.getDurationMillis(config)) != null
                    ? durationMillis
                    : 3000L,
                    AdResponseMapper.getAnalyticsParams(config)
            );
            // The container task is posted first; the loaded callback below is then invoked
            // directly on the calling thread.
            MainThreadPoster.post(new AdContainerTask(this, placementId, adUnit));
            AdType adType = AdUtils.toAdType(config);
            String adId = config.deviceInfo.token;
            String sessionId = config.token;
            PlatformInfo platformInfo = AdResponseMapper.toPlatformInfo(config);
            EventSource adSource = AdResponseMapper.getSource(config);
            ArrayList<EventSource> trackingEvents = AdResponseMapper.getTrackingEvents(config);
            AdSettings adSettings = AdResponseMapper.toAdSettings(config);
            PrivacySettings tracking = new PrivacySettings(config.gdprApplies, config.ccpaOptOut);
            boolean isPrivonor = config.sdkInfo.settings.advancedBidding == AdNetwork.PRIVONOR;
            LinkedHashMap<Object, ExtraValue> extras = AdResponseMapper.getExtras(config);
            // Both a missing locationInfo and null tags end up as an empty list, so TimedAdUnit
            // never gets null experiments.
            List<String> experiments = config.sdkInfo.locationInfo != null ? config.sdkInfo.locationInfo.tags : null;
            if (experiments == null) {
                experiments = CollectionsKt.emptyList();
            }
            // Fallback chain: sessionId, then appId, then placementId; e.g. sessionId null and
            // appId "x" gives "x".
            String sdkSessionId = config.sdkInfo.sessionId != null
                    ? config.sdkInfo.sessionId
                    : config.sdkInfo.appId != null
                    ? config.sdkInfo.appId
                    : config.sdkInfo.placementId;
            String campaignId = AdResponseMapper.getCampaignId(config);
            String creativeId = AdResponseMapper.getCreativeId(config);
            InstallPromptData placement = AdResponseMapper.getPlacement(config);
            ScoredLabel scoredLabel = config.deviceInfo.metadata;
            // The score stays null when the device info has no metadata.
            Float score = scoredLabel != null ? scoredLabel.score : null;
            AdDisplayConfig config2 = AdResponseMapper.getConfig(config);
            boolean hasOmid = AdUtils.hasOmid(config);
            Integer priority = config.sdkInfo.priority;
            // The TimedAdUnit constructor is positional, so argument order must match its
            // parameters exactly.
            adUnitCallback.invoke(
                    new TimedAdUnit(
                            placementId, adType, adId, sessionId, platformInfo,
                            adSource, trackingEvents, adSettings, tracking,
                            isPrivonor,
                            extras, campaignId, creativeId, experiments, sdkSessionId, hasOmid, config2, placement, priority, score, adUnit
                    )
            );
        } else {
            // Each flag takes the override when it is non-null and otherwise the default. For
            // example, overrides.flagA null with defaults.flagA true gives true. The duration uses
            // the same 3000 ms fallback as the MRAID path when debug or its duration is absent.
            FlagsMessage overrides = settings.overrides;
            VideoConfig vc = new VideoConfig(
                    overrides.flagA != null ? overrides.flagA : settings.defaults.flagA,
                    overrides.flagB != null ? overrides.flagB : settings.defaults.flagB,
                    overrides.flagC != null ? overrides.flagC : settings.defaults.flagC,
                    PlayerType.VideoView,
                    config.debug != null && config.debug.durationMillis != null
                          ? config.debug.durationMillis
                          : 3000L
            );
            VastParser vastParser = renderer;
            String adUnitId = config.sdkInfo.adUnitId;
            // A single-entry map for HTML companions; the holder gets webViewFactory only when the
            // config has OMID.
            Map companionHandlers = MapsKt.mapOf(
                    new Pair<>(CompanionType.COMPANION_HTML, new OmSdkResourceHolder(AdUtils.hasOmid(config) ? webViewFactory : null))
            );
            // The success handler receives the video config and the shared loaded handler, so both
            // paths end in the same adUnitCallback.
            VastParsedHandler renderCb = new VastParsedHandler(vc, adUnitCallback, config, placementId, this);
            VastErrorHandler errCb = new VastErrorHandler(config, errorMapper);
            // Calling getClass on a null renderer throws NullPointerException here, before any
            // task is queued.
            vastParser.getClass();
            // Parsing is handed off rather than returned; the outcome arrives only through
            // renderCb or errCb.
            MainThreadPoster.execute(new VastParseTask(companionHandlers, placementId, vastParser, adUnitId, renderCb, errCb));
        }
    }
}
