package io.privonor.wave

/**
 * The DSP side's registry of lazily built services (PrivonorAds, the DSP adapter, ad resources).
 * Java reads each as a static Lazy field; each member is added with its service type.
 */
object AdSdkRegistry
