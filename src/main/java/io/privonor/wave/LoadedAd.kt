package io.privonor.wave

/** A placement's load that succeeded: the ad and the bidding parameters built from it. */
class LoadedAd(@JvmField val ad: AdData, @JvmField val params: Any?)
