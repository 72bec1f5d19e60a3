/*
 * One diagnostic record from DiagnosticEventBuilder: a fresh id and date, ad fields read from its
 * cache, and a copy of its tags.
 */
package io.adn.sdk.internal.domain.model.analytics

internal data class DiagnosticEvent(
    val id: String,
    val creationDate: String,
    val name: String,
    val extraInitDebug: String?,
    val bidId: String?,
    val campaignId: String?,
    val sdkInitDate: String?,
    val sdkSessionId: String?,
    val adPlacement: String?,
    val tags: Map<String, Any?>,
)
