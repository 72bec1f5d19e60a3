/*
 * Exposes one case-insensitive pattern that recognizes http or https links to the store hosts it
 * lists.
 */
package com.vungle.ads.internal.embeddedbrowser;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

public abstract class StoreLinkPatterns {

    /**
     * The host must be followed by /, :, ?, # or the end of input, so a longer host that only
     * starts with a listed name does not match.
     */
    public static final Regex GOOGLE_PLAY_URL_REGEX = new Regex(
            "^https?://(?:play\\.google\\.com|market\\.android\\.com|play\\.app\\.goo\\.gl)(?:[/:?#]|$)",
            RegexOption.IGNORE_CASE
    );

    public static final Regex getGooglePlayUrlRegex() {
        return GOOGLE_PLAY_URL_REGEX;
    }
}
