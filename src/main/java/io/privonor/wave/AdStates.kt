package io.privonor.wave

/** A state an ad unit has been in while shown (kept per unit by [AnalyticsTracker] until DESTROY). */
class AdStates(@JvmField val type: AdEventType, @JvmField val state: AdState)
