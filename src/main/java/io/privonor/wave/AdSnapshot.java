package io.privonor.wave;

import io.privonor.wave.ad.AdType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * Immutable snapshot of one loaded ad. The timestamp is fixed when the object is built.
 */
public abstract class AdSnapshot {
    public final String placementId;
    public final AdType adType;
    public final String adUnitId;
    public final String adSource;
    public final AuctionInfo format;
    public final NetworkInfo network;
    public final List<EventSource> trackingUrls;
    public final CreativeInfo creative;
    public final PlacementInfo placement;
    public final Map<String, ExtraValue> extras;
    public final boolean isVideo;
    public final String title;
    public final String description;
    public final String callToAction;
    public final boolean hasOmid;
    public final Integer duration;
    public final long timestamp;

    /**
     * Stamps the ad with TimeUtils.now(); use the other constructor to keep an existing timestamp,
     * for example when rebuilding a stored ad.
     */
    public AdSnapshot(String placementId, AdType adType, String adUnitId, String adSource, AuctionInfo format, NetworkInfo network, ArrayList trackingUrls, CreativeInfo creative, PlacementInfo placement, LinkedHashMap extras, boolean isVideo, String title, String description, String callToAction, boolean hasOmid, Integer duration) {
        this(placementId, adType, adUnitId, adSource, format, network, trackingUrls, creative, placement, extras, isVideo, title, description, callToAction, hasOmid, duration, TimeUtils.INSTANCE.now());
    }

    public AdSnapshot(String placementId, AdType adType, String adUnitId, String adSource, AuctionInfo format, NetworkInfo network, ArrayList trackingUrls, CreativeInfo creative, PlacementInfo placement, LinkedHashMap extras, boolean isVideo, String title, String description, String callToAction, boolean hasOmid, Integer duration, long timestamp) {
        super();
        this.placementId = placementId;
        this.adType = adType;
        this.adUnitId = adUnitId;
        this.adSource = adSource;
        this.format = format;
        this.network = network;
        this.trackingUrls = trackingUrls;
        this.creative = creative;
        this.placement = placement;
        this.extras = extras;
        this.isVideo = isVideo;
        this.title = title;
        this.description = description;
        this.callToAction = callToAction;
        this.hasOmid = hasOmid;
        this.duration = duration;
        this.timestamp = timestamp;
    }

    /**
     * Logging extras for this ad, ready to pass to WaveLogger's varargs. format and creative are
     * dereferenced, so a null in either throws here. Pair order sets the order of keys in the log
     * map.
     */
    public Pair[] asPairs() {
        return new Pair[] {
                TuplesKt.to(AuctionId.instance, format.auctionId),
                TuplesKt.to(BidderNameType.INSTANCE, adSource),
                TuplesKt.to(CampaignId.INSTANCE, creative.campaignId),
                TuplesKt.to(CreativeId.INSTANCE, creative.creativeId),
                TuplesKt.to(PlacementId.INSTANCE, adUnitId),
                TuplesKt.to(PlacementTypeSingleton.INSTANCE, adType.toPlacementType()),
                TuplesKt.to(AdIdState.INSTANCE, placementId)
        };
    }
}
