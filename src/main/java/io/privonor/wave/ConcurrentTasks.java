/*
 * Runs a keyed set of tasks on one executor and reports every outcome in a single callback after a
 * timeout. invokeAllWithTimeout submits each task through runTask, so that finishing or throwing
 * counts down a latch sized to the number of tasks. It then hands collectResults to the completion
 * executor. collectResults waits on the latch, cancels any future that is not done, and calls the
 * callback with whether all tasks finished in time plus a map of results that keeps the original
 * key order.
 */
package io.privonor.wave;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class ConcurrentTasks {

    public static final void invokeAllWithTimeout(ScheduledExecutor completionExecutor, LinkedHashMap tasks, ScheduledExecutor taskExecutor, long timeout, Function2 resultCallback) {
        Function2 callback = resultCallback;
        Function2 finalCallback = callback;
        // The count equals the number of tasks; with an empty map the count is 0, and the await
        // returns true at once.
        CountDownLatch latch = new CountDownLatch(tasks.size());
        Map results = new LinkedHashMap(MapsKt.mapCapacity(tasks.size()));
        for (Map.Entry entry : (Set<Map.Entry>) tasks.entrySet()) {
            Object key = entry.getKey();
            Function0 value = (Function0) entry.getValue();
            Object result;
            try {
                // If submission throws, for example because the executor rejects the task, the
                // error is stored as a failure result instead of propagating.
                result = Results.success(taskExecutor.submit(() -> runTask(value, latch)));
            } catch (Throwable e) {
                result = Results.failure(e);
            }

            // A task that could not be submitted will never count down on its own
            if (Results.exceptionOrNull(result) != null) {
                latch.countDown();
            }

            results.put(key, result);
        }

        // The wait runs on completionExecutor, so the calling thread returns right after
        // submitting.
        completionExecutor.execute(() -> collectResults(completionExecutor, results, finalCallback, latch, timeout));
    }

    public static final Object runTask(Function0 task, CountDownLatch latch) {
        try {
            // The countdown in finally also runs when the task throws, so a failing task does not
            // hold the latch until the timeout.
            return task.invoke();
        }finally {
            latch.countDown();
        }

    }


    // Waits up to the timeout, cancels unfinished tasks and reports each task's result
    public static final void collectResults(ScheduledExecutor executor, Map results, Function2 callback, CountDownLatch latch, long timeout) {
        Object awaited;
        try {
            // The timeout is in milliseconds; an interrupted wait becomes a failure result.
            awaited = Results.success(latch.await(timeout, TimeUnit.MILLISECONDS));
        } catch (Throwable e) {
            awaited = Results.failure(e);
        }
        Boolean falseValue = Boolean.FALSE;
        // A failed await counts as not completed, the same as a timeout.
        Boolean completed = (Boolean) (Results.exceptionOrNull(awaited) != null ? falseValue : Results.getOrNull(awaited));
        completed.booleanValue();

        Map finalResults = new LinkedHashMap(MapsKt.mapCapacity(results.size()));
        for (Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            Future future = (Future) Results.getOrNull(value);
            Object result;
            if (future == null) {
                // A null future means submission failed; the original cause is wrapped in
                // TaskFailedException.
                result = Results.failure(new TaskFailedException(Results.exceptionOrNull(value)));
            } else if (future.isDone()) {
                try {
                    // A done future can still throw from get, for example when the task threw or
                    // was cancelled, and that error becomes the failure result.
                    result = Results.success(future.get());
                } catch (Throwable e) {
                    result = Results.failure(e);
                }
            } else {
                // A task still running at the deadline is interrupted through cancel(true) and
                // reported as TaskTimeoutException; for example, with a timeout of 500, a task
                // still working after 500 ms ends up here.
                future.cancel(true);
                result = Results.failure(new TaskTimeoutException());
            }

            finalResults.put(key, result);
        }
        // The callback runs on the completion executor's thread, not the caller's.
        callback.invoke(completed, finalResults);
    }

}
