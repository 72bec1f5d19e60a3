/*
 * Holds init settings read from remote config. The first four fields have no default and must be
 * supplied, while the later ones fall back to the listed defaults.
 */
package io.adn.sdk.internal.domain.model.config

import io.adn.sdk.internal.domain.constants.DEFAULT_NEFTA_CLASS_NAMES

internal data class RemoteInitConfig(
    val diagnosticEnabled: Boolean,
    val bootTimeEnabled: Boolean,
    val tokenEncryptionEnabled: Boolean,
    val sessionInactivityDurationSeconds: Int,
    val extraInitDebug: String? = null,
    val playableTrackingEnabled: Boolean = true,
    val playableTrackingScriptUrl: String? = null,
    val neftaClassNames: List<String> = DEFAULT_NEFTA_CLASS_NAMES,
)
