package com.renlarix.sdk

enum class AdRendererType {
    VAST,
    VPAID
}
