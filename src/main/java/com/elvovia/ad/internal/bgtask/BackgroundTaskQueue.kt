/*
 * Keeps background tasks in a list guarded by one lock, so producers can add tasks from any thread
 * while a consumer polls with the current time. Each poll scans the whole list and removes at most
 * one task whose earliest run time has passed.
 */
package com.elvovia.ad.internal.bgtask

import com.elvovia.ad.internal.logger.ExceptionLogger

internal class BackgroundTaskQueue(val logger: ExceptionLogger) {

    val lock = Object()
    val taskList = mutableListOf<BackgroundTask>()

    fun addTask(task: BackgroundTask) {
        synchronized(lock) {
            taskList.add(task)
        }
    }

    // Picks the ready task with the lowest priority value and removes it from the queue.
    fun pollTask(now: Long): BackgroundTask? = synchronized(lock) {
        var selectedTask: BackgroundTask? = null
        for (task in taskList) {
            if (task.earliestRunTime <= now) {
                // The strict less-than means that among due tasks of equal priority, the one added
                // earliest wins.
                if (
                    selectedTask == null ||
                    task.task.priority.value < selectedTask.task.priority.value
                ) {
                    selectedTask = task
                }
            }
        }
        if (selectedTask != null) {
            taskList.remove(selectedTask)
        }
        selectedTask
    }
}
