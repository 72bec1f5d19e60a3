/*
 * Holds the name under which the bridge is exposed to page scripts, its replay size, and the
 * mapping from raw names to typed events: four exact names, any name starting with framework_ kept
 * whole, and null for everything else.
 */
package io.adn.sdk.internal.ui.common.mraid

import io.adn.sdk.internal.domain.model.ad.PlayableAnalyticsEvent

internal const val BRIDGE_NAME: String = "ADNPlayableAnalytics"

internal const val EVENT_REPLAY_CAPACITY: Int = 32

internal fun String.toPlayableAnalyticsEvent(): PlayableAnalyticsEvent? =
    when {
        this == "game_started" -> PlayableAnalyticsEvent.GameStarted
        this == "game_won" -> PlayableAnalyticsEvent.GameWon
        this == "game_lost" -> PlayableAnalyticsEvent.GameLost
        this == "cta_click" -> PlayableAnalyticsEvent.CtaClick
        this.startsWith("framework_") -> PlayableAnalyticsEvent.Framework(this)
        else -> null
    }
