package io.privonor.wave;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

/**
 * Shared logger for the SDK. Every call builds one log entry and hands it to the log sink set up
 * with the default dispatcher.
 */
public final class WaveLogger extends LogSink {
    public static final WaveLogger instance = new WaveLogger();

    public WaveLogger() {
        super(MainThreadPoster.defaultDispatcher());
    }

    /**
     * Category tags go into a set, so passing the same category twice yields one tag. Calls
     * without a throwable pass 17 as the last argument and calls with one pass 1; keep that split
     * when adding overloads.
     */
    public final void trace(LogCategory a, LogCategory b, LogCategory c, String msg, Pair... extras) {
        log(new LogEntry2(LogLevel.TRACE, msg, SetsKt.mutableSetOf(a.tag(), b.tag(), c.tag()), null, stringKeys(extras), 17));
    }

    public final void debug(LogCategory a, LogCategory b, LogCategory c, String msg, Pair... extras) {
        log(new LogEntry2(LogLevel.DEBUG, msg, SetsKt.mutableSetOf(a.tag(), b.tag(), c.tag()), null, stringKeys(extras), 17));
    }

    public final void error(LogCategory a, LogCategory b, LogCategory c, String msg, Pair... extras) {
        log(new LogEntry2(LogLevel.ERROR, msg, SetsKt.mutableSetOf(a.tag(), b.tag(), c.tag()), null, stringKeys(extras), 17));
    }

    public final void trace(LogCategory a, LogCategory b, String msg, Pair... extras) {
        log(new LogEntry2(LogLevel.TRACE, msg, SetsKt.mutableSetOf(a.tag(), b.tag()), null, stringKeys(extras), 17));
    }

    public final void debug(LogCategory a, LogCategory b, String msg, Pair... extras) {
        log(new LogEntry2(LogLevel.DEBUG, msg, SetsKt.mutableSetOf(a.tag(), b.tag()), null, stringKeys(extras), 17));
    }

    public final void warn(LogCategory a, LogCategory b, String msg, Pair... extras) {
        log(new LogEntry2(LogLevel.WARN, msg, SetsKt.mutableSetOf(a.tag(), b.tag()), null, stringKeys(extras), 17));
    }

    public final void trace(LogCategory a, String msg, Pair... extras) {
        log(new LogEntry2(LogLevel.TRACE, msg, SetsKt.mutableSetOf(a.tag()), null, stringKeys(extras), 17));
    }

    public final void debug(LogCategory a, String msg, Pair... extras) {
        log(new LogEntry2(LogLevel.DEBUG, msg, SetsKt.mutableSetOf(a.tag()), null, stringKeys(extras), 17));
    }

    public final void warn(LogCategory a, String msg, Pair... extras) {
        log(new LogEntry2(LogLevel.WARN, msg, SetsKt.mutableSetOf(a.tag()), null, stringKeys(extras), 17));
    }

    public final void error(LogCategory a, String msg, Pair... extras) {
        log(new LogEntry2(LogLevel.ERROR, msg, SetsKt.mutableSetOf(a.tag()), null, stringKeys(extras), 17));
    }

    /**
     * Overloads taking a Throwable attach it to the entry; the others always pass null.
     */
    public final void error(LogCategory a, LogCategory b, LogCategory c, String msg, Throwable error, Pair... extras) {
        log(new LogEntry2(LogLevel.ERROR, msg, SetsKt.mutableSetOf(a.tag(), b.tag(), c.tag()), error, stringKeys(extras), 1));
    }

    public final void warn(LogCategory a, LogCategory b, LogCategory c, String msg, Throwable error, Pair... extras) {
        log(new LogEntry2(LogLevel.WARN, msg, SetsKt.mutableSetOf(a.tag(), b.tag(), c.tag()), error, stringKeys(extras), 1));
    }

    public final void error(LogCategory a, LogCategory b, String msg, Throwable error, Pair... extras) {
        log(new LogEntry2(LogLevel.ERROR, msg, SetsKt.mutableSetOf(a.tag(), b.tag()), error, stringKeys(extras), 1));
    }

    public final void warn(LogCategory a, LogCategory b, String msg, Throwable error, Pair... extras) {
        log(new LogEntry2(LogLevel.WARN, msg, SetsKt.mutableSetOf(a.tag(), b.tag()), error, stringKeys(extras), 1));
    }

    /**
     * The message is fixed here; callers supply only categories and extras.
     */
    public final void error(LogCategory a, LogCategory b, Pair... extras) {
        log(new LogEntry2(LogLevel.ERROR, "Uncaught error in javascript", SetsKt.mutableSetOf(a.tag(), b.tag()), null, stringKeys(extras), 17));
    }

    public final void warn(LogCategory a, String msg, Throwable error, Pair... extras) {
        log(new LogEntry2(LogLevel.WARN, msg, SetsKt.mutableSetOf(a.tag()), error, stringKeys(extras), 1));
    }

    public final void error(LogCategory a, String msg, Throwable error, Pair... extras) {
        log(new LogEntry2(LogLevel.ERROR, msg, SetsKt.mutableSetOf(a.tag()), error, stringKeys(extras), 1));
    }

    // Converts the extras into a map keyed by the string form of each key.
    private static Map<String, Object> stringKeys(Pair... extras) {
        Map map = MapsKt.toMap(extras);
        // Presized from the merged map, so duplicates don't inflate the capacity.
        LinkedHashMap<String, Object> result = new LinkedHashMap<>(MapsKt.mapCapacity(map.size()));
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            result.put(entry.getKey().toString(), entry.getValue());
        }
        return result;
    }
}
