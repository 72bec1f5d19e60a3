/*
 * Holds no-argument tasks in a queue until runPending is called, which runs them in insertion
 * order; from then on enqueue runs each task at once. reset empties the queue and clears the flag
 * so that tasks queue again.
 */
package io.privonor.wave;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredActions {
    public final ArrayList<Function0<Unit>> pending = new ArrayList<>();
    public boolean done;

    public final void runPending() {
        if (!done) {
            Iterator<Function0<Unit>> it = pending.iterator();
            while (it.hasNext()) {
                it.next().invoke();
            }
            pending.clear();
        }
        // The flag is set even when the tasks have already run, so a repeated call does nothing.
        done = true;
    }

    public static void reset(DeferredActions actions) {
        actions.pending.clear();
        actions.done = false;
    }

    public final void enqueue(Function0<Unit> task) {
        if (done) {
            task.invoke();
        } else {
            pending.add(task);
        }
    }
}
