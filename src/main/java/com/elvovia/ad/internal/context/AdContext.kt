/*
 * Bundles one selected ad with its load results. From its cache file set it derives the helpers
 * used to show the ad: a cache reader, an image loader over that reader, and a base URL for HTML.
 * All derived values are fixed at construction.
 */
package com.elvovia.ad.internal.context

import com.elvovia.ad.internal.AdViewFactory
import com.elvovia.ad.internal.ad.Ad
import com.elvovia.ad.internal.ad.FormatConfig
import com.elvovia.ad.internal.beacon.MoviePlayerType
import com.elvovia.ad.internal.cache.AdCache
import com.elvovia.ad.internal.cache.ImageLoader
import com.elvovia.ad.internal.cache.LocalCacheFileSet

/** Web content is loaded relative to the ad's cache directory. */
class HtmlConfig(val baseUrl: String)

/** One selected ad together with everything its load settled. */
internal class AdContext(
    val ad: Ad,
    val requestId: String?,
    @JvmField val adConfig: AdConfig,
    val formatConfig: FormatConfig,
    val adFormat: AdFormat,
    val localCacheFileSet: LocalCacheFileSet,
    val adViewFactory: AdViewFactory,
    val moviePlayerType: MoviePlayerType
) {
    /**
     * Reads go through the file set, so only the ad's own resource URLs resolve to files.
     */
    val cache = AdCache(localCacheFileSet)
    val imageLoader = ImageLoader(cache)
    /**
     * toURI turns the cache directory into a file: URI string.
     */
    val htmlConfig = HtmlConfig(localCacheFileSet.dir.toURI().toString())
    val backgroundSource: String? = ad.backgroundImage
}
