package io.privonor.wave

/** The auction a loaded ad was won in. */
class AuctionInfo(@JvmField val auctionId: String?)

/** The network that serves a loaded ad. */
class NetworkInfo

/** The creative of a loaded ad and the campaign it belongs to. */
class CreativeInfo(@JvmField val campaignId: String?, @JvmField val creativeId: String?)

/** The placement a loaded ad is shown in. */
class PlacementInfo
