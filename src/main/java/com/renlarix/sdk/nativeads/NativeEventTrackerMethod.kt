package com.renlarix.sdk.nativeads

/**
 * Constant for the event tracker method field of native ad event trackers.
 */
object NativeEventTrackerMethod {
    /**
     * JavaScript event tracking method.
     */
    const val JAVASCRIPT = 2
}
