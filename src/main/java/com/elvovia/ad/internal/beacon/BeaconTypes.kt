/*
 * Data carried by measurement and error beacons: the load context, the ad and the playback
 * position. Optionally it includes viewability data, which gives the ad and target rectangles, the
 * views obstructing each, the friendly views and a reason.
 */
package com.elvovia.ad.internal.beacon

import com.elvovia.ad.internal.DetailedError
import com.elvovia.ad.internal.ad.Ad
import com.elvovia.ad.internal.context.LoadContext

/**
 * Has the same two player values as AdPlayerType, plus NOT_MOVIE.
 */
enum class MoviePlayerType {
    NOT_MOVIE,
    FULL_CACHE_PLAYER,
    STREAMING_PLAYER
}

/** A measurement beacon for a shown ad. */
class BeaconParam(
    val loadContext: LoadContext,
    val ad: Ad,
    val eventName: String,
    val positionMs: Long,
    val viewabilityData: ViewabilityData?
)

/** An error beacon; [ad] is null when the load failed before any ad existed. */
class BeaconEvent(
    val ad: Ad?,
    val loadContext: LoadContext,
    val error: DetailedError,
    val moviePlayerType: MoviePlayerType?,
    val positionMs: Long,
    val viewabilityData: ViewabilityData?,
    val message: String?
)

/**
 * A rectangle given by its left and top corner and its size, not by its right and bottom edges.
 */
class BeaconRect(val left: Int, val top: Int, val width: Int, val height: Int)

/**
 * Pairs a view's class name with the rectangle it covers.
 */
class ObstructingView(val className: String, val rect: BeaconRect)

enum class ObstructionReason {
    NONE,
    NOT_VISIBLE
}

class ViewabilityData(
    val adRect: BeaconRect,
    val targetRect: BeaconRect,
    val adObstructions: List<ObstructingView>,
    val targetObstructions: List<ObstructingView>,
    val adFriendlyViews: List<ObstructingView>,
    val targetFriendlyViews: List<ObstructingView>,
    val reason: ObstructionReason
)
