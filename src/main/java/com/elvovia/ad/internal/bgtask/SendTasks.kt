package com.elvovia.ad.internal.bgtask

import com.elvovia.ad.internal.beacon.BeaconEvent
import com.elvovia.ad.internal.beacon.BeaconParam
import com.elvovia.ad.internal.http.HttpClient
import com.elvovia.ad.internal.logger.LogEvent
import org.json.JSONObject

/** POSTs one JSON body to a path of the ad service; a failed send is dropped. */
internal abstract class SendTask(
    private val path: String,
    private val requestContext: RequestContext,
    private val requestClient: HttpClient
) : Runnable {
    abstract fun body(): JSONObject

    open val url: String
        get() = requestContext.serverUrl + path

    override fun run() {
        requestClient.send(
            url, "POST",
            body().put("appId", requestContext.appId).toString(), null, null
        )
    }
}

internal class SendBeaconTask(val param: BeaconParam, requestContext: RequestContext, requestClient: HttpClient) :
    SendTask("/beacon", requestContext, requestClient) {
    override val url: String
        get() = param.ad.beaconUrl ?: super.url

    override fun body(): JSONObject = JSONObject()
        .put("requestId", param.loadContext.id)
        .put("slotId", param.loadContext.slotId)
        .put("adId", param.ad.id)
        .put("event", param.eventName)
        .put("positionMs", param.positionMs)
        .put("viewable", param.viewabilityData != null)
}

internal class SendErrorBeaconTask(val param: BeaconEvent, requestContext: RequestContext, requestClient: HttpClient) :
    SendTask("/error_beacon", requestContext, requestClient) {
    override fun body(): JSONObject = JSONObject()
        .put("requestId", param.loadContext.id)
        .put("slotId", param.loadContext.slotId)
        .put("adId", param.ad?.id)
        .put("error", param.error.errorCode.value)
        .put("message", param.error.message())
        .put("positionMs", param.positionMs)
}

internal class SendRemoteLogTask(val param: LogEvent, requestContext: RequestContext, requestClient: HttpClient) :
    SendTask("/log", requestContext, requestClient) {
    override fun body(): JSONObject = JSONObject()
        .put("level", param.level.value)
        .put("requestId", param.loadContext?.id)
        .put("message", param.message)
}
