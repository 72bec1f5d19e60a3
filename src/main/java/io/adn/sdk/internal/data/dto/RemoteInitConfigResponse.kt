package io.adn.sdk.internal.data.dto

import io.adn.sdk.internal.domain.constants.DEFAULT_BOOT_TIME_ENABLED_ENABLED
import io.adn.sdk.internal.domain.constants.DEFAULT_NEFTA_CLASS_NAMES
import io.adn.sdk.internal.domain.constants.DEFAULT_SESSION_TIMEOUT_SECONDS
import io.adn.sdk.internal.domain.constants.DEFAULT_TOKEN_ENCRYPTION_ENABLED
import kotlinx.serialization.Serializable

/**
 * Body of the `/init` answer: de = diagnostics enabled, bte = boot time enabled, tee = token
 * encryption enabled, sid = session inactivity (seconds), eid = extra init debug, pte = playable
 * tracking enabled, ptsu = playable tracking script URL, ncn = Nefta class names.
 */
@Serializable
internal data class RemoteInitConfigResponse(
    val de: Boolean = false,
    val bte: Boolean = DEFAULT_BOOT_TIME_ENABLED_ENABLED,
    val tee: Boolean = DEFAULT_TOKEN_ENCRYPTION_ENABLED,
    val sid: Int = DEFAULT_SESSION_TIMEOUT_SECONDS,
    val eid: String? = null,
    val pte: Boolean = true,
    val ptsu: String? = null,
    val ncn: List<String> = DEFAULT_NEFTA_CLASS_NAMES,
)
