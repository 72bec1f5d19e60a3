package io.privonor.wave

import kotlin.reflect.KClass

/**
 * Where collectors find the logger, under the names they use, and how they report a failure:
 * a failure whose cause chain holds one of the expected types is dropped, any other is logged.
 */
object Tracing {
    @JvmField val sink: LogSink? = WaveLogger
    @JvmField val logSink: LogSink? = sink
    @JvmField val logger: TraceLogger? = sink

    @JvmStatic
    fun handleException(e: Throwable, expected: List<*>) {
        val isExpected = generateSequence(e, CauseExtractor.extract).any { cause ->
            expected.any {
                when (it) {
                    is KClass<*> -> it.isInstance(cause)
                    is Class<*> -> it.isInstance(cause)
                    else -> false
                }
            }
        }
        if (isExpected) return
        sink?.error("Unexpected error")?.apply {
            throwable = e
            tags.add(LogTags.DEFAULT)
            send()
        }
    }

    @JvmStatic
    fun report(e: Throwable, expected: List<*>) = handleException(e, expected)
}

/** The logger and failure report as device-info code reaches them. */
object ReporterHolder {
    @JvmField val logger: EventLogger? = Tracing.sink

    @JvmStatic
    fun report(e: Throwable, expected: List<*>) = Tracing.handleException(e, expected)
}

/**
 * Reports failures to the current sink; as a function it is the error handler of executors.
 */
open class ErrorReporter : (Throwable) -> Unit {
    fun newReport(message: String): ErrorReport = ErrorReport(logger(), LogLevel.ERROR, message, TimeUtils.now())

    fun newEvent(message: String): ErrorReport = newReport(message)

    fun report(message: String): ErrorReport = newReport(message)

    override fun invoke(e: Throwable) {
        Tracing.sink ?: return
        newReport("Uncaught error in a task").apply {
            throwable = e
            send()
        }
    }

    private fun logger(): BaseLogger = Tracing.sink ?: WaveLogger

    // The companion must not read Tracing: executors build reporters while WaveLogger starts.
    companion object {
        @JvmStatic
        fun report(e: Throwable, expected: List<*>) = Tracing.handleException(e, expected)
    }
}

object RemoteLogging {
    @JvmField val logger: RemoteLogger? = Tracing.sink
}

object ErrorReporting {
    @JvmField val reporter: ErrorReporter? = ErrorReporter()
}

/** Each cause of a throwable in turn, for generateSequence. */
object CauseExtractor : (Throwable) -> Throwable? {
    @JvmField val EXTRACTOR: (Throwable) -> Throwable? = this
    @JvmField val extract: (Throwable) -> Throwable? = this

    override fun invoke(t: Throwable): Throwable? = t.cause
}

object CauseSelector : (Throwable) -> Throwable? by CauseExtractor
object CauseFunction : (Throwable) -> Throwable? by CauseExtractor
object CauseChain : (Throwable) -> Throwable? by CauseExtractor
object CauseGetter : (Throwable) -> Throwable? by CauseExtractor
object ThrowableCause : (Throwable) -> Throwable? by CauseExtractor
object ThrowableCauseFunction : (Throwable) -> Throwable? by CauseExtractor

/** Start-time and elapsed-time attributes of timed log entries. */
object StartTime {
    /** Adds [categories] to [tags] and gives the start time under [startTimeKey]. */
    @JvmStatic
    fun contexts(
        tags: MutableSet<FeatureTag>,
        categories: Array<out FeatureTag>,
        startTimeMs: Long,
        startTimeKey: String,
    ): Map<String, Any?> {
        tags.addAll(categories)
        return mapOf(startTimeKey to startTimeMs)
    }
}

object StartEventValues {
    @JvmStatic
    fun create(tags: MutableSet<FeatureTag>, categories: Array<out FeatureTag>, startTimeMs: Long, startTimeKey: String) =
        StartTime.contexts(tags, categories, startTimeMs, startTimeKey)
}

object TimingMaps {
    @JvmStatic
    fun timingAttributes(tags: MutableSet<FeatureTag>, categories: Array<out FeatureTag>, startTimeMs: Long, startTimeKey: String) =
        StartTime.contexts(tags, categories, startTimeMs, startTimeKey)
}

object ElapsedTime {
    /** The milliseconds since [startTimeMs], under [key]. */
    @JvmStatic
    fun elapsed(startTimeMs: Long, key: String): Pair<String, Long> = key to (System.currentTimeMillis() - startTimeMs)

    @JvmStatic
    fun since(startTimeMs: Long, key: String) = elapsed(startTimeMs, key)

    @JvmStatic
    fun entry(startTimeMs: Long, key: String) = elapsed(startTimeMs, key)
}
