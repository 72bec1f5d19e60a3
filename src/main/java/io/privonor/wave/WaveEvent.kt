package io.privonor.wave

/** Hears each SDK config once [ConfigClient] has applied it. */
internal fun interface WaveEvent {
    fun onConfig(config: AppliedConfig)
}
