package com.vungle.ads.internal.embeddedbrowser

/**
 * Names the codes of [UrlUtils.urlValidationCode] for logs and metrics.
 */
internal object UrlValidationCode {
    fun describe(code: Int): String = when (code) {
        0 -> "valid"
        1 -> "empty"
        2 -> "malformed"
        3 -> "unsupported_scheme"
        else -> "unknown_$code"
    }
}
