package io.privonor.wave

import io.privonor.wave.dsp.ads.BiddingTokenListener

/** Hands the bid token to the listener (run on the main thread). */
class BiddingTokenDelivery(private val listener: BiddingTokenListener, private val token: String) : () -> Unit {
    override fun invoke() = listener.onTokenReady(token)
}
