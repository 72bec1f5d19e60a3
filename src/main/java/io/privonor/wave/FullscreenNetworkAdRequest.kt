package io.privonor.wave

/** An interstitial load request for a network adapter. */
class InterstitialNetworkAdRequest(extras: Map<String, String?>) : NetworkAdRequest(extras)

/** A rewarded load request for a network adapter. */
class RewardedNetworkAdRequest(extras: Map<String, String?>) : NetworkAdRequest(extras)
