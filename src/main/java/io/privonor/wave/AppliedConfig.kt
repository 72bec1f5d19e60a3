package io.privonor.wave

/** The sections of one fetched SDK config after they were applied, as [WaveEvent]s hear them. */
internal class AppliedConfig(
    @JvmField val logConfig: LogConfig?,
    @JvmField val sentryConfig: LogConfig?,
    @JvmField val gatingConfig: ConsentGatingConfig?,
    @JvmField val trackingConfig: ResolvedTrackingConfig?,
    @JvmField val installReferrer: InstallReferrerConfig? = null,
)
