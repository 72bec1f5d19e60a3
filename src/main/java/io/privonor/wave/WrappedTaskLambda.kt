/*
 * Each invoke wraps action in an ActionRunnable for TaskExecutor.execute.
 */
package io.privonor.wave

class WrappedTaskLambda(
    val action: Function0<*>,
) : Function0<Unit> {
    override fun invoke() {
        TaskExecutor.execute(ActionRunnable(action))
    }
}
