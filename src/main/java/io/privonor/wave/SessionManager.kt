package io.privonor.wave

/**
 * Holds the session id sent with requests; it is kept only while [consentManager] allows
 * [consentPurpose] (see TrackingInfoProvider.buildSession).
 */
internal class SessionManager(
   @JvmField val consentManager: ConsentGate,
   @JvmField val consentPurpose: EventType = EventType.SESSION_ID,
) {
   @JvmField
   var sessionId: String? = null
}
