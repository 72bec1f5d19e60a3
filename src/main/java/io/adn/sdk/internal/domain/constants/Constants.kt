/*
 * Defines default values used across the SDK, among them cache lifetimes, the session timeout,
 * feature flags and script file names.
 */
package io.adn.sdk.internal.domain.constants

/**
 * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which is seven days; the trailing L makes the result a
 * Long.
 */
internal const val ASSET_DEFAULT_TTL_MS = 7 * 24 * 60 * 60 * 1000L

/**
 * The same seven-day lifetime, 604,800,000 ms, kept separate from the asset TTL.
 */
internal const val AD_MEASUREMENT_JS_TTL_MS = 7 * 24 * 60 * 60 * 1000L

/**
 * 300 seconds is five minutes.
 */
internal const val DEFAULT_SESSION_TIMEOUT_SECONDS = 300

internal const val PLATFORM_ANDROID = "android"

internal const val DEFAULT_PRIVACY_URL = "https://www.privacy-policy.example/privacy"

internal const val DEFAULT_TOKEN_ENCRYPTION_ENABLED = true

internal const val DEFAULT_BOOT_TIME_ENABLED_ENABLED = true

/**
 * The threshold is a percentage, so 5 means five out of every hundred.
 */
internal const val DEFAULT_DIAGNOSTIC_PERCENT_THRESHOLD = 5

/**
 * Preferences key for the stored hash of the bridge script URL, kept next to the file names it
 * relates to.
 */
internal const val PLAYABLE_BRIDGE_SCRIPT_URL_MD5_PREFS_KEY = "sdk_playable_bridge_script_url_md5"
internal const val PLAYABLE_BRIDGE_SCRIPT_FILE_NAME = "playable_bridge.js"
/**
 * The bundled fallback file name, distinct from PLAYABLE_BRIDGE_SCRIPT_FILE_NAME.
 */
internal const val FALLBACK_PLAYABLE_BRIDGE_JS_FILE_NAME = "playable-bridge-v1.1.0.js"

/**
 * A list holding a single fully qualified class name.
 */
internal val DEFAULT_NEFTA_CLASS_NAMES = listOf("com.nefta.sdk.NeftaPlugin")
