package io.adn.sdk.internal.domain.repository

internal interface PlayableTrackingScriptProvider {
    /**
     * Returns the script text directly, with no failure value in the signature.
     */
    fun getScript(): String
}
