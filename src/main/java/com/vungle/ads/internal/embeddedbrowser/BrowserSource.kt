package com.vungle.ads.internal.embeddedbrowser

/**
 * The ad format a click came from; [value] is the "source=" part of every browser metric.
 */
enum class BrowserSource(val value: String) {
    BANNER("banner"),
    FULLSCREEN("fullscreen"),
    NATIVE("native"),
}
