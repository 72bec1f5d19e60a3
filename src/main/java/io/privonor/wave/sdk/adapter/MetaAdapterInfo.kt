package io.privonor.wave.sdk.adapter

/** Passed to the deprecated PrivonorWave.enableMetaAdapter, which no longer reads it. */
class MetaAdapterInfo
