package io.privonor.wave

/**
 * Base of the trackers that send only when [consentGate] allows their [trackerType]; [logger] is
 * the SDK's logger they trace to.
 */
internal abstract class InspectEventBase(
   @JvmField val consentGate: ConsentGate,
   @JvmField val trackerType: EventTrackerType,
) {
   @JvmField
   val logger: WaveLogger = WaveLogger
}
