package io.privonor.wave.log.sentry.model

/** Describes one throwable of a cause chain: its class, message, package and frames (outermost call first). */
object SentryExceptionValueFactory {
    @JvmStatic
    fun create(throwable: Throwable): SentryEx.SentryExceptionValue {
        val className = throwable.javaClass.name
        val frames = throwable.stackTrace.map { SentryStacktrace.StackFrame(it) }.reversed()
        return SentryEx.SentryExceptionValue(
            type = throwable.javaClass.simpleName,
            value = throwable.message,
            module = className.substringBeforeLast('.', ""),
            stacktrace = SentryStacktrace(frames)
        )
    }
}
