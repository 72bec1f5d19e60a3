package io.privonor.wave.sdk

/** Passed to add/removeAdImpressionDataListener, which keep no listeners in this SDK. */
interface PrivonorImpressionDataListener
