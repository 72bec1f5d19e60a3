package io.privonor.wave

/**
 * The auction a loaded ad was won in, as the ad response's platform info gives it (see
 * [PlatformInfo]): the auction id, the ad type name ([platform]), the impression id and the bidder
 * source. The ad request's app part is built from it.
 */
class AuctionInfo @JvmOverloads constructor(
    @JvmField val auctionId: String?,
    @JvmField val platform: String? = null,
    @JvmField val impressionId: String? = null,
    @JvmField val bidderSource: String? = null,
)

/** Where a loaded ad comes from, as the ad response's source gives it (see [EventSource]): its type and id. */
class NetworkInfo @JvmOverloads constructor(@JvmField val type: String? = null, @JvmField val id: String? = null)

/**
 * The creative of a loaded ad and the campaign it belongs to, with the bid's bidder name and bid id
 * (the ad response's [AdSettings]); the ad request's Campaign part carries these four.
 */
class CreativeInfo @JvmOverloads constructor(
    @JvmField val campaignId: String?,
    @JvmField val creativeId: String?,
    @JvmField val bidderName: String? = null,
    @JvmField val bidAuctionId: String? = null,
)

/** The privacy flags the ad response carries for a loaded ad (GDPR applies, CCPA opt-out). */
class PlacementInfo @JvmOverloads constructor(@JvmField val gdprApplies: Boolean? = null, @JvmField val ccpaOptOut: Boolean? = null)
