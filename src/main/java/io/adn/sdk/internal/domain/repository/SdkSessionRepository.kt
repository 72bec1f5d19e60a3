/*
 * Declares SDK session state: install, app-open and session identifiers, dates and counters, plus
 * lifecycle hooks for app start, foreground and background.
 */
package io.adn.sdk.internal.domain.repository

import io.adn.sdk.internal.domain.model.analytics.SessionContext

/**
 * Domain contract for SDK session state.
 */
internal interface SdkSessionRepository {
    val currentSessionContext: SessionContext

    val installDate: String
    val appOpenId: String
    val appOpenDate: String
    val appOpenCount: Int
    val sessionId: String
    val sessionCount: Int
    val sessionDuration: Int
    val sessionStartDate: String
    /**
     * Nullable, so callers must allow for no earlier session start.
     */
    val previousSessionStartDate: String?

    fun incrementAppOpenCount()

    fun initializeInstallDateIfNeeded()

    fun startNewSession()

    fun handleAppStart()

    fun handleAppForeground()

    fun handleAppBackground()
}
