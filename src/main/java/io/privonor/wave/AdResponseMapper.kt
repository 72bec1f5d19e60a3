/*
 * Extension functions that turn an ad response into the SDK's display, tracking and analytics
 * models. parseAdResponse is the entry point: it reads the "extra-ad-response" request extra and
 * decodes it into a NetworkConfig. The other functions read fields from that NetworkConfig, and
 * getConfig assembles the nested AdDisplayConfig, handing skip settings to toSkipConfig.
 * getAnalyticsParams combines toPlatformInfo, toAdSettings and isMraid into key/value pairs. No
 * state is kept between calls, and each function recomputes its result from the config it is
 * called on.
 */
@file:JvmName("AdResponseMapper")

package io.privonor.wave

internal fun NetworkConfig.toAdSettings(): AdSettings {
    // Arguments are positional: the advanced-bidding enum's name, then sdkInfo.sessionId, the
    // settings name and sdkInfo.name.
    return AdSettings(sdkInfo.settings.advancedBidding.name, sdkInfo.sessionId, sdkInfo.settings.name, sdkInfo.name)
}

internal fun NetworkAdRequest.parseAdResponse(): NetworkConfig? {
    // Returns null when the extra is missing, is not a String, or fails to decode, because the
    // catch swallows every Exception and callers only ever see null.
    try {
        // The serialized response is carried as a Latin-1 string.
        return (this.extras["extra-ad-response"] as? String)?.let { NetworkConfig.ADAPTER.decode(it.toByteArray(Charsets.ISO_8859_1)) }
    } catch (e: Exception) { }

    return null
}

internal fun NetworkConfig.getCampaignId(): String? {
    return sdkInfo.appId
}

internal fun NetworkConfig.getCreativeId(): String? {
    // Reads the same sdkInfo.sessionId that toAdSettings passes as its second argument.
    return sdkInfo.sessionId
}

/**
 * Null when the tracking info is absent; an empty list gives an empty ArrayList, not null.
 */
internal fun NetworkConfig.getTrackingEvents(): ArrayList<EventSource>? {
    val trackingInfo = location ?: return null
    val externalTrackingEvents = trackingInfo.identifiers

    // The list is presized to the identifier count, and each identifier becomes one EventSource in
    // the same order.
    return ArrayList<EventSource>(externalTrackingEvents.size).apply {
        externalTrackingEvents.forEach {
            add(EventSource(it.advertisingId, it.appSetId, it.sessionId))
        }
    }
}

internal fun NetworkConfig.getExtras(): LinkedHashMap<Any, ExtraValue>? {
    val extrasMap = appInfo ?: return null
    val extraMapItems = extrasMap.entries

    // mapValuesTo keeps the original keys, and the LinkedHashMap, presized to the entry count,
    // keeps the source iteration order.
    return extraMapItems.mapValuesTo(LinkedHashMap(extraMapItems.size)) {
        // anyValue is wrapped only when present, and the other typed fields pass through
        // unchanged, so several of them may be null.
        val value = it.value.anyValue?.let { value -> AnyExtra(value.typeUrl, value.value) }
        ExtraValue(value, it.value.stringValue, it.value.intValue, it.value.longValue, it.value.floatValue)
    }
}

internal fun NetworkConfig.getSessionId(): String {
    return token
}

internal fun NetworkConfig.getPlacement(): InstallPromptData? {
    val fallbackPlacement = timing ?: return null

    return InstallPromptData(
        token,
        deviceInfo.token,
        fallbackPlacement.syncMode?.name ?: "",
        fallbackPlacement.maxAgeSeconds?.toLong()
    )
}

// Anything that is not a complete VAST document is treated as MRAID.
internal fun NetworkConfig.isMraid(): Boolean {
    // For example, "<VAST>…</VAST>" with a placement other than MRAID_2 gives false, but a string
    // holding only "<VAST" gives true.
    return sdkInfo.placement == ApiFramework.MRAID_2 || !sdkInfo.adUnitId.contains("<VAST") || !sdkInfo.adUnitId.contains("</VAST>")
}

internal fun NetworkConfig.getDurationMillis(): Long? {
    return debug?.durationMillis
}

internal fun NetworkConfig.getConfig(): AdDisplayConfig? {
    // Without extras the whole result is null, but a missing nested config still yields an
    // AdDisplayConfig whose parts are null.
    val paramsModel = extras ?: return null
    val configModel = paramsModel.config

    val click = configModel?.locationInfo?.let {
        // Both appName and packageName are required, otherwise there is no click config.
        if (it.appName == null || it.packageName == null) {
            return@let null
        }

        ClickConfig(
            it.appName,
            TrackingIdentifier(it.packageName, token, null),
            it.version,
            (it.minSdk ?: 3) * 1000L,
            (it.targetSdk ?: 5) * 1000L,
        )
    }

    val impression =  configModel?.sdkSettings?.let {
        // Without requestId the impression config is null.
        if (it.requestId == null) {
            return@let null
        }

        ImpressionConfig(
            TrackingIdentifier(it.requestId, token, null),
            (it.statusCode ?: 0) * 1000L,
            when (it.format) {
                null -> null
                AdFormat.WOBBLE -> ButtonAnimation.WOBBLE
                AdFormat.SCALE -> ButtonAnimation.SCALE
                AdFormat.OPACITY -> ButtonAnimation.OPACITY
                AdFormat.SPARKLES -> ButtonAnimation.SPARKLES
            },
            it.placement?.let { layout ->
                Layout(when (layout.client) {
                    null -> null
                    ClientInfo.TOP_LEFT -> Anchor.TOP_LEFT
                    ClientInfo.TOP_RIGHT -> Anchor.TOP_RIGHT
                    ClientInfo.BOTTOM_LEFT -> Anchor.BOTTOM_LEFT
                    ClientInfo.BOTTOM_RIGHT -> Anchor.BOTTOM_RIGHT
                    ClientInfo.TOP_CENTER -> Anchor.TOP_CENTER
                    ClientInfo.BOTTOM_CENTER -> Anchor.BOTTOM_CENTER
                    ClientInfo.LEFT_CENTER -> Anchor.LEFT_CENTER
                    ClientInfo.RIGHT_CENTER -> Anchor.RIGHT_CENTER
                }, layout.payload?.let { margins -> Margins(margins.first, margins.second, margins.third, margins.fourth) })
            },
            it.appBundle,
            it.userAgent,
            it.orientation?.let { size -> Size(size.minValue ?: 0, size.maxValue ?: 0) },
            it.adUnit
        )
    }

    val skip = configModel?.deviceInfo?.run {
        toSkipConfig()
    }

    val skipButtonAnimation = when (configModel?.appInfo) {
        null -> null
        VideoOrientation.SKIP -> EndBehavior.SKIP
        VideoOrientation.LOOP -> EndBehavior.LOOP
        VideoOrientation.FREEZE -> EndBehavior.FREEZE
    }

    val reporting =  configModel?.privacyInfo?.let {
        // Each missing field takes its own default, so the other fields are kept.
        ReportConfig(it.first ?: "GET", it.second ?: "#635eff", it.third ?: "#ffffff")
    }

    val endcard =  configModel?.debugEnabled
    val position =  configModel?.networkInfo?.let { Position(it.enabled, it.rate) }

    val configAd = AdConfigItem(
        impression,
        skip,
        skipButtonAnimation,
        click,
        reporting,
        endcard,
        position
    )

    val param  = AdParamsConfig(
        paramsModel.fallbackConfig?.active ?: false,
        paramsModel.fallbackConfig?.payload?.run {
            toSkipConfig()
        }
    )

    val customJson = paramsModel.cached

    return AdDisplayConfig(
        configAd,
        param,
        customJson
    )
}

internal fun ConsentEnvelope.toSkipConfig(): AdConfigDetail {
    return AdConfigDetail(
        when (header) {
            SkipButtonType.FAST_FORWARD -> CloseType.FAST_FORWARD
            SkipButtonType.SKIP -> CloseType.SKIP
            SkipButtonType.CLOSE -> CloseType.CLOSE
            SkipButtonType.REWARD_GRANTED_SKIP -> CloseType.REWARD_GRANTED_SKIP
            SkipButtonType.REWARD_GRANTED_CLOSE -> CloseType.REWARD_GRANTED_CLOSE
        },
        count?.let { it * 1000L },
        payload?.let {
            Countdown(
                when (it.type) {
                    CountdownType.CIRCLE -> CountdownStyle.CIRCLE
                    CountdownType.REWARD -> CountdownStyle.REWARD
                    CountdownType.REWARD_CIRCLE -> CountdownStyle.REWARD_CIRCLE
                },
                it.flag
            )
        }
    )
}

internal fun NetworkConfig.toPlatformInfo(): PlatformInfo {
    return PlatformInfo(
        sdkInfo.placementId,
        platform?.name,
        sdkInfo.label,
        sdkInfo.settings.advancedBidding.name
    )
}

internal fun NetworkConfig.getSource(): EventSource {
    // The third field is always null here.
    return EventSource(
        consent?.status?.name,
        consent?.tag,
        null
    )
}

internal fun NetworkConfig.getAnalyticsParams(): Array<Pair<String, Any?>> {
    // toAdSettings is built once for each of the two pairs that read it.
    val baseParams: Array<Pair<String, Any?>> = arrayOf(
        AuctionId.instance.value to toPlatformInfo().auctionId,
        BidderNameType.INSTANCE.value to sdkInfo.settings.name,
        SourceId.INSTANCE.value to toAdSettings().sourceId,
        CreativeId.INSTANCE.value to toAdSettings().creativeId,
        ImpressionId.instance.value to sdkInfo.label,
        PlacementId.INSTANCE.value to deviceInfo.token,
        PlacementTypeSingleton.INSTANCE.value to deviceInfo.context,
        AdIdState.INSTANCE.value to token
    )
    // Banner contexts add nothing, and every other context adds one creative-type pair that comes
    // from isMraid.
    val additionalParams: Array<Pair<String, Any?>> = when (deviceInfo.context) {
        AdOptions.BANNER -> arrayOf()
        else -> arrayOf(CreativeTypeKey.INSTANCE.value to if (isMraid()) AdViewType.MRAID else AdViewType.VAST)
    }
    // Array plus returns a new array with the base pairs first.
    return baseParams + additionalParams
}
