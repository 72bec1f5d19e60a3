package io.privonor.wave;

import java.util.LinkedHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public final class ReflectionConfig {

    public final ScheduledThreadPoolExecutor executor;

    /**
     * Maps each key to the token of its most recent schedule call. An entry is removed only when
     * that latest task runs.
     */
    public final LinkedHashMap<String, Long> pendingTasks = new LinkedHashMap<>();

    public long nextToken = 0L;

    public ReflectionConfig(ScheduledExecutor executor) {
        this.executor = executor;
    }

    /**
     * Runs the task after 10 seconds on the executor; if a newer task for the same key is
     * scheduled in the meantime, only the latest one is executed.
     */
    public final void schedule(String key, Function0 task) {
        // Tokens rise by one per call. Scheduling "a" twice gives tokens 0 and 1, and only the
        // task holding token 1 runs.
        long token;
        synchronized (this) {
            token = nextToken++;
            pendingTasks.put(key, token);
        }
        executor.schedule(() -> {
            runIfLatest(this, key, token, task);
        }, 10000L, TimeUnit.MILLISECONDS);
    }

    public static final void runIfLatest(ReflectionConfig config, String key, long token, Function0 task) {
        synchronized (config) {
            Long latest = config.pendingTasks.get(key);
            // A superseded task finds a different token and returns without running or touching the
            // map.
            if (latest == null || latest != token) return;
            config.pendingTasks.remove(key);
        }
        task.invoke();
    }
}
