package com.renlarix.sdk.exception

import com.renlarix.sdk.StabilityHelper

enum class ExceptionHandlingStrategy {
    LogAndIgnore,
    Ignore
}

/** Runs the block; an exception is logged and swallowed. */
inline fun handleExceptions(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        StabilityHelper.logException("[Automatically caught]", e)
    }
}

/** Runs the block and returns its value, or [default] when it throws (the exception is logged). */
inline fun <T> handleExceptionsWithDefault(default: T, block: () -> T): T =
    try {
        block()
    } catch (e: Throwable) {
        StabilityHelper.logException("[Automatically caught]", e)
        default
    }

/** Runs the block, ignoring any exception it throws. */
inline fun safe(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        // Deliberately ignored: used for best-effort calls into the WebView.
    }
}
