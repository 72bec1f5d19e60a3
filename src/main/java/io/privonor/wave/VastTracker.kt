/*
 * Sends VAST tracking URLs for the impressions and clicks of a shown ad. The companion handlers
 * first check the event, then pick a URL set from the ad config. They pass that set through
 * resolveMacros, which replaces known macro tokens with values from the config, the ad state and
 * the macro context. The result goes to sendUrls, which drops URLs that fail URLUtil.isValidUrl
 * and sends each remaining one with the device user agent.
 */
package io.privonor.wave

import android.webkit.URLUtil
import kotlin.random.Random

internal class VastTracker(
    val httpClient: EventSender,
    val deviceInfo: DeviceInfoProvider,
    val eventRepository: AnalyticsTracker,
    val macroTemplates: MacroTemplates,
    val macroContext: MacroContext,
) {
    var enabled = false

    val pendingUrls = mutableMapOf<String, Long?>()

    /**
     * Invalid URLs are dropped without notice, and the user agent is read again for each URL sent.
     */
    fun sendUrls(urls: Set<String>) {
        urls
            .filter(URLUtil::isValidUrl)
            .forEach { url ->
                httpClient.send(
                    url = url,
                    userAgent = deviceInfo.getUserAgent(),
                )
            }
    }

    /**
     * Works per URL: a macro is resolved only if its token appears in that URL, and a macro that
     * resolves to null stays in the URL as its literal token. Because the result is a set, two
     * inputs that resolve to the same string collapse into one.
     */
    fun resolveMacros(
        urls: Set<String>,
        config: AdConfig,
        state: AdState,
        clicked: Boolean,
    ): Set<String> {
        val vastAd = config.vastAd
        val adServingId = vastAd.adServingId
        val transactionId = config.format.auctionId
        val deviceSize = state.deviceSize
        // Each universal ad id becomes "name value" with a space; each entry is encoded later and
        // the entries are joined with commas.
        val universalAdIds = vastAd.nameValues.map { "${it.name} ${it.value}" }
        // Playhead is null when the player reports no position, which leaves the ADPLAYHEAD token
        // unreplaced.
        val playhead = state.videoPlaybackState.currentPosition?.let(TimeUtils::formatDuration)
        val touchPoint = state.lastTouchPoint

        return urls
            .map { url ->
                var modifiedUrl = url
                // Tokens are matched against the unmodified url, so a token that appears only
                // inside an inserted value is not resolved.
                MacroType.values
                    .filter { url.contains(it.token) }
                    .forEach {
                        val resolvedValue = when (it) {
                            MacroType.CACHEBUSTING ->
                                macroContext.encode(Random.nextInt(10000000, 99999999).toString())
                            MacroType.TIMESTAMP ->
                                TimeUtils.formatTimestamp(System.currentTimeMillis())
                            MacroType.APPBUNDLE ->
                                macroContext.encode(macroContext.app.context.packageName)
                            MacroType.OMIDPARTNER ->
                                macroContext.encode("Examplevendor/1.11.0")
                            MacroType.ADSERVINGID ->
                                adServingId?.let {
                                    macroContext.encode(
                                        SdkIdentity.current.prefix + "-" + adServingId,
                                    )
                                }
                            // Player size and click position are filled only when clicked is true;
                            // on impressions the tokens stay raw. For example, a device size of
                            // width 1080 and height 1920 gives "1080,1920".
                            MacroType.PLAYERSIZE ->
                                deviceSize?.takeIf { clicked }?.let {
                                    "${it.width},${it.height}"
                                }
                            MacroType.CLICKPOS ->
                                touchPoint?.takeIf { clicked }?.let {
                                    "${it.x},${(it.y)}"
                                }
                            // With no universal ad ids this yields an empty string, which still
                            // replaces the token.
                            MacroType.UNIVERSALADID ->
                                universalAdIds.joinToString(separator = ",") {
                                    macroContext.encode(it)
                                }
                            MacroType.ADPLAYHEAD ->
                                playhead?.let { macroContext.encode(it) }
                            MacroType.TRANSACTIONID ->
                                transactionId?.let(macroContext::encode)
                        }
                        // replace swaps every occurrence of the token, not just the first.
                        if (resolvedValue != null) modifiedUrl =
                            modifiedUrl.replace(it.token, resolvedValue)
                    }
                return@map modifiedUrl
            }
            .toSet()
    }

    companion object {

        @JvmStatic
        fun onImpression(
            tracker: VastTracker,
            event: ShownAdEvent,
            config: AdConfig,
        ) {
            // Other event types are ignored, so this can be called for every shown-ad event.
            if (event.type == AdEventType.IMPRESSION) {
                WaveLogger.instance.trace(
                    LogCategory.Init,
                    LogCategory.Tracking,
                    "Vast impression triggered",
                    *event.ad.asPairs(),
                )
                tracker.sendUrls(
                    tracker.resolveMacros(
                        urls = config.vastAd.impressionUrls,
                        config = config,
                        state = event.state,
                        clicked = false,
                    ),
                )
            }
        }

        @JvmStatic
        fun onClick(
            tracker: VastTracker,
            event: ShownAdEvent,
            config: AdConfig,
        ) {
            val state = event.state
            val clickState = state.clickState
            // Only a CLICK event with a clickable click location goes on; anything else returns
            // without sending.
            if (event.type !== AdEventType.CLICK || clickState == null || clickState.clickLocation == null || !clickState.clickLocation.isClickable) {
                return
            }

            // if autoClick check if the sdk config is enabled in order to capture auto clicks
            if (clickState.autoClick && config.session?.enabled != true) {
                // A null session counts as disabled, so auto clicks are dropped unless
                // session.enabled is exactly true.
                return
            }
            WaveLogger.instance.trace(
                LogCategory.Init,
                LogCategory.Tracking,
                "Vast click triggered",
                *event.ad.asPairs(),
            )

            // Companion clicks use the chosen companion's tags, and all other clicks use the
            // shared click-through URLs; a null in either case becomes an empty set, so nothing is
            // sent.
            val clickTrackingUrls: Set<String> =
                if (event.creative === AdEventType.COMPANION) {
                    // When adServedPortrait is null or true, the first companion is preferred with
                    // the second as fallback; when it is false, the second is preferred.
                    val companion = config.vastAd.companionPair
                    // pick correct companion based on device orientation
                    val resource: AbstractConfig? =
                        if (state.adServedPortrait != false) {
                            companion.first ?: companion.second
                        } else {
                            companion.second ?: companion.first
                        }
                    // The tags are cast to a set of strings without a type check.
                    @Suppress("UNCHECKED_CAST") (resource?.tags as Set<String>?)
                } else {
                    // select common click-through-urls tags
                    config.vastAd.clickTracking.clickThroughUrls
                } ?: emptySet()

            // clicked is true here, which lets the player size and click position macros resolve.
            val resolvedUrls =
                tracker.resolveMacros(
                    urls = clickTrackingUrls,
                    config = config,
                    state = state,
                    clicked = true,
                )
            tracker.sendUrls(resolvedUrls)
        }
    }
}
