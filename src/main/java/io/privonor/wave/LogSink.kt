package io.privonor.wave

/** Loggers as error-reporting code holds them. */
interface EventLogger {
    fun trace(s: String): LogEvent
    fun warn(s: String): LogEvent
    fun error(s: String): LogEvent
}

/** Loggers as tracing code holds them. */
interface TraceLogger : EventLogger {
    override fun error(s: String): TraceSpan
}

/** Loggers as remote-reporting code holds them. */
interface RemoteLogger {
    fun createEntry(message: String): LogEvent
}

/**
 * The SDK's logger base: spans and events at a level, plus the category forms that [WaveLogger]
 * implements. Entries go through [BaseLogger]'s level filter to its listeners.
 */
abstract class LogSink(executor: ScheduledExecutor) : BaseLogger(executor), TraceLogger, RemoteLogger {
    override fun createEntry(message: String): LogEvent = error(message)

    fun createSpan(message: String): TraceSpan = trace(message)

    fun event(message: String): LogEvent = trace(message)

    fun info(message: String): TraceSpan = TraceSpan(this, LogLevel.INFO, message, TimeUtils.now())

    fun debug(message: String): TraceSpan = TraceSpan(this, LogLevel.DEBUG, message, TimeUtils.now())

    abstract fun debug(a: LogCategory, message: String, vararg extras: Pair<*, *>)
}
