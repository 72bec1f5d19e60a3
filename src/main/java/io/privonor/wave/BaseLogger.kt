/*
 * Logs entries through a chain of loggers. log hands each entry to the executor, and dispatch
 * passes it to the listeners when its level reaches the logger's minimum, then forwards it to the
 * parent logger. While listeners are being called, a flag is set, and log drops any entry that
 * arrives during that time, such as one logged by a listener.
 */
package io.privonor.wave

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

abstract class BaseLogger(
    minLevel: LogLevel,
    parent: BaseLogger?,
    executor: ScheduledExecutor,
) {

    /**
     * With no parent and TRACE as the minimum level.
     */
    constructor(executor: ScheduledExecutor) : this(LogLevel.TRACE, null, executor)

    fun trace(s: String): TraceSpan =
        TraceSpan(this, LogLevel.TRACE, s, TimeUtils.now())

    fun warn(s: String): TraceSpan =
        TraceSpan(this, LogLevel.WARN, s, TimeUtils.now())

    fun error(s: String): TraceSpan =
        TraceSpan(this, LogLevel.ERROR, s, TimeUtils.now())

    val minLevel = minLevel
    val parent = parent
    val executor: Executor = executor
    val listeners = CopyOnWriteArrayList<LogListener>()
    val dispatching = ReentrancyFlag()

    fun log(entry: ErrorLog) {
        if (dispatching.get() == true) return
        executor.execute { dispatch(entry, this) }
    }

    companion object {
        fun dispatch(entry: ErrorLog, logger: BaseLogger) {
            if (entry.level >= logger.minLevel) {
                logger.dispatching.set(true)
                try {
                    for (listener in logger.listeners) {
                        listener.onLog(entry)
                    }
                } finally {
                    logger.dispatching.set(false)
                }

                // Entries below this logger's level are not forwarded to the parent either.
                logger.parent?.log(entry)
            }
        }
    }
}
