package io.privonor.wave.dsp.ads

/** Receives the bid token of [PrivonorAds.getBidToken], on the main thread. */
public fun interface BiddingTokenListener {
    public fun onTokenReady(token: String)
}
