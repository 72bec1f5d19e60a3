package io.privonor.wave;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class ConcurrentTasks {

    /**
     * Runs every task on taskExecutor and reports all results at once from completionExecutor,
     * after all finish or timeout milliseconds pass. Result order follows the insertion order of
     * tasks.
     */
    public static final void invokeAllWithTimeout(ScheduledExecutor completionExecutor, LinkedHashMap tasks, ScheduledExecutor taskExecutor, long timeout, Function2 resultCallback) {
        Function2 callback = resultCallback;
        Function2 finalCallback = callback;
        // One count per task; an empty map gives a latch already at zero, so the callback fires at
        // once with an empty map.
        CountDownLatch latch = new CountDownLatch(tasks.size());
        Map results = new LinkedHashMap(MapsKt.mapCapacity(tasks.size()));
        for (Map.Entry entry : (Set<Map.Entry>) tasks.entrySet()) {
            Object key = entry.getKey();
            Function0 value = (Function0) entry.getValue();
            Object result;
            try {
                Result.Companion companion = Result.Companion;
                result = Result.constructor_impl(taskExecutor.submit(() -> runTask(value, latch)));
            } catch (Throwable e) {
                Result.Companion companion = Result.Companion;
                result = Result.constructor_impl(ResultKt.createFailure(e));
            }

            // A task that could not be submitted will never count down on its own
            if (Result.exceptionOrNull_impl(result) != null) {
                latch.countDown();
            }

            results.put(key, Result.box_impl(result));
        }

        completionExecutor.execute(() -> collectResults(completionExecutor, results, finalCallback, latch, timeout));
    }

    public static final Object runTask(Function0 task, CountDownLatch latch) {
        try {
            return task.invoke();
        }finally {
            // Counts down even when the task throws, so a failing task never holds up the wait
            // until timeout.
            latch.countDown();
        }

    }


    // Waits up to the timeout, cancels unfinished tasks and reports each task's result
    public static final void collectResults(ScheduledExecutor executor, Map results, Function2 callback, CountDownLatch latch, long timeout) {
        Object awaited;
        try {
            Result.Companion companion = Result.Companion;
            // Waiting happens on completionExecutor, so the caller of invokeAllWithTimeout is
            // never blocked.
            awaited = Result.constructor_impl(latch.await(timeout, TimeUnit.MILLISECONDS));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            awaited = Result.constructor_impl(ResultKt.createFailure(e));
        }
        Boolean falseValue = Boolean.FALSE;
        // An interrupted wait is treated the same as a timeout: completed is false.
        Boolean completed = (Boolean) (Result.isFailure_impl(awaited) ? falseValue : awaited);
        completed.booleanValue();

        Map finalResults = new LinkedHashMap(MapsKt.mapCapacity(results.size()));
        for (Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
            Object key = entry.getKey();
            Object value = ((Result) entry.getValue()).unbox_impl();
            Future future = (Future) (Result.isFailure_impl(value) ? null : value);
            Object result;
            if (future == null) {
                Result.Companion companion = Result.Companion;
                // Tasks that could not be submitted are reported as TaskFailedException wrapping
                // the submit error.
                result = Result.constructor_impl(ResultKt.createFailure(new TaskFailedException(Result.exceptionOrNull_impl(value))));
            } else if (future.isDone()) {
                try {
                    Result.Companion companion = Result.Companion;
                    result = Result.constructor_impl(future.get());
                } catch (Throwable e) {
                    Result.Companion companion = Result.Companion;
                    result = Result.constructor_impl(ResultKt.createFailure(e));
                }
            } else {
                // Still-running tasks are interrupted and reported as TaskTimeoutException; a task
                // may still finish after the callback.
                future.cancel(true);
                Result.Companion companion = Result.Companion;
                result = Result.constructor_impl(ResultKt.createFailure(new TaskTimeoutException()));
            }

            finalResults.put(key, Result.box_impl(result));
        }
        callback.invoke(completed, finalResults);
    }

}
