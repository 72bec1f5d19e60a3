package io.privonor.wave

/**
 * A log entry being built: callers add tags, attributes and a throwable, then send it, which hands
 * one [LogRecord] to the logger that created it. The map has several names (contexts, values,
 * metadata, attributes) and so has the throwable (throwable, cause, error); sending uses the first
 * throwable set.
 */
open class LogEvent(
    private val logger: BaseLogger,
    private val level: LogLevel,
    private val message: String,
    private val time: Long,
) {
    @JvmField val tags: MutableSet<FeatureTag> = LinkedHashSet()
    @JvmField val attributes: MutableMap<String, Any?> = LinkedHashMap()
    @JvmField val contexts: MutableMap<String, Any?> = attributes
    @JvmField val values: MutableMap<String, Any?> = attributes
    @JvmField val metadata: MutableMap<String, Any?> = attributes
    @JvmField var throwable: Throwable? = null
    @JvmField var cause: Throwable? = null
    @JvmField var error: Throwable? = null

    fun send() {
        logger.log(LogRecord(time, level, message, tags.toSet(), throwable ?: cause ?: error, attributes.toMap()))
    }

    fun log() = send()

    fun emit() = send()

    fun end() = send()

    fun finish() = send()

    fun submit() = send()
}

/** A timed log entry, as loggers create it. */
open class TraceSpan(logger: BaseLogger, level: LogLevel, message: String, time: Long) :
    LogEvent(logger, level, message, time)

/** A log entry describing a failure; a load failure also carries its error [code]. */
open class ErrorEvent(logger: BaseLogger, level: LogLevel, message: String, time: Long) :
    LogEvent(logger, level, message, time) {
    @JvmField var code = 0

    /** A load failure, as the error sinks record it; [WaveLogger] sends it if it is sent. */
    constructor(message: String, cause: Throwable?, code: Int) :
        this(WaveLogger, LogLevel.ERROR, message, System.currentTimeMillis()) {
        this.cause = cause
        this.code = code
    }
}

/** A failure report, as reporters create it. */
open class ErrorReport(logger: BaseLogger, level: LogLevel, message: String, time: Long) :
    ErrorEvent(logger, level, message, time)
