package io.adn.sdk.internal.data.repository

/** In-memory copy of the persisted session values. */
internal data class SdkSessionCache(
    var installDate: String?,
    var appOpenCount: Int,
    var sessionCount: Int,
    var lastAppOpenDate: String?,
)
