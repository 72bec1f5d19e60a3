package com.renlarix.sdk.rtb

/** API frameworks of a creative, as named in OpenRTB. */
enum class ApiFramework {
    VPAID2
}
