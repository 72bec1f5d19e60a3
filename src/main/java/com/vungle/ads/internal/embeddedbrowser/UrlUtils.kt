/*
 * Helpers that redact, validate, normalize and compare URL strings, and decide whether a URL may
 * be opened under an EmbeddedBrowserPolicy. evaluateUrl first screens the URL with isAboutBlank
 * and isHttpUrl, which rests on urlValidationCode, and then applies the policy patterns.
 * equalsNormalized compares the canonical forms built by normalizeUrl. The object holds no state.
 */
package com.vungle.ads.internal.embeddedbrowser

import java.net.URI
import java.util.Locale

internal object UrlUtils {

    internal fun redactUrl(url: String?): String {
        if (url == null) return "null"
        if (url == "about:blank") return url
        if (!url.contains("://")) {
            return "${url.substringBefore(':', "")}:<redacted>"
        }
        val afterScheme = url.substringAfter("://")
        val host = afterScheme.substringBefore('/')
            .substringBefore('?')
            .substringBefore('#')
            .substringAfterLast('@')
        return "${url.substringBefore("://")}://$host"
    }

    /**
     * @return 0 if valid, 1 if null or empty, 2 if malformed or without a host, 3 for a scheme other than http(s)
     */
    internal fun urlValidationCode(url: String?): Int {
        if (url.isNullOrEmpty()) return 1
        val uri = runCatching { URI(url) }.getOrNull() ?: return 2
        val scheme = uri.scheme?.lowercase(Locale.ROOT)
        // A URI without a scheme has a null scheme and returns 3 here, before the host is checked.
        if (scheme != "http" && scheme != "https") return 3
        val host = uri.host
        if (host.isNullOrEmpty()) return 2
        return 0
    }

    internal fun isAboutBlank(url: String): Boolean {
        // regionMatches fails on strings shorter than 11 characters, so url[11] is read only when
        // the length is greater than 11. "about:blankx" is rejected.
        return url.regionMatches(0, "about:blank", 0, 11, ignoreCase = true) && (url.length == 11 || url[11] == '#' || url[11] == '?')
    }

    internal fun isHttpUrl(url: String?): Boolean = urlValidationCode(url) == 0

    internal fun normalizeUrl(input: String): String? {
        return try {
            val u = URI(input).normalize()
            val scheme = u.scheme?.lowercase(Locale.ROOT)
            val host = u.host?.lowercase(Locale.ROOT)
            val defaultPort = (scheme == "https" && u.port == 443) ||
                (scheme == "http" && u.port == 80)
            val port = if (u.port != -1 && !defaultPort) ":${u.port}" else ""
            val path = (u.path ?: "").trimEnd('/')
            val query = u.query?.let { "?$it" }.orEmpty()
            "$scheme://$host$port$path$query"
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Compares two URLs after normalizing scheme, host, port, path and query.
     */
    internal fun equalsNormalized(a: String?, b: String?): Boolean {
        if (a == null || b == null) return false
        // Identical strings match even when they cannot be parsed.
        if (a == b) return true
        val ra = normalizeUrl(a) ?: return false
        val rb = normalizeUrl(b) ?: return false
        return ra == rb
    }

    internal fun evaluateUrl(url: String, policy: EmbeddedBrowserPolicy): ConfiguredUrlOpenResult {
        if (isAboutBlank(url)) return ConfiguredUrlOpenResult.Blocked
        if (!isHttpUrl(url)) return ConfiguredUrlOpenResult.InvalidUrl
        // A set storeViewPattern alone decides the result. appStoreUrlPattern is consulted only
        // when storeViewPattern is null.
        val sp = policy.storeViewPattern
        if (sp != null && sp.containsMatchIn(url)) return ConfiguredUrlOpenResult.Allowed
        if (policy.storeViewPattern != null) return ConfiguredUrlOpenResult.Blocked
        val ap = policy.appStoreUrlPattern
        if (ap != null && ap.containsMatchIn(url)) return ConfiguredUrlOpenResult.Allowed
        return ConfiguredUrlOpenResult.Blocked
    }
}
