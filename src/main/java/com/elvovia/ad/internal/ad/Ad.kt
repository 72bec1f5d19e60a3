package com.elvovia.ad.internal.ad

import com.elvovia.ad.CreativeType

/**
 * One ad as the ad check returns it. The slot's format ref names the format config to use;
 * [resources] are the URLs cached before the ad is offered.
 */
class Ad(
    val id: String,
    val creativeType: CreativeType,
    val playerType: AdPlayerType,
    val formatRefs: List<FormatRef>,
    val formatConfigs: List<FormatConfig>,
    val resources: List<String>,
    val image: String?,
    val backgroundImage: String?,
    val stallTimeoutMs: Long?,
    /** The movie of a MOVIE ad (one of [resources] for a full-cache player). */
    val movie: String? = null,
    val durationMs: Int? = null,
    /** Opened on a click. */
    val clickUrl: String? = null,
    /** Where this ad's beacons go; the service's beacon path when null. */
    val beaconUrl: String? = null
)
