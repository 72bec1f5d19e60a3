package io.privonor.wave

import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * Resource handler for HTML creatives.
 *
 * If the HTML contains a meta-refresh redirect, the redirect URL is downloaded as an HTML
 * resource via [ResourceDownloadTask]. Otherwise, the HTML content is cached via [HtmlCacheTask].
 */
class HtmlRefreshHandler(
    @JvmField
    val html: String,
    url: String,
    handle: AssetHandle,
) : AdResource(url, false, handle) {
    // The preload starts once [html] is set (AdResource's own would read it still unset).
    init { MainThreadPoster.runAsync(AdResourcePreloader(this)) }

    /** The URL the page is fetched from: its meta-refresh target; null for a page given inline. */
    val resourceUrl: String? get() = extractCommercialUrl(html)

    /**
     * Exactly one task is posted, either the redirect download or the HTML cache write, both
     * through the main thread poster.
     */
    override fun performDownload(callback: ResourceCallback) {
        // Check if the HTML contains a meta-refresh redirect
        val redirectUrl = extractCommercialUrl(html)

        if (redirectUrl != null) {
            // Download the redirect target as an HTML resource
            WaveLogger.instance.trace(LogTag.AdResource, LogTag.Network, "Downloading ad resource", AdLogKey.AdIdState to url, LogCategory.UrlType to redirectUrl)
            // The completion receives the redirect URL so the result can be tied back to it rather
            // than to this resource's own url.
            ResourceDownloadTask(
                AdSdkRegistry.cacheManager,
                redirectUrl,
                AssetType.HTML,
                RedirectDownloadCompletion(callback, this, redirectUrl),
            ).let { MainThreadPoster.post(it) }
        } else {
            // No redirect found, cache the HTML content directly
            val localFileUrl = "privonor_html_$url.html"
            // The first argument is false; the cached file name embeds url unchanged, so
            // characters in url appear in the name as they are.
            HtmlCacheTask(
                false,
                AdSdkRegistry.cacheManager,
                localFileUrl,
                html,
                HtmlCacheCompletion(callback, this),
            ).let { MainThreadPoster.post(it) }
        }
    }

    /**
     * Extracts the refresh URL from a meta-refresh tag.
     * Supports: `<meta http-equiv="refresh" content="...;url=https://...">`
     */
    private fun extractCommercialUrl(html: String): String? {
        // Any regex failure is swallowed and treated as no redirect, so malformed HTML falls back
        // to caching.
        val refreshUrl = try {
            // Matches only when http-equiv comes before content in the same tag; group 3 is the
            // content value without its quotes, which cannot itself contain quotes.
            val metaTag = Regex(
                "<meta\\b[^>]*http-equiv\\s*=\\s*(['\"])refresh\\1[^>]*content\\s*=\\s*(['\"])([^'\"]+)\\2",
                RegexOption.IGNORE_CASE,
            ).find(html)
            if (metaTag == null) {
                null
            } else {
                val content = metaTag.groupValues[3]
                val urlMatch = Regex("(?i)\\burl\\s*=\\s*(.+)").find(content)
                if (urlMatch == null) {
                    null
                } else {
                    urlMatch.groupValues[1].trim()
                }
            }
        } catch (e: Exception) {
            null
        }
        // Blank results become null so an empty url= never starts a redirect download.
        return if (refreshUrl != null && refreshUrl.length > 0) refreshUrl else null
    }
}
