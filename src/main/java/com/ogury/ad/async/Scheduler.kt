package com.ogury.ad.async

/** Runs jobs off the caller's thread. */
interface Scheduler {
    fun scheduleJob(runnable: Runnable)
}
