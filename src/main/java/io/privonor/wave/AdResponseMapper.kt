package io.privonor.wave

/**
 * Copies the bid's source, creative, bidder name and auction ids; every call builds a new
 * AdSettings.
 */
internal fun AdResponse.toAdSettings(): AdSettings {
    return AdSettings(bid.sourceId, bid.creativeId, bid.bidderName, bid.bidAuctionId)
}

/**
 * Returns null when the extra is missing, is not a String, or fails to decode; any decode
 * exception is swallowed.
 */
internal fun AdLoadParams.parseAdResponse(): AdResponse? {
    try {
        // The serialized response is carried as a Latin-1 string.
        return (this.extras["extra-ad-response"] as? String)?.let { AdResponse.ADAPTER.decode(it.toByteArray(Charsets.ISO_8859_1)) }
    } catch (e: Exception) { }

    return null
}

internal fun AdResponse.getCampaignId(): String? {
    return bid.campaign?.details?.campaignId
}

internal fun AdResponse.getCreativeId(): String? {
    return bid.campaign?.details?.creativeId
}

/**
 * Null when tracking info or its event list is absent; an empty list gives an empty ArrayList, not
 * null.
 */
internal fun AdResponse.getTrackingEvents(): ArrayList<EventSource>? {
    val trackingInfo = trackingInfo ?: return null
    val externalTrackingEvents = trackingInfo.events ?: return null

    return ArrayList<EventSource>(externalTrackingEvents.size).apply {
        externalTrackingEvents.forEach {
            add(EventSource(it.type, it.id, it.impressionId))
        }
    }
}

/**
 * Keys keep the source map's iteration order; each value carries every typed slot, most of which
 * are null for a given entry.
 */
internal fun AdResponse.getExtras(): LinkedHashMap<Any, ExtraValue>? {
    val extrasMap = extras ?: return null
    val extraMapItems = extrasMap.items ?: return null

    return extraMapItems.mapValuesTo(LinkedHashMap(extraMapItems.size)) {
        val value = it.value.anyValue?.let { value -> AnyExtra(value.typeUrl, value.value) }
        ExtraValue(value, it.value.stringValue, it.value.intValue, it.value.longValue, it.value.floatValue)
    }
}

internal fun AdResponse.getSessionId(): String {
    return sessionId
}

/**
 * Without a fallback placement there is no prompt data; a missing placement type becomes an empty
 * string.
 */
internal fun AdResponse.getPlacement(): InstallPromptData? {
    val fallbackPlacement = bid.campaign?.details?.fallbackPlacement ?: return null

    return InstallPromptData(
        sessionId,
        fallbackPlacement.placementId,
        fallbackPlacement.placementType ?: "",
        timing?.ttl?.toLong()
    )
}

// Anything that is not a complete VAST document is treated as MRAID.
internal fun AdResponse.isMraid(): Boolean {
    // True for the MRAID_2 format, or when the markup lacks either the opening or the closing VAST
    // tag.
    return bid.format == CreativeFormat.MRAID_2 || !bid.markup.contains("<VAST") || !bid.markup.contains("</VAST>")
}

internal fun AdResponse.getDurationMillis(): Long? {
    return timing?.duration?.toLong()
}

/**
 * Returns null only when adConfig is absent; a missing inner config still yields a display config
 * whose items are all null.
 */
internal fun AdResponse.getConfig(): AdDisplayConfig? {
    val paramsModel = adConfig ?: return null
    val configModel = paramsModel.config

    val click = configModel?.click?.let {
        // Both url and trackingId are required; if either is missing the whole click config is
        // dropped.
        if (it.url == null || it.trackingId == null) {
            return@let null
        }

        // Seconds become milliseconds, with defaults of 3 s delay (3000 ms) and 5 s timeout (5000
        // ms).
        ClickConfig(
            it.url,
            TrackingIdentifier(it.trackingId, sessionId, null),
            it.text,
            (it.delaySeconds ?: 3) * 1000L,
            (it.timeoutSeconds ?: 5) * 1000L,
        )
    }

    val impression =  configModel?.impression?.let {
        // An impression without a trackingId is dropped entirely.
        if (it.trackingId == null) {
            return@let null
        }

        // Delay defaults to 0 and is scaled to milliseconds, so 2 s gives 2000 ms.
        ImpressionConfig(
            TrackingIdentifier(it.trackingId, sessionId, null),
            (it.delaySeconds ?: 0) * 1000L,
            when (it.animation) {
                null -> null
                ButtonAnimationType.WOBBLE -> ButtonAnimation.WOBBLE
                ButtonAnimationType.SCALE -> ButtonAnimation.SCALE
                ButtonAnimationType.OPACITY -> ButtonAnimation.OPACITY
                ButtonAnimationType.SPARKLES -> ButtonAnimation.SPARKLES
            },
            it.layout?.let { layout ->
                Layout(when (layout.anchor) {
                    null -> null
                    AnchorType.TOP_LEFT -> Anchor.TOP_LEFT
                    AnchorType.TOP_RIGHT -> Anchor.TOP_RIGHT
                    AnchorType.BOTTOM_LEFT -> Anchor.BOTTOM_LEFT
                    AnchorType.BOTTOM_RIGHT -> Anchor.BOTTOM_RIGHT
                    AnchorType.TOP_CENTER -> Anchor.TOP_CENTER
                    AnchorType.BOTTOM_CENTER -> Anchor.BOTTOM_CENTER
                    AnchorType.LEFT_CENTER -> Anchor.LEFT_CENTER
                    AnchorType.RIGHT_CENTER -> Anchor.RIGHT_CENTER
                }, layout.margins?.let { margins -> Margins(margins.left, margins.top, margins.right, margins.bottom) })
            },
            it.durationSec,
            it.scaleFactor,
            it.size?.let { size -> Size(size.width, size.height) },
            it.variationId
        )
    }

    val skip = configModel?.skip?.run {
        toSkipConfig()
    }

    // Despite its name this holds the end behavior, and it is passed as the third AdConfigItem
    // field.
    val skipButtonAnimation = when (configModel?.endBehavior) {
        null -> null
        EndBehaviorType.SKIP -> EndBehavior.SKIP
        EndBehaviorType.LOOP -> EndBehavior.LOOP
        EndBehaviorType.FREEZE -> EndBehavior.FREEZE
    }

    val reporting =  configModel?.reporting?.let {
        // Missing label or colors fall back to "GET", "#635eff" and "#ffffff".
        ReportConfig(it.label ?: "GET", it.color ?: "#635eff", it.textColor ?: "#ffffff")
    }

    val endcard =  configModel?.endcard
    val position =  configModel?.position?.let { Position(it.isVisible, it.ratio) }

    val configAd = AdConfigItem(
        impression,
        skip,
        skipButtonAnimation,
        click,
        reporting,
        endcard,
        position
    )

    // Params count as disabled when the params block or its flag is absent.
    val param  = AdParamsConfig(
        paramsModel.params?.enabled ?: false,
        paramsModel.params?.skip?.run {
            toSkipConfig()
        }
    )

    val customJson = paramsModel.useCustomJson

    return AdDisplayConfig(
        configAd,
        param,
        customJson
    )
}

/**
 * Every skip button type maps one to one onto a close type; a delay is converted to milliseconds
 * only when present.
 */
internal fun ConsentEnvelope.toSkipConfig(): AdConfigDetail {
    return AdConfigDetail(
        when (type) {
            SkipButtonType.FAST_FORWARD -> CloseType.FAST_FORWARD
            SkipButtonType.SKIP -> CloseType.SKIP
            SkipButtonType.CLOSE -> CloseType.CLOSE
            SkipButtonType.REWARD_GRANTED_SKIP -> CloseType.REWARD_GRANTED_SKIP
            SkipButtonType.REWARD_GRANTED_CLOSE -> CloseType.REWARD_GRANTED_CLOSE
        },
        delaySeconds?.let { it * 1000L },
        countdown?.let {
            Countdown(
                when (it.type) {
                    CountdownType.CIRCLE -> CountdownStyle.CIRCLE
                    CountdownType.REWARD -> CountdownStyle.REWARD
                    CountdownType.REWARD_CIRCLE -> CountdownStyle.REWARD_CIRCLE
                },
                it.isEnabled
            )
        }
    )
}

internal fun AdResponse.toPlatformInfo(): PlatformInfo {
    return PlatformInfo(
        bid.auctionId,
        bid.platform,
        bid.impressionId,
        bidderSource?.name
    )
}

internal fun AdResponse.getSource(): EventSource {
    return EventSource(
        source?.type?.name,
        source?.id,
        null
    )
}

/**
 * Each call to toPlatformInfo and toAdSettings builds a fresh object just to read one field.
 */
internal fun AdResponse.getAnalyticsParams(): Array<Pair<String, Any?>> {
    val baseParams: Array<Pair<String, Any?>> = arrayOf(
        AuctionId.key to toPlatformInfo().auctionId,
        BidderNameType.key to bid.bidder.name,
        SourceId.key to toAdSettings().sourceId,
        CreativeId.key to toAdSettings().creativeId,
        ImpressionId.key to bid.impressionId,
        PlacementId.key to placement.id,
        PlacementTypeSingleton.key to placement.type,
        AdIdState.key to sessionId
    )
    // Banners carry no creative type; every other placement is tagged MRAID or VAST using isMraid.
    val additionalParams: Array<Pair<String, Any?>> = when (placement.type) {
        AdOptions.BANNER -> arrayOf()
        else -> arrayOf(CreativeType.key to if (isMraid()) CreativeProtocol.MRAID else CreativeProtocol.VAST)
    }
    return baseParams + additionalParams
}
