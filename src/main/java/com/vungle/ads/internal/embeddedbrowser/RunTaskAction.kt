/*
 * Runs a FutureTask, completing the future a background launch caller waits on.
 */
package com.vungle.ads.internal.embeddedbrowser

import java.util.concurrent.FutureTask

internal class RunTaskAction(val task: FutureTask<*>) : () -> Unit {

    override fun invoke() {
        task.run()
    }
}
