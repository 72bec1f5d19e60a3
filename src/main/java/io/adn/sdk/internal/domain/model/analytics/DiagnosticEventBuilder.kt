/*
 * Collects tags and a per-ad cache for one diagnostic operation and turns them into
 * DiagnosticEvent snapshots. Subclasses fix the base name and may preset tags in init. updateData,
 * enrichWithThermalState, buildFailure and the privacy setter add tags. Each build reads the cache
 * and copies the tags at that moment, so order matters: only what was set before a build appears
 * in it.
 */
package io.adn.sdk.internal.domain.model.analytics

import io.adn.sdk.internal.common.utils.randomUUID
import io.adn.sdk.internal.common.utils.utcNow
import io.adn.sdk.internal.domain.constants.AnalyticsConstants
import io.adn.sdk.internal.domain.error.AdException
import io.adn.sdk.internal.domain.model.config.TcfMode
import io.adn.sdk.internal.domain.model.privacy.PrivacyInfo

/**
 * Builds the diagnostic events of one operation. A start, success or failure event is named
 * `<name>_<type>`; a plain event keeps the name.
 */
internal sealed class DiagnosticEventBuilder(private val name: String) {
    /**
     * Starts at None; this class neither reads nor changes it.
     */
    var reportState: DiagnosticReportState = DiagnosticReportState.None

    /**
     * Protected so subclasses can preset tags in init. A later put on the same key overwrites the
     * earlier value.
     */
    protected val tags: MutableMap<String, Any?> = mutableMapOf()
    /**
     * Null until updateData runs; events built before then carry null in every cache-derived
     * field.
     */
    private var cache: DiagnosticAdCache? = null

    /**
     * Keeps a reference, not a copy, so later changes to bidExtra or adPlacement show in later
     * builds. The two tags are written only when non-null, so an earlier value stays if the new
     * cache has null.
     */
    fun updateData(cache: DiagnosticAdCache) {
        this.cache = cache
        cache.showStartDate?.let { tags[AnalyticsConstants.SHOW_STARTED] = it }
        cache.expectedSceneCount?.let { tags[AnalyticsConstants.SCENE_EXPECTED_COUNT] = it }
    }

    fun enrichWithThermalState(thermalState: Int?) {
        // Stores null too, so the key is present with a null value.
        tags[AnalyticsConstants.THERMAL_STATE] = thermalState
    }

    fun build(): DiagnosticEvent = create(name)

    fun buildStart(): DiagnosticEvent = create("${name}_${AnalyticsConstants.EVENT_START}")

    fun buildSuccess(): DiagnosticEvent = create("${name}_${AnalyticsConstants.EVENT_SUCCESS}")

    fun buildFailure(exception: AdException): DiagnosticEvent {
        // The error tags remain in the map afterwards, so any event built later carries them as
        // well.
        tags[AnalyticsConstants.ERROR_NAME] = exception.error.name
        // For example, AdException(AdError.Unknown) with no message gives the description
        // "Unknown", because AdException falls back to the error name.
        tags[AnalyticsConstants.ERROR_DESCRIPTION] = exception.message
        return create("${name}_${AnalyticsConstants.EVENT_FAILURE}")
    }

    /**
     * tags.toMap() copies the map, so an event keeps the tags it had when built; the id and
     * creationDate are new on each call.
     */
    private fun create(eventName: String): DiagnosticEvent = DiagnosticEvent(
        id = randomUUID(),
        creationDate = utcNow(),
        name = eventName,
        extraInitDebug = cache?.extraInitDebug,
        bidId = cache?.bidExtra?.bidId,
        campaignId = cache?.bidExtra?.campaignId,
        sdkInitDate = cache?.sdkInitDate,
        sdkSessionId = cache?.sdkSessionId,
        adPlacement = cache?.adPlacement?.value,
        tags = tags.toMap(),
    )

    class AdRequest : DiagnosticEventBuilder("ad_request")

    class AdLoading : DiagnosticEventBuilder("ad_loading")

    class FullscreenSceneShow : DiagnosticEventBuilder("fullscreen_scene_show")

    class OmidSdkInit : DiagnosticEventBuilder("omid_sdk_init")

    /**
     * Set in init, so every event from this builder, start or end, carries the URL.
     */
    class OmidScriptDownload(url: String) : DiagnosticEventBuilder("omid_script_download") {
        init { tags[AnalyticsConstants.FILE_URL] = url }
    }

    class PlayableTrackingScriptDownload(url: String) : DiagnosticEventBuilder("playable_tracking_script_download") {
        init { tags[AnalyticsConstants.FILE_URL] = url }
    }

    class InitApiCall : DiagnosticEventBuilder("init_api_call")

    class PrivacyInit : DiagnosticEventBuilder("privacy_init") {
        /**
         * Tags the TCF mode as its Int value (DISABLED 0, ENABLED 1); a null privacy field becomes
         * a null tag.
         */
        fun updatePrivacyProprieties(tcfMode: TcfMode, privacyInfo: PrivacyInfo) {
            tags[AnalyticsConstants.TCF_MODE] = tcfMode.value
            tags[AnalyticsConstants.US_PRIVACY_STRING] = privacyInfo.usPrivacyString
            tags[AnalyticsConstants.DO_NOT_SELL] = privacyInfo.doNotSell
            tags[AnalyticsConstants.GDPR_CONSENT] = privacyInfo.tcfConsentString
            tags[AnalyticsConstants.TCF_PURPOSE_CONSENTS] = privacyInfo.tcfPurposeConsents
        }
    }
}
