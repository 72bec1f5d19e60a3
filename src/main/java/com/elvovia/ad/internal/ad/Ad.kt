package com.elvovia.ad.internal.ad

import com.elvovia.ad.CreativeType

/**
 * One ad as the ad check returns it. The slot's format ref names the format config to use;
 * [resources] are the URLs cached before the ad is shown.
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
    val stallTimeoutMs: Long?
)

/** The load path names the same ad class under this name. */
typealias Ad2 = Ad
