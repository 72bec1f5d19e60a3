package io.privonor.wave

import com.squareup.wire.AnyMessage
import io.privonor.wave.ad.AdType
import okio.ByteString

/**
 * Builds a [TrackingParameters] from the ad data and the current ad state.
 */
class AdRequestBuilder(
    private val config: TrackingInfoProvider,
    private val adIdProvider: DeviceInfoCollector,
    private val identity: LocalUserStore,
) {

    /**
     * Every field tolerates a null adData: strings fall back to "" and the rest stay null, so a
     * request can still be built without ad data.
     */
    fun buildAdRequest(adData: AdSnapshot?, fallbackAppId: String?, adState: AdState?): TrackingParameters {
        // Create the appInfo object from available information, falling back to the given app id
        val appInfoX =
            AppInfoMessage(
                id = adData?.format?.auctionId ?: fallbackAppId ?: "",
                bidId = adData?.format?.bidderSource ?: "",
                impId = adData?.format?.impressionId ?: "",
                bidderName = adData?.adSource ?: "",
                adType = adData?.format?.platform?.let { type -> AuctionAdType.values().find { it.name == type } },
            )
        // appInfoX is taken from the ad data while appInfo comes from config; both go into the
        // bundle, as appInfo and appInfo2.
        val appInfo = config.buildAppInfo()

        // Create the session object from available information
        val session = config.buildSession()

        // Create the userInfo object from available information
        val userInfo = config.buildUserInfo()

        // The timestamp is read once here, so the whole bundle carries a single time value.
        val timestamp = config.timestampFactory.value as TimestampedEvent

        // Create the deviceInfo object from available information
        val deviceInfo = adIdProvider.collectDeviceInfo(screenSize = adState?.deviceSize)

        // Create the metaData object from available information
        val metaData =
            Metadata(
                name = adData?.creative?.campaignId,
                title = adData?.creative?.creativeId,
                description = adData?.creative?.bidderName,
                url = adData?.creative?.bidAuctionId,
            )

        // Create the sessionInfo object from available information
        val sessionInfo =
            adData?.let {
                // sessionInfo is null when adData is null; the exhaustive when means a new AdType
                // will not compile until it is mapped here.
                SessionInfo(
                    token = it.adUnitId,
                    context =
                        when (it.adType) {
                            AdType.VIDEO_REWARDED -> AdOptions.VIDEO_REWARDED
                            AdType.INTERSTITIAL -> AdOptions.VIDEO_INTERSTITIAL
                            AdType.BANNER -> AdOptions.BANNER
                        },
                )
            }

        // Create the adShow object from available information
        val adShow = adData?.placement?.gdprApplies

        // Create the adClicked object from available information
        val adClicked = adData?.network?.let {
            // The whole click entry is dropped, not partly filled, when the value is null or the
            // name matches no ExperimentGroup.
            ClickTrackingInfo(
                tag = it.id ?: return@let null,
                status = ExperimentGroup.values().find { eg -> eg.name == it.type }
                    ?: return@let null,
                unknownFields = ByteString.EMPTY,
            )
        }

        // Missing deal fields become "" rather than null, and the list is built with an empty map.
        val dealInfo = adData?.trackingUrls?.let {
            PartitionedList(it.map {
                AdIdentifiers(
                    advertisingId = it.type ?: "",
                    appSetId = it.id ?: "",
                    sessionId = it.impressionId ?: "",
                    unknownFields = ByteString.EMPTY,
                )
            }, emptyMap()
            )
        }

        // Create the clickButton object from available information
        val clickButton = adData?.extras?.let {
            // Each extras key keeps its key; only the value is converted, with a nested message
            // wrapped as an AnyMessage of its type URL and bytes.
            ExtraData(it.mapValues { p ->
                SharedExtraMessage(
                    anyValue = p.value.anyValue?.let { payload -> AnyMessage(payload.typeUrl, payload.value) },
                    stringValue = p.value.stringValue,
                    longValue = p.value.longValue,
                    intValue = p.value.intValue,
                    floatValue = p.value.floatValue,
                )
            }, ByteString.EMPTY)
        }

        // Create the gruAdded object from available information
        val gruAdded = adData?.placement?.ccpaOptOut

        // Create the userIdentifiersPayload object from available information
        val userIdentifiersPayload = WrapperInfo(
            name = identity.wrapper.first,
            value = identity.wrapper.second,
        )
        // Create the mraidInfo object from the ad state
        val mraidInfos = BooleanPairMessage(
            visible = adState?.videoPlaybackState?.played,
            clickable = adState?.videoPlaybackState?.cached,
        )
        // The format is set only when adData is an AdInfo; for any other AdSnapshot it stays null.
        val adFormat = (adData as? AdInfo)?.viewType?.let {
            when (it) {
                AdViewType.VAST -> CreativeFormat.VAST
                AdViewType.MRAID -> CreativeFormat.MRAID
            }
        }

        return TrackingParameters(
            appInfo = appInfoX,
            appInfo2 = appInfo,
            session = session,
            userInfo = userInfo,
            deviceInfo = deviceInfo,
            metaData = metaData,
            timestamp = timestamp,
            sessionInfo = sessionInfo,
            adShow = adShow,
            adClick = adClicked,
            codeList = dealInfo,
            buttonState = clickButton,
            gruAdded = gruAdded,
            identifiers = userIdentifiersPayload,
            support = mraidInfos,
            format = adFormat,
        )
    }
}
