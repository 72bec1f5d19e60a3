/*
 * Holds stack frames in a form ready for serialization. A frame can be built straight from a JVM
 * StackTraceElement: the method name, class name, file name and line number are copied, absPath
 * defaults to the file name, and inApp is the negation of ProcessUtils.isNotOwnPackage for the
 * class name.
 */
package io.privonor.wave.log.sentry.model

import io.privonor.wave.JsonModel
import io.privonor.wave.ProcessUtils

@JsonModel
class SentryStacktrace {
    val frames: List<StackFrame>

    constructor(frames: List<StackFrame> = emptyList()) {
        this.frames = frames
    }

    @JsonModel
    class StackFrame {
        val function: String
        val module: String
        val filename: String?
        val absPath: String?
        val lineno: Int
        val inApp: Boolean

        constructor(
            function: String,
            module: String,
            filename: String?,
            absPath: String? = filename,
            lineno: Int,
            inApp: Boolean = !ProcessUtils.isNotOwnPackage(module.orEmpty())
        ) {
            this.function = function
            this.module = module
            this.filename = filename
            this.absPath = absPath
            this.lineno = lineno
            this.inApp = inApp
        }

        /**
         * The JVM gives a null file name when it is unknown, and a negative line number when the
         * line is unknown (-2 for native methods). Both are passed through unchanged.
         */
        constructor(frame: StackTraceElement) : this(
            function = frame.methodName,
            module = frame.className,
            filename = frame.fileName,
            lineno = frame.lineNumber
        )
    }
}
