package com.elvovia.ad.internal.bgtask

import com.elvovia.ad.internal.http.HttpClient
import java.util.concurrent.Executor

/** What a background job may use while it runs. */
internal class TaskContext(val requestContext: RequestContext?, val requestClient: HttpClient?)

/** Where the ad service lives and which app is talking to it. */
internal class RequestContext(val serverUrl: String, val appId: String)

/** Runs its tasks in order on its executor. */
internal class TaskQueue(
    private val executor: Executor,
    val taskContext: TaskContext = TaskContext(null, null)
) {
    fun enqueue(task: Runnable) {
        executor.execute(task)
    }
}

internal class QueuedTask(val job: BackgroundJob, private val context: TaskContext) : Runnable {
    override fun run() {
        job.run(context)
    }
}

/** A thread that wants to hear when background work was queued. */
internal class TaskObserver(val handler: android.os.Handler, val onTaskQueued: Runnable)

internal class TaskListener(val taskQueue: TaskQueue) {
    val observers = java.util.concurrent.CopyOnWriteArrayList<TaskObserver>()
}

internal class TaskRunnable(private val observer: TaskObserver) : Runnable {
    override fun run() {
        observer.onTaskQueued.run()
    }
}
