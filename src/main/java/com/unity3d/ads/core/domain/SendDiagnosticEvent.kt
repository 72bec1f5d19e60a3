/*
 * Turns a named event into a custom diagnostic event and passes it straight to the diagnostic
 * event repository; the request builder does the shaping.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import quasavel.v1.DiagnosticEventRequestOuterClass.DiagnosticEventType

/** Records a named diagnostic event, with the ad's placement and opportunity when given. */
class SendDiagnosticEvent(
    private val getDiagnosticEventRequest: GetDiagnosticEventRequest,
    private val diagnosticEventRepository: DiagnosticEventRepository,
) {
    operator fun invoke(
        event: String,
        value: Double? = null,
        tags: Map<String, String> = emptyMap(),
        adObject: AdObject? = null,
    ) {
        // A missing value becomes 0.0; int tags, ad type, header bidding and timestamp go as null,
        // so the builder leaves them unset and stamps the current time.
        diagnosticEventRepository.addDiagnosticEvent(
            getDiagnosticEventRequest(
                DiagnosticEventType.DIAGNOSTIC_EVENT_TYPE_CUSTOM,
                event,
                tags,
                null,
                value ?: 0.0,
                adObject?.placementId,
                adObject?.opportunityId,
                null,
                null,
                null,
            )
        )
    }
}
