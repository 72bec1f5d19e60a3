/*
 * Checks three UrlUtils functions. redactUrl shortens a URL before it is reported,
 * urlValidationCode gives a code for a URL, and evaluateUrl uses a policy's patterns to allow,
 * block or reject a URL.
 */
package com.vungle.ads.internal.embeddedbrowser

import com.vungle.ads.internal.model.AdConfigEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class UrlUtilsTest {

    @Test
    fun redactsAllButSchemeAndHostAndCodesInvalidUrls() {
        // Only the scheme and host survive; user info, path and query are dropped. A URL without a
        // host keeps its scheme plus a placeholder, and one without a scheme keeps only the
        // placeholder.
        assertEquals("https://host.example.com", UrlUtils.redactUrl("https://user:pw@host.example.com/p?q=1"))
        assertEquals("mailto:<redacted>", UrlUtils.redactUrl("mailto:a@example.com"))
        assertEquals(":<redacted>", UrlUtils.redactUrl("/secret/path"))
        // The codes are 0 for a valid https URL, 1 for an empty string, 2 when the host is
        // missing, and 3 for the ftp scheme.
        assertEquals(0, UrlUtils.urlValidationCode("https://example.com/x"))
        assertEquals(1, UrlUtils.urlValidationCode(""))
        assertEquals(2, UrlUtils.urlValidationCode("https:///x"))
        assertEquals(3, UrlUtils.urlValidationCode("ftp://example.com/x"))
    }

    @Test
    fun storePatternAloneDecidesWhichUrlsAreAllowed() {
        val custom = buildPolicy(AdConfigEntry(storeViewPattern = "store\\.example\\.com"))!!
        // With a custom store pattern only matching URLs are allowed, so even play.google.com
        // links and about:blank are blocked, while an intent URL is invalid.
        assertSame(ConfiguredUrlOpenResult.Allowed, UrlUtils.evaluateUrl("https://store.example.com/app", custom))
        assertSame(ConfiguredUrlOpenResult.Blocked, UrlUtils.evaluateUrl("https://play.google.com/store/apps", custom))
        assertSame(ConfiguredUrlOpenResult.Blocked, UrlUtils.evaluateUrl("about:blank", custom))
        assertSame(ConfiguredUrlOpenResult.InvalidUrl, UrlUtils.evaluateUrl("intent://x", custom))
        val playOnly = buildPolicy(AdConfigEntry(iiUrl = "https://ii.example.com/i"))!!
        // Without a store pattern play.google.com links are allowed, yet a host that only begins
        // with play.google.com is blocked.
        assertSame(ConfiguredUrlOpenResult.Allowed, UrlUtils.evaluateUrl("https://play.google.com/store/apps", playOnly))
        assertSame(ConfiguredUrlOpenResult.Blocked, UrlUtils.evaluateUrl("https://play.google.com.example/x", playOnly))
    }
}
