/*
 * Turns logger event data into an ExternalEventRequest and sends it as a gRPC LogEvent call to the
 * external events service. reportLoggerEvent maps the tracking events and packs ad and app details
 * into a TransactionBatchMessage, which it Base64-encodes and encrypts into extraBytes. It then
 * stamps the current time with the zone offset, builds user info through eventFactory, logs a
 * trace and calls sendEvent. sendEvent attaches headers from infoProvider and reports a failure to
 * the caller as the Throwable's toString text.
 */
package io.privonor.wave

import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter
import java.util.Calendar
import okio.ByteString
import okio.ByteString.Companion.toByteString

class LoggerEventReporter(
    @JvmField val eventFactory: RequestFactory,
    @JvmField val clientHolder: ExternalClientHolder,
    @JvmField val infoProvider: RequestHeaders,
    @JvmField val encoder: PayloadCipher
) {

    fun sendEvent(
        request: ExternalEventRequest,
        onSuccess: () -> Unit,
        onFailure: (errorMessage: String) -> Unit
    ) {
        // The cast throws ClassCastException when clientHolder is not an ExternalClientImpl.
        val call = CallFactory.withHeaders(
            (clientHolder as ExternalClientImpl).grpcClient.newCall(
                GrpcMethod(
                    "/external_events.service.v3.ExternalEventsService/LogEvent",
                    ExternalEventRequest.ADAPTER,
                    ProtoAdapter.EMPTY
                )
            ),
            infoProvider.getHeaders()
        )
        GrpcCallWrapper(request, call, GrpcCallConfig(3, 1000L, FixedBackoff))
            .enqueue(LoggerCallback(onSuccess)) { e: Throwable -> onFailure(e.toString()) }
    }

    fun reportLoggerEvent(
        eventType: Int,
        eventData: LoggerEventData,
        placementId: String?,
        loggerRule: AdLoggerRule?,
        onSuccess: () -> Unit,
        onFailure: (errorMessage: String) -> Unit
    ) {
        // A null event list yields an empty list; each mapped entry gets empty unknown fields.
        val trackingEvents = eventData.events?.map { event ->
            TrackingEvent(
                event.deviceId,
                event.appId,
                event.sessionId,
                event.userAgent,
                event.country,
                event.durationMs,
                event.locale,
                event.timestamp,
                event.sequence,
                ByteString.EMPTY
            )
        } ?: emptyList()
        val adInfo = AdInfoMessage(placementId, eventData.appId, eventData.adUnitId, null, eventData.placementType, events = trackingEvents)
        // eventType is carried in versionCode, and adsVersion, sdkCommit and sdkKind fill
        // installer, locale and region.
        val appInfo = AppInfo(
            packageName = eventData.appBundle,
            versionName = eventData.appVersion,
            platform = eventData.os,
            versionCode = eventType,
            installer = eventData.adsVersion,
            locale = eventData.sdkCommit,
            region = eventData.sdkKind,
        )
        var additional: ByteString? = null
        val info = TransactionBatchMessage(header = adInfo, device = appInfo)
        // okio's encodeBase64 uses the standard padded alphabet, unlike the URL-safe form in
        // InspectEventSender. If encoding throws or encrypt returns null, additional stays null
        // and the event is still sent.
        try {
            val encoded = info.encode().encodeBase64()
            PayloadCipher.encrypt(encoded)?.let { bytes -> additional = bytes.toByteString() }
        } catch (te: Throwable) {
            WaveLogger.instance.error(LogCategory.Logger, LogCategory.Enct, "Error enct Logger additional info", te)
        }
        val currentTimeMillis = System.currentTimeMillis()
        // timezone offset in seconds
        val timestamp = Timestamp(
            currentTimeMillis,
            if (currentTimeMillis <= 0L) 0 else Calendar.getInstance().timeZone.getOffset(currentTimeMillis) / 1000,
            ByteString.EMPTY
        )
        val userInfo = eventFactory.build(eventData.deviceId, eventData.userId, eventData.appVersion, eventData.os, eventData.appBundle)

        // extra and payload keep their null defaults.
        val request = ExternalEventRequest(
            timestamp = timestamp,
            userInfo = userInfo,
            origin = loggerRule,
            extraBytes = additional
        )
        WaveLogger.instance.trace(LogCategory.Logger, LogCategory.Network,"Sending a Logger event",
            LogField.REQUEST to request
        )
        sendEvent(request, onSuccess, onFailure)
    }
}
