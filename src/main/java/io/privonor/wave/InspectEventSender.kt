/*
 * Builds a gRPC LogEvent request for the inspect service when an ad is shown, but only if the
 * consent gate allows this tracker type. sendIectEvent picks asset URLs according to the ad unit
 * subtype and wraps them, with ad unit id and placement type, into InspectAdditionalInfo. That
 * message is Base64-encoded and encrypted into the request's additional bytes. The request also
 * gets a timestamp with the local zone offset and user data from the request factory, and is
 * enqueued with the client's headers. InspectCallback receives success and FailureCallback
 * receives failure, both built from the same event.
 */
package io.privonor.wave

import android.util.Base64
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter
import java.util.Calendar
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * On Iect Event, this will send event to the Inspect service
 */
internal class InspectEventSender(
    @JvmField val config: AnalyticsTracker,
    @JvmField val inspectClient: InspectClientHolder,
    consent: ConsentGate
) : InspectEventBase(consent, EventTrackerType.WAVE_INSPECT) {

    @JvmField
    var initialized: Boolean = false

    fun sendIectEvent(event: ShownAdEvent) {
        // Consent is checked first on every call; when it is blocked, only a trace is logged and
        // nothing is built or sent.
        if (!consentGate.isAllowed(trackerType)) {
            logger.trace(
                LogCategory.Iect, LogCategory.Consent,
                "iect service blocked by consent"
            )
            return
        }
        val adData = event.ad
        // An ad that is not AdUnitData maps to null and no request is sent. A TimedAdUnit
        // contributes only its HTML URL.
        val eventIds = when (val adInfo = adData as? AdUnitData) {
            is TimedAdUnit -> {
                EventIds(null, null, adInfo.htmlAsset?.resourceUrl)
            }
            is RewardedAdUnit -> {
                // Video and image URLs exist only when the event is a ShownVideoAdEvent; for other event
                // types they stay null and those assets are left out.
                val video = (event as? ShownVideoAdEvent)?.videoAsset?.resourceUrl
                val image = ((event as? ShownVideoAdEvent)?.creative as? AdDataExtended)?.imageAsset?.resourceUrl
                val html = adInfo.htmlAsset?.resourceUrl

                EventIds(video, image, html)
            }
            null -> null
        }

        if (eventIds != null) {
            logger.trace(
                LogCategory.Iect, LogCategory.Network,
                "Triggering iect event request",
                *(adData.asPairs())
            )

            val onSuccess = InspectCallback(event)
            val onFailure = FailureCallback(event)
            val adDetails = AdInfoMessage(null, null, null, adData.adUnitId, adData.adType.toPlacementType().name)
            // Each URL that is present becomes a CreativeAsset whose type AssetTypeResolver
            // derives from the URL, with the given default; a missing URL leaves that slot null.
            val videoAsset = eventIds.videoUrl?.let { CreativeAsset(it, AssetTypeResolver.resolve(it, AssetType.VIDEO)) }
            val imageAsset = eventIds.imageUrl?.let { CreativeAsset(it, AssetTypeResolver.resolve(it, AssetType.IMAGE)) }
            val htmlAsset = eventIds.htmlUrl?.let { CreativeAsset(it, AssetTypeResolver.resolve(it, AssetType.HTML)) }
            val assets = CreativeAssets(null, null, videoAsset, null, imageAsset, htmlAsset, ByteString.EMPTY)
            val message = InspectAdditionalInfo(adDetails, assets, ByteString.EMPTY)
            // If encoding or encryption throws, or encrypt returns null, additional is null and
            // the request is still sent without it.
            val additional: ByteString? = try {
                // URL-safe Base64 without line wrapping, then encrypted
                val encoded = Base64.encodeToString(message.encode(), Base64.URL_SAFE or Base64.NO_WRAP)
                PayloadCipher.encrypt(encoded)?.toByteString()
            } catch (e: Throwable) {
                logger.error(LogCategory.Iect, LogCategory.Enct, "Error enct iect additional info", e)
                null
            }
            val currentTimeMillis = System.currentTimeMillis()
            // timezone offset in seconds
            val offsetSeconds = if (currentTimeMillis > 0L) {
                Calendar.getInstance().timeZone.getOffset(currentTimeMillis) / 1000
            } else {
                0
            }
            val timestamp = Timestamp(currentTimeMillis, offsetSeconds, ByteString.EMPTY)
            val userInfo = inspectClient.requestFactory.buildAdRequest(adData, null, null)
            val request = KeyPayloadBundle(timestamp, userInfo, ByteString.EMPTY, additional, ByteString.EMPTY)
            // The cast throws ClassCastException when clientHolder is not an InspectClientImpl.
            val grpcClient = (inspectClient.clientHolder as InspectClientImpl).grpcClient
            val call = CallFactory.withHeaders(
                grpcClient.newCall(
                    GrpcMethod(
                        "/inspect.service.v1.InspectService/LogEvent",
                        KeyPayloadBundle.ADAPTER,
                        ProtoAdapter.EMPTY
                    )
                ),
                inspectClient.requestHeaders.getHeaders()
            )
            // Uses the same GrpcCallConfig values as LoggerEventReporter.sendEvent, with
            // LoggerCallback wrapping the success handler.
            GrpcCallWrapper(request, call, GrpcCallConfig(3, 1000L, FixedBackoff))
                .enqueue(LoggerCallback(onSuccess), onFailure)
        }
    }
}
