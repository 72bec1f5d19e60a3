/*
 * Runs each submitted Runnable on a background executor and logs, without rethrowing, any
 * Throwable from the job or from handing it to the executor. By default this is a pool of four
 * daemon threads with numbered names, but a caller may inject its own ExecutorService.
 */
package com.ogury.ad.async

import com.ogury.core.internal.LogTag
import com.ogury.core.internal.Logger
import com.ogury.core.internal.SourceTag
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

internal class BackgroundScheduler @JvmOverloads constructor(
    private val executor: ExecutorService = defaultExecutor()
) : Scheduler {

    override fun scheduleJob(runnable: Runnable) {
        // If the executor rejects the job, for instance after shutdown, the job is dropped and
        // only logged.
        try {
            executor.execute {
                try {
                    runnable.run()
                } catch (throwable: Throwable) {
                    Logger.e(
                        LogTag.INTERNAL,
                        SourceTag.ADS,
                        "Background job failed",
                        throwable
                    )
                }
            }
        } catch (throwable: Throwable) {
            Logger.e(
                LogTag.INTERNAL,
                SourceTag.ADS,
                "Failed to schedule background job",
                throwable
            )
        }
    }

    companion object {
        private const val MAX_BACKGROUND_THREADS = 4

        private fun defaultExecutor(): ExecutorService {
            // Numbering starts at 1 for each default pool, so its first thread is
            // "ogury-ads-background-1".
            val counter = AtomicInteger(1)
            return Executors.newFixedThreadPool(MAX_BACKGROUND_THREADS) { runnable ->
                Thread(runnable, "ogury-ads-background-${counter.getAndIncrement()}").apply {
                    // Daemon threads do not keep the JVM alive once other threads finish.
                    isDaemon = true
                }
            }
        }
    }
}
