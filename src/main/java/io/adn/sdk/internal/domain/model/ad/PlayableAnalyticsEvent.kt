package io.adn.sdk.internal.domain.model.ad

/**
 * Events a playable creative reports through the JS bridge.
 */
sealed class PlayableAnalyticsEvent {
    object GameStarted : PlayableAnalyticsEvent()
    object GameWon : PlayableAnalyticsEvent()
    object GameLost : PlayableAnalyticsEvent()
    object CtaClick : PlayableAnalyticsEvent()
    data class Framework(val name: String) : PlayableAnalyticsEvent()
}
