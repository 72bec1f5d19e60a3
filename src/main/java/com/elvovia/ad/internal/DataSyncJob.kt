package com.elvovia.ad.internal

import com.elvovia.ad.internal.bgtask.BackgroundJob
import com.elvovia.ad.internal.bgtask.TaskContext
import com.elvovia.ad.internal.bgtask.TaskPriority
import com.elvovia.ad.internal.context.SyncData
import com.elvovia.ad.internal.hub.global.GlobalDataSyncListener
import com.elvovia.ad.internal.media_config.DefaultMediaConfigSlot
import com.elvovia.ad.internal.media_config.MediaConfig
import com.elvovia.ad.internal.media_config.SlotConfig
import com.elvovia.ad.internal.soundstate.SoundState
import com.elvovia.ad.internal.util.SuccessResult
import org.json.JSONException
import org.json.JSONObject

/**
 * Asks the ad service for the app's settings (POST serverUrl/data/sync) and hands the answer to
 * [listeners]: the slots (deliverable or not, their sound), the stale threshold and the sync token.
 */
internal class DataSyncJob(private val listeners: List<GlobalDataSyncListener>) : BackgroundJob {
    override val priority = TaskPriority.HIGH

    override fun run(context: TaskContext) {
        val requestContext = context.requestContext ?: return
        val client = context.requestClient ?: return
        val res = client.send(
            requestContext.serverUrl + "/data/sync", "POST",
            JSONObject().put("appId", requestContext.appId).toString(), null, null
        )
        if (res !is SuccessResult || res.value.statusCode != 200) {
            return
        }
        val response = try {
            parse(JSONObject(res.value.getContentAsString() ?: ""))
        } catch (e: JSONException) {
            return
        }
        for (listener in listeners) {
            listener.onDataSyncResponse(response)
        }
    }

    private fun parse(o: JSONObject): DataSyncResponse {
        val slots = o.optJSONArray("slots")
        val slotConfigs = (0 until (slots?.length() ?: 0)).map {
            val s = slots!!.getJSONObject(it)
            SlotConfig(
                s.getString("slotId"), s.optBoolean("deliverable", true),
                SoundState.valueOf(s.optString("soundState", SoundState.UNSPECIFIED.name)),
                s.optDouble("logSamplingRate", 0.01), s.optBoolean("testSlot")
            )
        }
        val mediaConfig = MediaConfig(
            slotConfigs, o.optBoolean("testApp"), o.optLong("staleThresholdMillis", 300000L),
            o.optBoolean("remoteLog"), DefaultMediaConfigSlot(), MediaConfig.DEFAULT_SETTINGS
        )
        return DataSyncResponse(mediaConfig, if (o.has("syncToken")) SyncData(o.getString("syncToken")) else null)
    }
}
