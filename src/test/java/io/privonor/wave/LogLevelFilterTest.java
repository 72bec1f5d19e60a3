package io.privonor.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.collections.CollectionsKt;

@RunWith(RobolectricTestRunner.class)
public class LogLevelFilterTest {

    @Test
    public void entryUnderMinimumLevelIsDroppedAndOneAboveReachesListener() throws Exception {
        ScheduledExecutor executor = new ScheduledExecutor();
        BaseLogger logger = new BaseLogger(LogLevel.WARN, null, executor) {};
        List<LogRecord> seen = new CopyOnWriteArrayList<>();
        logger.getListeners().add(seen::add);

        logger.trace("below the minimum").send();
        TraceSpan span = logger.error("above the minimum");
        span.tags.add(LogCategory.Load.toTag());
        span.throwable = new IOException("boom");
        span.send();
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));

        assertEquals(1, seen.size());
        LogRecord entry = seen.get(0);
        assertEquals(LogLevel.ERROR, entry.getLevel());
        assertEquals("above the minimum", entry.getMessage());
        assertTrue(entry.getFeatureTags().contains(LogCategory.Load.tag()));
        assertEquals("boom", entry.getError().getMessage());
    }

    @Test
    public void expectedFailuresAreDroppedAndOthersLoggedThroughWaveLogger() throws Exception {
        List<LogRecord> seen = new CopyOnWriteArrayList<>();
        CountDownLatch logged = new CountDownLatch(1);
        LogListener listener = entry -> { seen.add(entry); logged.countDown(); };
        WaveLogger.instance.getListeners().add(listener);
        try {
            Tracing.handleException(new RuntimeException(new SecurityException("denied")),
                    CollectionsKt.listOf(SecurityException.class));
            IllegalStateException unexpected = new IllegalStateException("bad");
            Tracing.handleException(unexpected, CollectionsKt.listOf(SecurityException.class));
            assertTrue(logged.await(5, TimeUnit.SECONDS));
            Thread.sleep(100);
            assertEquals(1, seen.size());
            assertSame(unexpected, seen.get(0).getError());
        } finally {
            WaveLogger.instance.getListeners().remove(listener);
        }
    }
}
