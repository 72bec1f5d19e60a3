/*
 * Checks how ClickBehaviorResolver maps an index string and a list of config entries to a click
 * behavior, and how buildPolicy turns one entry into a policy. A valid index gives an EnabledState
 * whose policy comes from that entry. A missing list, a bad index and a null index each give their
 * own outcome. Store patterns that are too long or fail to compile are dropped, and the policy
 * records the reason.
 */
package com.vungle.ads.internal.embeddedbrowser

import com.vungle.ads.internal.model.AdConfigEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClickBehaviorResolverTest {

    @Test
    fun configEntryBecomesPolicy() {
        // The whitelist entry has spaces and capitals, and the policy holds it trimmed and
        // lower-cased.
        val entry = AdConfigEntry(iiUrl = "https://ii.example.com/i", schemeWhitelist = listOf(" Market "))
        val policy = (ClickBehaviorResolver.resolveFromIndexString("0", listOf(entry)) as EnabledState).policy
        assertEquals("https://ii.example.com/i", policy.iiUrl)
        assertEquals(setOf("market"), policy.schemeWhitelist)
        // Without any store pattern the Google Play links count as store links.
        assertNull(policy.storeViewPattern)
        assertTrue(policy.appStoreUrlPattern!!.containsMatchIn("https://play.google.com/store/apps/details?id=x"))
    }

    @Test
    fun badIndexOrEmptyEntryKeepsTheOriginalClick() {
        val configs = listOf(AdConfigEntry())
        // A null config list returns DefaultClickBehavior before the index is parsed, so even "x"
        // is not reported as invalid.
        assertSame(DefaultClickBehavior, ClickBehaviorResolver.resolveFromIndexString("x", null))
        // With a list present, each bad index has its own reason: text, a negative number, and 1
        // for a list of one entry.
        assertEquals(InvalidResolution("non_integer"), ClickBehaviorResolver.resolveFromIndexString("x", configs))
        assertEquals(InvalidResolution("negative"), ClickBehaviorResolver.resolveFromIndexString("-1", configs))
        assertEquals(InvalidResolution("out_of_bounds"), ClickBehaviorResolver.resolveFromIndexString("1", configs))
        // A null index with configs present gives NoConfigClickBehavior, which is distinct from
        // the default behavior.
        assertSame(NoConfigClickBehavior, ClickBehaviorResolver.resolveFromIndexString(null, configs))
    }

    @Test
    fun overLongOrInvalidStorePatternIsDroppedWithItsReason() {
        // A pattern of 2049 characters is long enough to be rejected as over_length.
        val overLong = buildPolicy(AdConfigEntry(storeViewPattern = "a".repeat(2049)))!!
        assertNull(overLong.storeViewPattern)
        assertEquals("over_length", overLong.storeViewPatternInvalid)
        // A dropped store pattern also turns off the app store fallback.
        assertNull(overLong.appStoreUrlPattern)
        // An unclosed group fails to compile and is reported as invalid_regex.
        assertEquals("invalid_regex", buildPolicy(AdConfigEntry(storeViewPattern = "(unclosed"))!!.storeViewPatternInvalid)
    }
}
