/*
 * Persists whether the install attribution has already been sent.
 */
package io.adn.sdk.internal.domain.repository

internal interface InstallReferrerStorage {
    val isAlreadySent: Boolean

    fun markAsSent()
}
