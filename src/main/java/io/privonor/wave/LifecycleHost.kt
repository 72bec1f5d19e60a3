package io.privonor.wave

import io.privonor.wave.internal.WaveLifecycle

/** Gives lifecycle listeners the SDK lifecycle they record into. */
class LifecycleHost(@JvmField val lifecycle: WaveLifecycle)
