/*
 * Runs two tasks through ConcurrentTasks.invokeAllWithTimeout with a 300 ms timeout: one sleeps
 * five seconds, the other returns at once. A latch waits for the completion callback, which gets a
 * false flag because one task timed out, and a results map holding a failure for the slow task and
 * a value for the fast one.
 */
package io.privonor.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Test;

/** The feature collection's fan-out: results come back in task order; a task past the timeout is a TaskTimeoutException. */
public class ConcurrentTasksTest {
    @Test
    public void slowTaskTimesOutAndTheOthersKeepTheirResults() throws Exception {
        // A LinkedHashMap keeps insertion order, which the key order check relies on.
        LinkedHashMap<String, Function0<Object>> tasks = new LinkedHashMap<>();
        // The interruption is swallowed, so the task returns late either way.
        tasks.put("slow", () -> { try { Thread.sleep(5000); } catch (InterruptedException e) { } return "late"; });
        tasks.put("fast", () -> "battery");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Boolean> completed = new AtomicReference<>();
        AtomicReference<Map<?, ?>> results = new AtomicReference<>();
        // The callback stores the completion flag and the results map, then releases the latch.
        ConcurrentTasks.invokeAllWithTimeout(new ScheduledExecutor(), tasks, new ScheduledExecutor(2, true, 0), 300L,
                (c, r) -> { completed.set((Boolean) c); results.set((Map<?, ?>) r); done.countDown(); return Unit.INSTANCE; });
        // Three seconds is well under the slow task's five, so the callback must come from the
        // timeout, not from the task finishing.
        assertTrue(done.await(3, TimeUnit.SECONDS));
        assertFalse(completed.get());
        assertEquals(Arrays.asList("slow", "fast"), Arrays.asList(results.get().keySet().toArray()));
        assertTrue(Results.exceptionOrNull(results.get().get("slow")) instanceof TaskTimeoutException);
        assertEquals("battery", Results.getOrNull(results.get().get("fast")));
    }
}
