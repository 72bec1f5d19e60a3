/*
 * Turns a domain DiagnosticEvent into the DiagnosticEventBody sent as diagnostic analytics. It
 * merges fields carried by the event with device, app and SDK-config values read from three data
 * sources. Fixed scheme, API version and OS-type strings come from the companion object, and event
 * tags are flattened to JSON primitives.
 */
package io.adn.sdk.internal.data.mapper

import android.os.Build
import io.adn.sdk.internal.data.api.local.AppInfoDataSource
import io.adn.sdk.internal.data.api.local.SdkConfigDataSource
import io.adn.sdk.internal.data.api.local.SystemInfoDataSource
import io.adn.sdk.internal.data.dto.DiagnosticEventBody
import io.adn.sdk.internal.domain.model.analytics.DiagnosticEvent
import kotlinx.serialization.json.JsonPrimitive

/**
 * Holds no state of its own. Each build call queries the data sources again, so two builds of the
 * same event can differ if those sources return different values between calls.
 */
internal class DiagnosticEventBodyBuilder(
    private val systemInfoDataSource: SystemInfoDataSource,
    private val appInfoDataSource: AppInfoDataSource,
    private val sdkConfigDataSource: SdkConfigDataSource,
) {

    /**
     * Every event field is copied as is except tags. For example, tags {"a" to 1, "b" to null, "c"
     * to listOf(1)} become {"a": 1, "c": "[1]"}. Some body fields take getters whose names differ
     * from the field, such as type from getModel(). The fields xpsupplyid and offset are
     * constants.
     */
    fun build(event: DiagnosticEvent): DiagnosticEventBody =
        DiagnosticEventBody(
            id = event.id,
            analyticsScheme = ANALYTICS_SCHEME,
            version = API_VERSION,
            creationDate = event.creationDate,
            name = event.name,
            type = systemInfoDataSource.getModel(),
            adid = appInfoDataSource.getAppVersion(),
            reqid = appInfoDataSource.getAppBundleId(),
            xpsupplyid = "4.30.0",
            os = systemInfoDataSource.getOsVersion(),
            osType = ANDROID_OS_TYPE,
            androidVersionInt = Build.VERSION.SDK_INT.toString(),
            decryption = event.extraInitDebug,
            offset = false,
            bidId = event.bidId,
            campaignId = event.campaignId,
            sdkInitDate = event.sdkInitDate,
            sdkSessionId = event.sdkSessionId,
            adPlacement = event.adPlacement,
            sdkMediationType = sdkConfigDataSource.mediationType.value,
            tags = event.tags.toJsonPrimitives(),
        )

    // Tag values are emitted as:
    //   - null            -> omitted
    //   - String          -> string primitive
    //   - Number          -> number primitive
    //   - Boolean         -> boolean primitive
    //   - any other value -> string primitive of toString()
    private fun Map<String, Any?>.toJsonPrimitives(): Map<String, JsonPrimitive> =
        filterValues { it != null }
            .mapValues { (_, value) ->
                when (value) {
                    is String -> JsonPrimitive(value)
                    is Number -> JsonPrimitive(value)
                    is Boolean -> JsonPrimitive(value)
                    else -> JsonPrimitive(value.toString())
                }
            }

    /**
     * These strings are written unchanged into every body, so editing one changes what the
     * receiver sees for every event.
     */
    companion object {
        private const val ANALYTICS_SCHEME = "sdk_diagnostic"
        private const val API_VERSION = "v0.2"
        private const val ANDROID_OS_TYPE = "android"
    }
}
