package com.renlarix.sdk.ad

object AdSkipOffsetResolver {
    /**
     * The skip offset in seconds, or -1 when the ad cannot be skipped. [forceSkipSec] (>= 0)
     * makes every ad skippable no later than that; [blockSkipSec] (>= 0) keeps skipping off until
     * then. Negative config values mean "not set".
     */
    fun resolveAdSkipOffset(vastSec: Float?, forceSkipSec: Float, blockSkipSec: Float): Float {
        var offset = vastSec
        if (forceSkipSec >= 0) offset = if (offset == null) forceSkipSec else minOf(offset, forceSkipSec)
        if (blockSkipSec >= 0 && offset != null) offset = maxOf(offset, blockSkipSec)
        return offset ?: -1f
    }
}
