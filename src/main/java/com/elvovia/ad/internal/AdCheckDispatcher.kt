package com.elvovia.ad.internal

import com.elvovia.ad.CreativeType
import com.elvovia.ad.internal.ad.Ad
import com.elvovia.ad.internal.ad.AdPlayerType
import com.elvovia.ad.internal.ad.FormatConfig
import com.elvovia.ad.internal.ad.FormatRef
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutColors
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutConfig
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutElement
import com.elvovia.ad.internal.ad.custom_layout.ElementCondition
import com.elvovia.ad.internal.ad.custom_layout.ElementContent
import com.elvovia.ad.internal.ad.custom_layout.ShapeParam
import com.elvovia.ad.internal.ad.custom_layout.TextParam
import com.elvovia.ad.internal.ad.custom_layout.TimeCondition
import com.elvovia.ad.internal.ad.custom_layout.TouchArea
import com.elvovia.ad.internal.ad.custom_layout.WebParam
import com.elvovia.ad.internal.ad.fullscreen.ContentRef
import com.elvovia.ad.internal.ad.fullscreen.FullscreenAdLayout
import com.elvovia.ad.internal.ad.fullscreen.FullscreenAdSize
import com.elvovia.ad.internal.ad_check.AdCandidate
import com.elvovia.ad.internal.ad_check.AdCheckOutcome
import com.elvovia.ad.internal.cache.LocalCacheFileCollection
import com.elvovia.ad.internal.context.LoadingContext
import com.elvovia.ad.internal.http.HttpClient
import com.elvovia.ad.internal.http.auxcache.AuxiliaryResourceCacheDownloadManager
import com.elvovia.ad.internal.layouter.CustomLayoutUIElementType
import com.elvovia.ad.internal.layouter.TimeConditionType
import com.elvovia.ad.internal.layouter.SoundConditionType
import com.elvovia.ad.internal.layouter.FullScreenConditionType
import com.elvovia.ad.internal.layouter.TextAlignment
import com.elvovia.ad.internal.layouter.TouchAreaType
import com.elvovia.ad.internal.util.FailureResult
import com.elvovia.ad.internal.util.DetailedResult
import com.elvovia.ad.internal.util.SuccessResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Asks the ad service (POST serverUrl/ad/check, JSON both ways) which ads may be shown for a slot.
 * The answer's "ads" list is the candidate list in the order the service ranks them; an empty list
 * means no matching ad, and "cancelled": true means the service suppressed the request. The
 * candidates' resources are downloaded into the cache before they are offered.
 */
internal class AdCheckDispatcher(
    private val httpClient: HttpClient,
    private val serverUrl: String?,
    private val cacheFiles: LocalCacheFileCollection,
    private val downloads: AuxiliaryResourceCacheDownloadManager
) {

    fun check(loadingContext: LoadingContext): DetailedResult<AdCheckOutcome> {
        val base = serverUrl ?: return DetailedResult(false, DetailedError(AdCheckErrorCode.AD_CHECK_ERROR_SERVER_URL_NOT_SET), null)
        val loadContext = loadingContext.adConfig.loadContext
        val request = JSONObject()
            .put("requestId", loadContext.id)
            .put("appId", loadContext.appId)
            .put("slotId", loadContext.slotId)
            .put("mediationInfo", loadContext.mediationInfo)
            .put("format", loadingContext.adFormat.name)
            .put("advertisingId", loadingContext.adConfig.advertisingId)
            .put("syncToken", loadingContext.syncData?.token)
            .put("timeMs", loadingContext.timeMs)
        val res = httpClient.send("$base/ad/check", "POST", request.toString(), null, null)
        val response = when (res) {
            is FailureResult -> return DetailedResult(false, res.error, null)
            is SuccessResult -> res.value
        }
        if (response.statusCode != 200) {
            return DetailedResult(false, DetailedError(AdCheckErrorCode.AD_CHECK_ERROR_BAD_STATUS, "status ${response.statusCode}"), null)
        }
        return try {
            val json = JSONObject(response.getContentAsString() ?: "")
            if (json.optBoolean("cancelled")) {
                return DetailedResult(true, null, AdCheckOutcome(AdCheckOutcome.Kind.CANCELLED, null))
            }
            val ads = json.optJSONArray("ads") ?: JSONArray()
            if (ads.length() == 0) {
                DetailedResult(true, null, AdCheckOutcome(AdCheckOutcome.Kind.NO_MATCHING_AD, null))
            } else {
                val candidates = (0 until ads.length()).map { AdCandidate(parseAd(ads.getJSONObject(it))) }
                for (url in candidates.flatMap { it.ad.resources }) {
                    cacheFiles.fileFor(url)?.let { downloads.fetch(url, it) }
                }
                DetailedResult(true, null, AdCheckOutcome(AdCheckOutcome.Kind.COMPLETED, candidates))
            }
        } catch (e: JSONException) {
            DetailedResult(false, DetailedError(AdCheckErrorCode.AD_CHECK_ERROR_INVALID_RESPONSE, e), null)
        } catch (e: IllegalArgumentException) {
            DetailedResult(false, DetailedError(AdCheckErrorCode.AD_CHECK_ERROR_INVALID_RESPONSE, e), null)
        }
    }

    companion object {
        private fun <T> JSONArray?.mapObjects(f: (JSONObject) -> T): List<T> =
            if (this == null) emptyList() else (0 until length()).map { f(getJSONObject(it)) }

        private fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)

        fun parseAd(o: JSONObject): Ad = Ad(
            o.getString("id"),
            CreativeType.fromName(o.optString("creativeType")),
            AdPlayerType.valueOf(o.optString("playerType", AdPlayerType.STREAMING_PLAYER.name)),
            o.optJSONArray("formatRefs").mapObjects { FormatRef(it.getString("slotId"), it.getString("formatConfigId")) },
            o.optJSONArray("formatConfigs").mapObjects { fc ->
                FormatConfig(
                    fc.getString("id"),
                    fc.optJSONObject("customLayout")?.let { parseCustomLayout(it) },
                    fc.optJSONObject("fullscreen")?.let { parseFullscreen(it) }
                )
            },
            o.optJSONArray("resources")?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList(),
            o.optStringOrNull("image"),
            o.optStringOrNull("backgroundImage"),
            if (o.has("stallTimeoutMs")) o.getLong("stallTimeoutMs") else null,
            o.optStringOrNull("movie"),
            if (o.has("durationMs")) o.getInt("durationMs") else null,
            o.optStringOrNull("clickUrl"),
            o.optStringOrNull("beaconUrl")
        )

        private fun parseCondition(o: JSONObject?): ElementCondition? = o?.let { c ->
            val t = c.optJSONObject("time")
            ElementCondition(
                TimeCondition(
                    TimeConditionType.valueOf(t?.optString("type", "ALWAYS") ?: "ALWAYS"),
                    if (t != null && t.has("start")) t.getInt("start") else null,
                    if (t != null && t.has("end")) t.getInt("end") else null
                ),
                SoundConditionType.valueOf(c.optString("sound", "ALWAYS")),
                FullScreenConditionType.valueOf(c.optString("screen", "ALWAYS"))
            )
        }

        private fun parseCustomLayout(o: JSONObject) = CustomLayoutConfig(
            o.getInt("width"),
            o.getInt("height"),
            o.optJSONArray("elements").mapObjects { e ->
                val type = CustomLayoutUIElementType.valueOf(e.getString("type"))
                CustomLayoutElement(
                    e.getInt("x"), e.getInt("y"), e.getInt("width"), e.getInt("height"), e.optInt("zOrder"),
                    parseCondition(e.optJSONObject("condition")),
                    ElementContent(
                        type,
                        e.optJSONObject("text")?.let { t ->
                            TextParam(
                                t.getString("text"), TextAlignment.valueOf(t.optString("alignment", "CENTER")),
                                t.optString("textColor", "#000000"), t.optString("backgroundColor", "#00000000"),
                                t.optBoolean("bold"), t.optBoolean("border"),
                                if (t.has("fontSize")) t.getInt("fontSize") else null
                            )
                        },
                        e.optStringOrNull("image"),
                        e.optJSONObject("web")?.let { WebParam(it.getString("html")) },
                        e.optJSONObject("shape")?.let {
                            ShapeParam(it.getString("fillColor"), it.optDouble("cornerRadius", 0.0).toFloat(), it.optStringOrNull("imageUrl"))
                        },
                        e.optJSONObject("countdown")?.let { c ->
                            CustomLayoutColors(
                                c.getString("textColor"), c.getString("remainingColor"),
                                c.getString("progressColor"), c.getString("backgroundColor")
                            )
                        }
                    )
                )
            }.toMutableList(),
            o.optJSONArray("touchAreas").mapObjects { t ->
                TouchArea(
                    t.getInt("x"), t.getInt("y"), t.getInt("width"), t.getInt("height"), t.optInt("zOrder"),
                    TouchAreaType.valueOf(t.getString("type")), t.optStringOrNull("url"),
                    parseCondition(t.optJSONObject("condition"))
                )
            }
        )

        private fun parseFullscreen(o: JSONObject) = FullscreenAdLayout(
            ContentRef(o.getString("contentType"), o.getString("contentPath")),
            FullscreenAdSize(
                o.optDouble("portraitWidthRatio", 1.0), o.optDouble("portraitHeightRatio", 1.0),
                o.optDouble("landscapeWidthRatio", 1.0), o.optDouble("landscapeHeightRatio", 1.0)
            ),
            o.optInt("alignment", 7)
        )
    }
}
