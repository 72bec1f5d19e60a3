package io.privonor.wave

/** The SDK's shared executors, each created on first use. */
object SchedulerHolder {
    @JvmField val primary: Lazy<ScheduledExecutor> = lazy { ScheduledExecutor() }
    @JvmField val secondary: Lazy<ScheduledExecutor> = lazy { ScheduledExecutor() }
    @JvmField val tertiary: Lazy<ScheduledExecutor> = lazy { ScheduledExecutor() }
    @JvmField val scheduler: Lazy<ScheduledExecutor> = primary
    @JvmField val executor: Lazy<ScheduledExecutor> = primary
}
