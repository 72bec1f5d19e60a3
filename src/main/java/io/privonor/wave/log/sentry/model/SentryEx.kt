/*
 * Turns a throwable and its cause chain into a list of exception entries, outermost first, one
 * entry per distinct throwable. The secondary constructor gathers that chain through the companion
 * helper and hands it to the primary constructor, so a null throwable gives an empty list.
 */
package io.privonor.wave.log.sentry.model

import io.privonor.wave.JsonModel

@JsonModel
class SentryEx {
    val exceptionValues: List<SentryExceptionValue>

    constructor(exceptionValues: List<SentryExceptionValue> = emptyList()) {
        this.exceptionValues = exceptionValues
    }

    @JsonModel
    class SentryExceptionValue(
        val type: String,
        val value: String?,
        val module: String,
        val stacktrace: SentryStacktrace
    )

    companion object {
        // Walks the cause chain, stopping at a cycle
        private fun exceptionValuesOf(throwable: Throwable?): List<SentryExceptionValue> {
            val causeChain: MutableList<SentryExceptionValue> = ArrayList()
            var cause = throwable
            // Throwable does not override equals, so this set matches by identity.
            val processedCauses = HashSet<Throwable>()
            while (cause != null && !processedCauses.contains(cause)) {
                causeChain.add(SentryExceptionValueFactory.create(cause))
                processedCauses.add(cause)
                // The root cause has a null cause, which ends the loop.
                cause = cause.cause
            }

            return causeChain
        }
    }

    constructor(throwable: Throwable?) : this(exceptionValuesOf(throwable))
}
