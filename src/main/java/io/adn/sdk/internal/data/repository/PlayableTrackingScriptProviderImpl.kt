/*
 * Supplies the playable tracking script only when the cached remote init config explicitly enables
 * it.
 */
package io.adn.sdk.internal.data.repository

import io.adn.sdk.internal.domain.repository.PlayableTrackingScriptProvider
import io.adn.sdk.internal.domain.repository.RemoteInitConfigRepository
import io.adn.sdk.internal.domain.repository.RemoteJsScriptRepository

internal class PlayableTrackingScriptProviderImpl(
    private val remoteInitConfigRepository: RemoteInitConfigRepository,
    private val scriptRepository: RemoteJsScriptRepository,
) : PlayableTrackingScriptProvider {

    override fun getScript(): String? {
        // A missing config, or a flag that is false or null, yields null; when enabled, the result
        // is jsContent, which may itself be null.
        return remoteInitConfigRepository.cachedInitConfig
            ?.takeIf { it.playableTrackingEnabled == true }
            ?.let { scriptRepository.jsContent }
    }
}
