/*
 * Checks BackgroundScheduler with an injected executor and with its default pool. Jobs run on the
 * executor; an exception from a job and a rejected submission are both logged under the internal
 * tag, and neither is thrown back into the test.
 */
package com.ogury.ad.async

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BackgroundSchedulerTest {
    @Test
    fun runsJobsAndLogsFailures() {
        val executor = Executors.newSingleThreadExecutor()
        val scheduler = BackgroundScheduler(executor)
        var ran = false
        scheduler.scheduleJob { ran = true }
        // error() throws IllegalStateException("boom"), which is logged with that throwable.
        scheduler.scheduleJob { error("boom") }
        executor.shutdown()
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS))
        // The executor is already shut down, so this submission is rejected and logged as a
        // scheduling failure.
        scheduler.scheduleJob { }
        assertTrue(ran)
        val logs = ShadowLog.getLogsForTag("OguryADS/INTERNAL")
        // The failed job is logged first, then the rejected submission.
        assertEquals(listOf("Background job failed", "Failed to schedule background job"), logs.map { it.msg })
        assertEquals("boom", logs[0].throwable.message)
    }

    @Test
    fun defaultPoolRunsOnBackgroundThread() {
        // A single-slot queue carries the worker's thread name back to the test thread.
        val thread = java.util.concurrent.ArrayBlockingQueue<String>(1)
        BackgroundScheduler().scheduleJob { thread.put(Thread.currentThread().name) }
        assertTrue(thread.poll(5, TimeUnit.SECONDS)!!.startsWith("ogury-ads-background-"))
    }
}
