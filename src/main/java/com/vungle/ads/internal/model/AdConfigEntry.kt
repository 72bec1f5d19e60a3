package com.vungle.ads.internal.model

/**
 * One embedded-browser config of an ad, selected by the click's index: the store-link patterns,
 * the inline-install URL and the custom schemes that may open apps.
 */
data class AdConfigEntry(
    val storeViewPattern: String? = null,
    val appStoreUrlPattern: String? = null,
    val iiUrl: String? = null,
    val schemeWhitelist: List<String>? = null,
)
