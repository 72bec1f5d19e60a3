package com.renlarix.sdk.internal

/** Why a won auction did not turn into a shown ad, as reported back to the exchange. */
enum class RtbLossReason {
    INTERNAL_ERROR,
    ASSET_LOAD_TIMEOUT,
    MEDIA_FILE_NOT_FOUND,
    UNSUPPORTED_MEDIA_FILE,
    CREATIVE_GENERAL
}
