package io.privonor.wave

/**
 * Hears every shown ad's events on the tracker's [AnalyticsTracker] and, when the consent gate
 * allows it ([TrackingEventTracker.allowsTracking]), sends those the event tracker service knows
 * to it through the tracker's [AdEventTracker].
 */
internal class TrackingEventListener(private val tracker: TrackingEventTracker) : (ShownAdEvent) -> Unit {
    override fun invoke(event: ShownAdEvent) {
        val format = when (event.type) {
            AdEventType.IMPRESSION -> AuctionFormat.IMPRESSION
            AdEventType.CLICK -> AuctionFormat.CLICK
            AdEventType.DESTROY -> AuctionFormat.CLOSE
            AdEventType.USER_REWARDED -> AuctionFormat.REWARD_DELIVERED
            AdEventType.CREATIVE_SHOW -> AuctionFormat.SHOW
            AdEventType.VIDEO_START -> AuctionFormat.START
            AdEventType.VIDEO_FIRST_QUARTILE -> AuctionFormat.FIRST_QUARTILE
            AdEventType.VIDEO_HALF -> AuctionFormat.MIDPOINT
            AdEventType.VIDEO_THIRD_QUARTILE -> AuctionFormat.THIRD_QUARTILE
            AdEventType.VIDEO_COMPLETE -> AuctionFormat.COMPLETE
            AdEventType.FOREGROUND -> AuctionFormat.FOREGROUND
            AdEventType.BACKGROUND -> AuctionFormat.BACKGROUND
            AdEventType.PAUSE -> AuctionFormat.PAUSE
            AdEventType.RESUME -> AuctionFormat.RESUME
            AdEventType.CREATIVE_SHOW_ERROR -> AuctionFormat.CREATIVE_SHOW_ERROR
            else -> return
        }
        if (!TrackingEventTracker.allowsTracking(tracker)) return
        tracker.consentSettings.trackAdEvent(
            adId = event.ad.placementId,
            auctionFormat = format,
            eventType = event.creative ?: AdEventType.MAIN,
            adState = event.state,
            timestampMillis = System.currentTimeMillis(),
            adData = event.ad,
        )
    }
}

/** Hands a shown VAST ad's ([config]) events to [tracker]: its impression and clicks fire the ad's tracking URLs. */
internal class VastEventListener(private val tracker: VastTracker, private val config: AdConfig) : (ShownAdEvent) -> Unit {
    override fun invoke(event: ShownAdEvent) {
        VastTracker.onImpression(tracker, event, config)
        VastTracker.onClick(tracker, event, config)
    }
}

internal object ShowTrackers {
    /**
     * Before [ad]'s show screen starts (AdShowController): the event tracker service hears its
     * events, and a VAST ad's impression and clicks fire its tracking pixels; its DESTROY drops them.
     */
    @JvmStatic
    fun add(events: AnalyticsTracker, ad: AdInfo) {
        val listeners = events.listenersByAdUnit.getOrPut(ad.placementId) { mutableSetOf() }
        listeners.add(TrackingEventListener(ServiceLocator.trackingEventTracker))
        if (ad is AdConfig) listeners.add(VastEventListener(ServiceLocator.vastTracker, ad))
    }
}
