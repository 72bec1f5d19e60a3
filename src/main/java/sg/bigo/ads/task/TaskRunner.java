package sg.bigo.ads.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs the SDK's tasks: queue 0 is the main thread, any other queue the background thread. */
public final class TaskRunner {

    public static final int MAIN = 0;

    private static final ScheduledExecutorService background = new ScheduledThreadPoolExecutor(1, r -> {
        Thread t = new Thread(r, "bigo-task");
        t.setDaemon(true);
        return t;
    });
    private static Handler mainHandler;

    private TaskRunner() {
    }

    /** Runs the task on the queue after delayMs; a token (may be null) lets main-thread tasks be removed together. */
    public static void post(int queue, Object token, Runnable task, long delayMs) {
        if (queue == MAIN) {
            synchronized (TaskRunner.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.postDelayed(task, token, delayMs);
        } else {
            background.schedule(task, delayMs, TimeUnit.MILLISECONDS);
        }
    }
}
