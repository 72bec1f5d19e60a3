package com.renlarix.sdk.nativeads

/** Constants for the event field of native ad event trackers. */
object NativeEventTrackerType {
    /** OMID verification script (OpenRTB Native 1.2 event type 555). */
    const val OMID_JS = 555
}
