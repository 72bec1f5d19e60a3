/*
 * Embedded browser settings: two optional URL regexes, an iiUrl string, a rejection reason and a
 * lowercased scheme whitelist.
 */
package com.vungle.ads.internal.embeddedbrowser

import kotlin.text.Regex

data class EmbeddedBrowserPolicy(
    val storeViewPattern: Regex?,
    val iiUrl: String?,
    val storeViewPatternInvalid: String?,
    val schemeWhitelist: Set<String>,
    val appStoreUrlPattern: Regex?,
)
