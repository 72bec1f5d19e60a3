/*
 * Declares a file-private limit of ten pending events.
 */
package io.adn.sdk.internal.domain.repository

private const val MAX_PENDING_EVENTS = 10
