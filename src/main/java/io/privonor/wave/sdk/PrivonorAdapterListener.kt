package io.privonor.wave.sdk

/** Passed to the deprecated enable*Adapter calls, which no longer call it. */
interface PrivonorAdapterListener
