/*
 * Turns an ad config entry into an embedded browser policy, or returns null when the entry sets
 * none of the four related fields. How the store view pattern turns out decides whether the app
 * store pattern is read at all, and the scheme whitelist is trimmed and lowercased.
 */
@file:JvmName("PolicyBuilder")

package com.vungle.ads.internal.embeddedbrowser

import com.vungle.ads.internal.model.AdConfigEntry
import com.vungle.ads.internal.util.VungleLogger
import java.util.Locale
import kotlin.text.Regex

internal fun buildPolicy(config: AdConfigEntry): EmbeddedBrowserPolicy? {
    val hasRelevantField = config.storeViewPattern != null
        || config.appStoreUrlPattern != null
        || config.iiUrl != null
        || config.schemeWhitelist != null
    if (!hasRelevantField) return null

    // An absent or empty pattern gives no regex and no reason; a pattern over 2048 chars, or one
    // that fails to compile, gives no regex and a reason string.
    val compiled = config.storeViewPattern.let { raw ->
        if (raw.isNullOrEmpty()) return@let CompiledPattern(null, null)
        if (raw.length > 2048) {
            VungleLogger.w("EmbeddedBrowserPolicy", "store pattern too long (${raw.length}), pattern dropped")
            return@let CompiledPattern(null, "over_length")
        }
        try {
            CompiledPattern(raw.toRegex(), null)
        } catch (e: Exception) {
            VungleLogger.w("EmbeddedBrowserPolicy", "invalid store pattern, pattern dropped")
            CompiledPattern(null, "invalid_regex")
        }
    }
    // Any store view pattern, even a rejected one, turns off the app store pattern. With neither
    // set, GOOGLE_PLAY_URL_REGEX applies, and an empty, too long or uncompilable app store value
    // just gives null.
    val appStorePattern: Regex? = if (compiled.regex != null || compiled.invalidReason != null) null else {
        val raw = config.appStoreUrlPattern
        if (raw == null) {
            StoreLinkPatterns.GOOGLE_PLAY_URL_REGEX
        } else if (raw.isEmpty() || raw.length > 2048) {
            null
        } else {
            runCatching { raw.toRegex() }.getOrNull()
        }
    }

    val iiUrl = config.iiUrl?.takeIf { it.isNotEmpty() }

    return EmbeddedBrowserPolicy(
        storeViewPattern = compiled.regex,
        iiUrl = iiUrl,
        storeViewPatternInvalid = compiled.invalidReason,
        schemeWhitelist = config.schemeWhitelist.orEmpty().map { it.trim().lowercase(Locale.ROOT) }.toSet(),
        appStoreUrlPattern = appStorePattern,
    )
}
