/*
 * Case-insensitive scheme prefix checks on raw strings; the rest is not parsed.
 */
package io.adn.sdk.internal.common.utils

internal fun String.isHttpUrl(): Boolean = startsWith("http://", ignoreCase = true) || startsWith("https://", ignoreCase = true)

internal fun String.isLocalFileUrl(): Boolean = startsWith("file://", ignoreCase = true)
