package com.ironsource

/**
 * Describes a process exit record.
 *
 * @property timestampMillis Timestamp of the exit, in milliseconds.
 * @property importance Importance category assigned to the terminating process.
 * @property description Reason text supplied for the exit.
 * @property reason Exit reason constant.
 * @property isAnrReason Indicates whether the exit was triggered by an ANR.
 * @property processName Name of the process that exited.
 * @property readMainThreadStack Resolves the main thread stack trace on demand.
 */
data class AnrExitRecord(
    val timestampMillis: Long,
    val importance: Int,
    val description: String,
    val reason: Int,
    val isAnrReason: Boolean,
    val processName: String,
    val readMainThreadStack: () -> Array<StackTraceElement>?,
) {
    // Records compare by identity, not by their values.
    override fun equals(other: Any?): Boolean = this === other

    /**
     * Hash code follows identity so it stays consistent with equals; two records with equal fields
     * land in different buckets and never dedupe in sets or maps.
     */
    override fun hashCode(): Int = System.identityHashCode(this)
}
