package io.privonor.wave.sdk.adapter

/** Passed to the deprecated PrivonorWave.enableMintegralAdapter, which no longer reads it. */
class MintegralAdapterInfo
