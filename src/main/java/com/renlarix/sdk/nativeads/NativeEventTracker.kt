package com.renlarix.sdk.nativeads

/** An event tracker of a native ad's markup (OpenRTB Native 1.2 "eventtrackers"). */
data class NativeEventTracker(
    val event: Int,
    val method: Int,
    val url: String,
    val vendorKey: String? = null,
    val verificationParameters: String? = null,
)
