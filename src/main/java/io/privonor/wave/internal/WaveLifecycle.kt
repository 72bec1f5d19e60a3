package io.privonor.wave.internal

/**
 * The SDK's process-wide state: whether initialization has finished, plus the values other parts
 * publish (last activity time, advertising id state). Actions and ready() run on the main thread.
 */
class WaveLifecycle {
    private val waiting = ArrayList<() -> Unit>()

    @Volatile
    var isReady = false
        private set

    @JvmField val lastActivityTime = LifecycleValue<Long>()
    @JvmField val adIdState = LifecycleValue<Any?>()

    /** Runs [action] at once when initialization has finished, otherwise when [ready] is called. */
    fun waitForInitialization(action: () -> Unit) {
        if (isReady) action() else waiting.add(action)
    }

    /** Marks initialization finished and runs the waiting actions in the order they came. */
    fun ready() {
        isReady = true
        val queued = waiting.toList()
        waiting.clear()
        queued.forEach { it() }
    }
}

/** The latest value one part writes for others to read. */
class LifecycleValue<T> {
    @Volatile
    var value: T? = null
        private set

    fun update(newValue: T) {
        value = newValue
    }

    fun publish(newValue: T) = update(newValue)
}
