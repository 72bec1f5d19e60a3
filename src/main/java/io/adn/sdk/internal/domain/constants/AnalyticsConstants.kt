/*
 * Holds the fixed strings used in telemetry: event status values, event source values, creative
 * type labels, parameter keys and delivery mode values. They are compile-time constants, so
 * callers inline the literal text.
 */
package io.adn.sdk.internal.domain.constants

internal object AnalyticsConstants {

    // Event types — success is 'success', started is 'start', and error is 'failure'
    const val EVENT_SUCCESS = "success"
    /**
     * The start status sits with success and failure, so one event name can be reported with any
     * of the three statuses.
     */
    const val EVENT_START = "start"
    const val EVENT_FAILURE = "failure"

    // Source types
    const val SOURCE_SYSTEM_TYPE = "system"
    /**
     * Paired with SOURCE_SYSTEM_TYPE as the two values meant for the SOURCE key.
     */
    const val SOURCE_USER_TYPE = "user"

    /**
     * A standalone event label rather than a status or a parameter key.
     */
    const val SHOW_STARTED = "show_started"

    // Creative types used in telemetry
    const val CREATIVE_TYPE_IMAGE = "image"
    const val CREATIVE_TYPE_VIDEO = "video"
    const val CREATIVE_TYPE_END_CARD = "endcard"
    const val CREATIVE_TYPE_HTML = "html"

    // Parameter keys used in telemetry
    const val US_PRIVACY_STRING = "us_privacy_string"
    /**
     * Privacy-related keys begin here and run through TCF_PURPOSE_CONSENTS.
     */
    const val DO_NOT_SELL = "do_not_sell"
    const val GDPR_CONSENT = "gdpr_consent"
    const val TCF_MODE = "tcf_mode"
    const val TCF_PURPOSE_CONSENTS = "tcf_purpose_consents"
    const val AUTO_CLOSED = "auto_closed"
    const val IS_CACHED = "is_cached"
    const val IS_CLICKTHROUGH = "is_clickthrough"
    const val DEBUG_DATA = "debug_data"
    const val DELIVERY_MODE = "delivery_mode"
    /**
     * The scene keys pair with the expected scene count that
     * DiagnosticReporter.updateExpectedSceneCount receives.
     */
    const val SCENE_INDEX = "scene_index"
    const val SCENE_EXPECTED_COUNT = "scene_expected_count"
    const val SCENE_TYPE = "scene_type"
    const val BUFFERING_POSITIONS = "buffering_positions"
    const val ASSET_ID = "asset_id"
    const val ASSET_URL = "asset_url"
    const val DURATION = "duration"
    const val FILE_URL = "file_url"
    /**
     * The error name and description keys belong with failure events.
     */
    const val ERROR_NAME = "error_name"
    const val ERROR_DESCRIPTION = "error_description"
    const val TRACKER_URL = "tracker_url"
    const val ELEMENT_ID = "element_id"
    const val THERMAL_STATE = "thermal_state"
    const val SOURCE = "source"

    // Delivery mode values
    const val DELIVERY_DOWNLOAD_MODE = "download"
    const val DELIVERY_STREAMING_MODE = "streaming"
}
