/*
 * Runs when an install referrer connection attempt times out. It then disconnects and either
 * retries with a higher attempt number or stops the fetcher. The AtomicBoolean passed in is shared
 * with other code, which lets the timeout and any other path that flips it act only once.
 */
package io.privonor.wave

import java.util.concurrent.atomic.AtomicBoolean

internal class InstallReferrerTimeoutTask(
    private val attempt: Int,
    private val retryPolicy: InstallReferrerConfig,
    private val fetcher: InstallReferrerFetcher,
    private val connection: InstallReferrerClient,
    private val timeoutFired: AtomicBoolean,
) : () -> Unit {
    override operator fun invoke() = onTimeout()

    fun onTimeout() {
        // Only the first caller to flip the flag from false to true proceeds; any later call does
        // nothing.
        if (timeoutFired.compareAndSet(false, true)) {
            WaveLogger.instance.warn(
                LogCategory.InstallReferrer,
                message = "Install referrer connection timed out",
            )
            // The retry is handed to the fetcher's executor rather than run on the calling thread.
            fetcher.executor.value.execute { scheduleRetry(connection, fetcher, retryPolicy, attempt) }
        }
    }

    companion object {
        @JvmStatic
        fun scheduleRetry(
            connection: InstallReferrerClient,
            fetcher: InstallReferrerFetcher,
            config: InstallReferrerConfig,
            attempt: Int,
        ) {
            // The connection is closed on both branches, before a retry starts or the fetcher
            // stops.
            connection.disconnect()

            // With retries = 3, attempt 2 refetches as attempt 3, and attempt 3 stops the fetcher.
            if (attempt < config.retries) {
                val newAttempt = attempt + 1
                WaveLogger.instance.trace(
                    LogCategory.InstallReferrer,
                    message = "Retrying install referrer fetch",
                    "Attempt" to newAttempt,
                    "MaxRetries" to config.retries,
                )
                fetcher.fetchAsync(config, newAttempt)
            } else {
                fetcher.stop()
            }
        }
    }
}
