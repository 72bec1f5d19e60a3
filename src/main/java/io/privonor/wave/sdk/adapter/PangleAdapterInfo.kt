package io.privonor.wave.sdk.adapter

/** Passed to the deprecated PrivonorWave.enablePangleAdapter, which no longer reads it. */
class PangleAdapterInfo
