/*
 * Copies the given fields into one diagnostic event protobuf in a single builder pass, always
 * setting event type, string tags and value.
 */
package com.unity3d.ads.core.domain.events

import com.google.protobuf.ByteString
import quasavel.v1.DiagnosticEventRequestOuterClass.DiagnosticEvent
import quasavel.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType

/** Builds one diagnostic event; the time is now unless [timestampMs] is given. */
class GetDiagnosticEventRequest {
    operator fun invoke(
        eventType: DiagnosticEventType,
        customEventType: String?,
        stringTags: Map<String, String>,
        intTags: Map<String, Int>?,
        value: Double,
        placementId: String?,
        opportunityId: ByteString?,
        adType: String?,
        isHeaderBidding: Boolean?,
        timestampMs: Long?,
    ): DiagnosticEvent = DiagnosticEvent.newBuilder().apply {
        this.eventType = eventType
        // Protobuf setters do not take null, so each optional field is set only when given and
        // otherwise keeps its proto default; int tags are merged only when present.
        customEventType?.let { this.customEventType = it }
        putAllStringTags(stringTags)
        intTags?.let { putAllIntTags(it) }
        this.value = value
        placementId?.let { this.placementId = it }
        opportunityId?.let { this.opportunityId = it }
        adType?.let { this.adType = it }
        isHeaderBidding?.let { this.isHeaderBidding = it }
        this.timestampMs = timestampMs ?: System.currentTimeMillis()
    }.build()
}
