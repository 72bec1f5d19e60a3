/*
 * Builds an ad-event notification and sends it over gRPC without waiting for the result.
 * trackAdEvent first logs a trace of the event's key/value pairs. It then builds a timestamp that
 * carries the local timezone offset, and gets the request part from clock. Next it adds an
 * optional reward and click details, and wraps everything in an AuctionConfigMessage. The call
 * carries headers from eventIds and runs as a GrpcCallTask on TaskExecutor. grpcHolder must be a
 * DefaultClientFactory.
 */
package io.privonor.wave

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter
import okio.ByteString
import java.util.Calendar

class AdEventTracker(
    val grpcHolder: ClientFactory,
    val clock: AdRequestBuilder,
    val eventIds: RequestHeaders
) {

    fun trackAdEvent(
        adId: String,
        auctionFormat: AuctionFormat,
        adToken: String? = null,
        eventType: AdEventType = AdEventType.MAIN,
        adState: AdState? = null,
        timestampMillis: Long,
        adData: AdSnapshot? = null,
        showEvent: ShowEvent? = null
    ) {
        // Trace context: showEvent and adState are logged even when null, adToken only when
        // present, and adData's own pairs come last.
        val customData = arrayListOf<Pair<*, *>>()
        customData.add(EventState.instance to auctionFormat)
        customData.add(AdIdState.INSTANCE to adId)
        customData.add(DefaultEventReason.INSTANCE to showEvent)
        customData.add(AdStateKeys.instance to adState)
        adToken?.also {
            customData.add(AdTokenKeys.INSTANCE to it)
        }
        adData?.asPairs()?.let {
            customData.addAll(it)
        }

        WaveLogger.instance.trace(
            LogCategory.Tracking,
            LogCategory.Network,
            "Calling ad event GRPC request",
            *customData.toTypedArray()
        )

        // The offset is taken for the given instant, so daylight saving at that moment counts; for
        // example, a 3,600,000 ms offset gives 3600. A zero or negative timestamp skips Calendar
        // and uses 0.
        val timezoneOffsetInSeconds = if (timestampMillis > 0) {
            Calendar.getInstance().timeZone.getOffset(timestampMillis) / 1000
        } else {
            0
        }

        val timestamp = Timestamp(
            timestampMillis,
            timezoneOffsetInSeconds,
            ByteString.EMPTY
        )

        val request = clock.buildAdRequest(adData, adToken, adState)

        // Only REWARD_DELIVERED with adData that is an AdInfo carries a reward, as text; for
        // example, an amount of 5 becomes "5". Everything else sends null.
        val reward = when (auctionFormat) {
            AuctionFormat.REWARD_DELIVERED ->
                (adData as? AdInfo)
                    ?.rewardAmount
                    ?.toString()

            else -> null
        }

        // Click geometry is sent only for CLOSE, SKIP and CLICK, and only with a non-null adState.
        // Orientation falls back to PORTRAIT when deviceSize is null.
        val configEntry = if (adState != null) {
            when (auctionFormat) {
                AuctionFormat.CLOSE,
                AuctionFormat.SKIP,
                AuctionFormat.CLICK ->
                    ConfigEntry(
                        adState.lastTouchPoint?.let { FloatPointMessage(it.x, it.y, ByteString.EMPTY) },
                        adState.closeButtonLocationOnScreen?.let { FloatPointMessage(it.x, it.y, ByteString.EMPTY) },
                        adState.clickState?.clickLocation?.let {
                            // Creative and close-button clicks take their type from eventType,
                            // using the same mapping as the slot status below. The other buttons
                            // map to fixed types.
                            when (it) {
                                AdButtonType.CREATIVE,
                                AdButtonType.CLOSE_BUTTON ->
                                    when (eventType) {
                                        AdEventType.MAIN -> ClickType.VIDEO
                                        AdEventType.COMPANION -> ClickType.ENDCARD
                                        AdEventType.INSTALL_PROMPT -> ClickType.INSTALL_PROMPT
                                        else -> ClickType.VIDEO
                                    }

                                AdButtonType.SKIP_BUTTON ->
                                    ClickType.VIDEO

                                AdButtonType.VIDEO_INSTALL_BUTTON ->
                                    ClickType.INSTALL_BUTTON

                                AdButtonType.POPUP_BANNER ->
                                    ClickType.POPUP_BANNER_BUTTON

                                AdButtonType.POPUP_BUTTON ->
                                    ClickType.POPUP_BUTTON
                            }
                        },
                        adState.deviceSize?.let { size ->
                            if (size.isPortrait) Orientation.PORTRAIT else Orientation.LANDSCAPE
                        } ?: Orientation.PORTRAIT,
                        adState.clickState?.autoClick,
                        adState.clickState?.duration?.toDouble(),
                        ByteString.EMPTY
                    )

                else -> null
            }
        } else {
            null
        }

        // The slot status maps MAIN to VIDEO, COMPANION to ENDCARD, INSTALL_PROMPT to
        // INSTALL_PROMPT, and any other type to VIDEO.
        val adSlot = AdSlot(
            configEntry,
            StatusResponse(
                when (eventType) {
                    AdEventType.MAIN -> ClickType.VIDEO
                    AdEventType.COMPANION -> ClickType.ENDCARD
                    AdEventType.INSTALL_PROMPT -> ClickType.INSTALL_PROMPT
                    else -> ClickType.VIDEO
                },
                ByteString.EMPTY
            ),
            showEvent
        )

        val auctionConfig = AuctionConfigMessage(
            auctionFormat,
            timestamp,
            request,
            reward,
            adSlot
        )

        // The cast fails with ClassCastException if grpcHolder is not a DefaultClientFactory.
        val apiCall = CallFactory.withHeaders(
            (grpcHolder as DefaultClientFactory).client.newCall(
                GrpcMethod(
                    path = "/event_tracker.service.v1.EventTrackerService/Notify",
                    requestAdapter = AuctionConfigMessage.ADAPTER,
                    responseAdapter = ProtoAdapter.EMPTY
                )
            ),
            eventIds.getHeaders()
        )

        // trackAdEvent returns before the call completes. The outcome reaches the success or
        // failure callback along with the format, id and ad data.
        TaskExecutor.execute(
            GrpcCallTask(
                @Suppress("UNCHECKED_CAST") GrpcCallBase(auctionConfig, apiCall as GrpcCall<Any, Any>, 0),
                AdEventSuccessCallback(auctionFormat, adId, adData),
                AdEventFailureCallback(auctionFormat, adId, adData)
            )
        )
    }
}
