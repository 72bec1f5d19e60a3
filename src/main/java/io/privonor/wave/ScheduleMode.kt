package io.privonor.wave

/**
 * The run condition a [TaskScheduler] task is given: DELAYED lets the task run on every tick once
 * its delay has passed (the scheduler itself holds the time).
 */
enum class ScheduleMode : () -> Boolean {
   DELAYED;

   override fun invoke(): Boolean = true
}
