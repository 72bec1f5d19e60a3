package io.privonor.wave

/**
 * Shared logger for the SDK. Every call builds one log entry and hands it to the log sink set up
 * with the default dispatcher.
 */
object WaveLogger : LogSink(MainThreadPoster.defaultDispatcher()) {
    @JvmField
    val instance: WaveLogger = this

    @JvmField
    val shared: WaveLogger = this

    /**
     * Category tags go into a set, so passing the same category twice yields one tag. Calls
     * without a throwable pass 17 as the last argument and calls with one pass 1; keep that split
     * when adding overloads.
     */
    fun trace(a: LogCategory, b: LogCategory, c: LogCategory, message: String, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.TRACE, message, mutableSetOf(a.tag(), b.tag(), c.tag()), null, stringKeys(*extras), 17))
    }

    fun debug(a: LogCategory, b: LogCategory, c: LogCategory, message: String, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.DEBUG, message, mutableSetOf(a.tag(), b.tag(), c.tag()), null, stringKeys(*extras), 17))
    }

    fun error(a: LogCategory, b: LogCategory, c: LogCategory, message: String, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.ERROR, message, mutableSetOf(a.tag(), b.tag(), c.tag()), null, stringKeys(*extras), 17))
    }

    fun warn(a: LogCategory, b: LogCategory, c: LogCategory, message: String, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.WARN, message, mutableSetOf(a.tag(), b.tag(), c.tag()), null, stringKeys(*extras), 17))
    }

    fun trace(a: LogCategory, b: LogCategory, message: String, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.TRACE, message, mutableSetOf(a.tag(), b.tag()), null, stringKeys(*extras), 17))
    }

    fun debug(a: LogCategory, b: LogCategory, message: String, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.DEBUG, message, mutableSetOf(a.tag(), b.tag()), null, stringKeys(*extras), 17))
    }

    fun warn(a: LogCategory, b: LogCategory, message: String, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.WARN, message, mutableSetOf(a.tag(), b.tag()), null, stringKeys(*extras), 17))
    }

    fun trace(a: LogCategory, message: String, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.TRACE, message, mutableSetOf(a.tag()), null, stringKeys(*extras), 17))
    }

    override fun debug(a: LogCategory, message: String, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.DEBUG, message, mutableSetOf(a.tag()), null, stringKeys(*extras), 17))
    }

    fun info(a: LogCategory, message: String, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.INFO, message, mutableSetOf(a.tag()), null, stringKeys(*extras), 17))
    }

    fun warn(a: LogCategory, message: String, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.WARN, message, mutableSetOf(a.tag()), null, stringKeys(*extras), 17))
    }

    fun error(a: LogCategory, message: String, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.ERROR, message, mutableSetOf(a.tag()), null, stringKeys(*extras), 17))
    }

    /**
     * Overloads taking a Throwable attach it to the entry; the others always pass null.
     */
    fun error(a: LogCategory, b: LogCategory, c: LogCategory, message: String, errorCause: Throwable?, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.ERROR, message, mutableSetOf(a.tag(), b.tag(), c.tag()), errorCause, stringKeys(*extras), 1))
    }

    fun warn(a: LogCategory, b: LogCategory, c: LogCategory, message: String, errorCause: Throwable?, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.WARN, message, mutableSetOf(a.tag(), b.tag(), c.tag()), errorCause, stringKeys(*extras), 1))
    }

    fun error(a: LogCategory, b: LogCategory, message: String, errorCause: Throwable?, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.ERROR, message, mutableSetOf(a.tag(), b.tag()), errorCause, stringKeys(*extras), 1))
    }

    fun warn(a: LogCategory, b: LogCategory, message: String, errorCause: Throwable?, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.WARN, message, mutableSetOf(a.tag(), b.tag()), errorCause, stringKeys(*extras), 1))
    }

    /**
     * The message is fixed here; callers supply only categories and extras.
     */
    fun error(a: LogCategory, b: LogCategory, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.ERROR, "Uncaught error in javascript", mutableSetOf(a.tag(), b.tag()), null, stringKeys(*extras), 17))
    }

    fun warn(a: LogCategory, message: String, errorCause: Throwable?, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.WARN, message, mutableSetOf(a.tag()), errorCause, stringKeys(*extras), 1))
    }

    fun error(a: LogCategory, message: String, errorCause: Throwable?, vararg extras: Pair<*, *>) {
        log(LogRecord(LogLevel.ERROR, message, mutableSetOf(a.tag()), errorCause, stringKeys(*extras), 1))
    }

    // Short and alternative names that callers use for the forms above.
    fun tr(a: LogCategory, message: String, vararg extras: Pair<*, *>) = trace(a, message, *extras)

    fun w(a: LogCategory, message: String, errorCause: Throwable?, vararg extras: Pair<*, *>) = warn(a, message, errorCause, *extras)

    fun warning(a: LogCategory, b: LogCategory, message: String, errorCause: Throwable?, vararg extras: Pair<*, *>) =
        warn(a, b, message, errorCause, *extras)

    fun log(a: LogCategory, message: String, vararg extras: Pair<*, *>) = info(a, message, *extras)

    // Converts the extras into a map keyed by the string form of each key.
    @JvmStatic
    private fun stringKeys(vararg extras: Pair<*, *>): Map<String, Any?> {
        val map = extras.toMap()
        // Presized from the merged map, so duplicates don't inflate the capacity.
        val result = LinkedHashMap<String, Any?>(map.size * 4 / 3 + 1)
        for ((key, value) in map) {
            result[key.toString()] = value
        }
        return result
    }
}
