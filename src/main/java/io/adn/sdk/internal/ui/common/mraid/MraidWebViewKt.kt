/*
 * Origin rules for document-start scripts; the single wildcard matches every origin.
 */
package io.adn.sdk.internal.ui.common.mraid

internal val ALL_ORIGINS: Set<String> = setOf("*")
