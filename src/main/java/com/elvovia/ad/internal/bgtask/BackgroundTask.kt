package com.elvovia.ad.internal.bgtask

/** A queued job that may not run before [earliestRunTime]. */
internal class BackgroundTask(val task: BackgroundJob, val earliestRunTime: Long)
