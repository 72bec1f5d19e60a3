package io.privonor.wave

import io.privonor.wave.dsp.ads.BiddingTokenListener

/** Asks the ad manager for a bid token (run on the primary executor). */
class BidTokenTask(private val listener: BiddingTokenListener) : () -> Unit {
    override fun invoke() = AdSdkRegistry.adManager.value.generateBiddingToken(listener)
}
