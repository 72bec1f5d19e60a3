package io.privonor.wave;

/**
 * A show of the ad cached under adId (its token) for adUnitId, started at timeMs.
 */
public final class AdShowStartEvent {
    public final String adId;
    public final String adUnitId;
    public final long timeMs;

    public AdShowStartEvent(String adId, String adUnitId, long timeMs) {
        this.adId = adId;
        this.adUnitId = adUnitId;
        this.timeMs = timeMs;
    }
}
