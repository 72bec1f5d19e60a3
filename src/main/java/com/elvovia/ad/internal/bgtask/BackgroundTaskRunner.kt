package com.elvovia.ad.internal.bgtask

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.elvovia.ad.internal.time.Clock

/**
 * The hub's background jobs: its [listener] queues them in a [BackgroundTaskQueue], and one worker
 * thread runs the ready ones, lowest priority value first.
 */
internal class BackgroundTaskRunner(private val queue: BackgroundTaskQueue, private val clock: Clock, taskContext: TaskContext) {
    private val thread = HandlerThread("elvovia background tasks").apply { start() }
    val looper: Looper = thread.looper

    val listener = TaskListener(
        TaskQueue({ queue.addTask(BackgroundTask((it as QueuedTask).job, clock.now())) }, taskContext)
    )

    init {
        listener.observers.add(TaskObserver(Handler(looper)) { runReadyTasks() })
    }

    private fun runReadyTasks() {
        while (true) {
            val task = queue.pollTask(clock.now()) ?: return
            try {
                task.task.run(listener.taskQueue.taskContext)
            } catch (e: Exception) {
                queue.logger.logFatal(e)
            }
        }
    }
}
