package io.adn.sdk.internal.domain.repository

internal interface PlayableTrackingScriptProvider {
    /**
     * Returns the script text, or null when playable tracking is off or not configured.
     */
    fun getScript(): String?
}
