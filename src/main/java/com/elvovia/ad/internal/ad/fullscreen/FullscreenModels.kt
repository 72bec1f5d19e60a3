package com.elvovia.ad.internal.ad.fullscreen

/** [contentType] is "image" for a cached picture; anything else is shown as cached HTML. */
class ContentRef(val contentType: String, val contentPath: String)

/** Width ratios are of the view width, height ratios of the resulting width. */
class FullscreenAdSize(
    val portraitWidthRatio: Double,
    val portraitHeightRatio: Double,
    val landscapeWidthRatio: Double,
    val landscapeHeightRatio: Double
)

class FullscreenAdLayout(val content: ContentRef, val size: FullscreenAdSize, val alignment: Int)
