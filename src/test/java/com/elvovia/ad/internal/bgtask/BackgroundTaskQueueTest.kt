/*
 * Checks the order in which BackgroundTaskQueue.pollTask hands out tasks. Among the tasks whose
 * run time has come, the one with the lowest priority value goes first (NORMAL before LOW here).
 * Equal priorities go in the order they were added: normal comes before normal2 although normal2
 * is due earlier. Nothing is returned before a task is due.
 */
package com.elvovia.ad.internal.bgtask

import com.elvovia.ad.internal.hub.global.GlobalEventHub
import com.elvovia.ad.internal.logger.ExceptionLogger
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class BackgroundTaskQueueTest {
    private fun task(priority: TaskPriority, runAt: Long) = BackgroundTask(object : BackgroundJob {
        override val priority = priority
        override fun run(context: TaskContext) {}
    }, runAt)

    @Test
    fun readyTaskWithLowestPriorityValueIsPolledFirst() {
        val queue = BackgroundTaskQueue(ExceptionLogger(GlobalEventHub()))
        val lowSoon = task(TaskPriority.LOW, 100)
        val normal = task(TaskPriority.NORMAL, 100)
        val highLater = task(TaskPriority.HIGH, 500)
        val normal2 = task(TaskPriority.NORMAL, 50)
        listOf(lowSoon, normal, highLater, normal2).forEach(queue::addTask)

        // At time 10 no task is due yet.
        assertNull(queue.pollTask(10))
        assertSame(normal, queue.pollTask(100))
        assertSame(normal2, queue.pollTask(100))
        assertSame(lowSoon, queue.pollTask(100))
        // HIGH is due only at 500, so at 499 nothing is ready even though it would otherwise come
        // first.
        assertNull(queue.pollTask(499))
        assertSame(highLater, queue.pollTask(500))
        assertNull(queue.pollTask(1000))
    }
}
