package io.adn.sdk.internal.ui.common.mraid

import android.net.Uri

/**
 * A command the creative sends by navigating to `mraid://<command>?<params>`, e.g.
 * `mraid://open?url=...` or `mraid://close`.
 */
internal data class MraidWebViewEvent(
    val command: String,
    val params: Map<String, String>,
) {
    companion object {
        fun from(uri: Uri): MraidWebViewEvent? {
            if (uri.scheme != "mraid") return null
            val command = uri.host?.takeIf { it.isNotEmpty() } ?: return null
            val params = uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
            return MraidWebViewEvent(command, params)
        }
    }
}
