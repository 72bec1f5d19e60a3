package io.privonor.wave

/**
 * How a gRPC call is retried: at most [maxAttempts] tries in all, with a wait between two tries
 * that [backoff] works out from [delayMillis].
 */
class GrpcCallConfig(
    @JvmField val maxAttempts: Int,
    @JvmField val delayMillis: Long,
    @JvmField val backoff: FixedBackoff
)

/** The same wait before every retry, whatever the attempt. */
object FixedBackoff {
    @JvmStatic
    fun delayFor(attempt: Int, delayMillis: Long): Long = delayMillis
}
