package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.model.AdObject
import kotlin.time.TimeMark

/**
 * Holds per-load state.
 *
 * [adObject] is volatile because it may be written and read on different threads.
 */
internal class LoadContext(
    /** Time mark captured when the load started. */
    val startTime: TimeMark,
) {
    /**
     * The ad object retained for this load, if any.
     */
    @Volatile
    var adObject: AdObject? = null
}
