package com.elvovia.ad.internal.bgtask

/** Lower priority values run first. */
enum class TaskPriority(val value: Int) {
    HIGH(0),
    NORMAL(1),
    LOW(2)
}

internal interface BackgroundJob {
    val priority: TaskPriority
    fun run(context: TaskContext)
}
