package com.vungle.ads.internal.embeddedbrowser

/**
 * What handed a URL to an installed app: the ad's click URL, a redirect of an armed navigation,
 * or a tap inside the browser; [value] is reported as "trigger=<value>".
 */
enum class BrowserTrigger(val value: String) {
    CLICK_URL("click_url"),
    REDIRECT("redirect"),
    USER_TAP("user_tap"),
}
