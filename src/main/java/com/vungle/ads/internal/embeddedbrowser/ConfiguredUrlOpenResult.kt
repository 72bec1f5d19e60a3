package com.vungle.ads.internal.embeddedbrowser

/**
 * The outcome of [UrlUtils.evaluateUrl]: a store link the policy allows, any other http(s) URL
 * (blocked from store handling), or a URL that is not http(s) at all.
 */
internal sealed class ConfiguredUrlOpenResult {
    object Blocked : ConfiguredUrlOpenResult()
    object Allowed : ConfiguredUrlOpenResult()
    object InvalidUrl : ConfiguredUrlOpenResult()
}
