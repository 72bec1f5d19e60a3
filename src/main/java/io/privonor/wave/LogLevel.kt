package io.privonor.wave

/**
 * Severity of a log entry, lowest first, so levels compare with `>=` against a minimum.
 */
enum class LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    CRITICAL;

    companion object {
        @JvmField
        val ALL_LEVELS: List<LogLevel> = values().toList()
    }
}
