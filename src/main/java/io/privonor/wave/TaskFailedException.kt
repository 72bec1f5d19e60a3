package io.privonor.wave

/** A task of [ConcurrentTasks.invokeAllWithTimeout] that could not be submitted; [cause] says why. */
class TaskFailedException(cause: Throwable?) : Exception(cause)

/** A task of [ConcurrentTasks.invokeAllWithTimeout] still running when the timeout ran out. */
class TaskTimeoutException : Exception()
