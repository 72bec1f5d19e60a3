/*
 * Reads the current thread time and the uptime from SystemClock, each in its own try block, and
 * packs both into a ClockSnapshot. A read that throws leaves its value null instead of propagating
 * the throwable. Each failure is first screened against the inherited ignoredExceptions list. It
 * is sent to the remote logger, tagged as a device-features event, only when that screen lets it
 * through and a logger is installed.
 */
package io.privonor.wave;

import android.content.Context;
import android.os.SystemClock;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;

/**
 * Collects {@link SystemClock#currentThreadTimeMillis()} and
 * {@link SystemClock#uptimeMillis()} into a {@link ClockSnapshot}.
 * A value is null when reading it fails.
 */
public final class ClockFeatureCollector extends ReflectiveCallerBase {
    public ClockFeatureCollector(Context context) {
        super(context);
    }

    /**
     * @return a {@link ClockSnapshot} with the current thread time and the uptime.
     */
    public final ClockSnapshot collectTimestamps() {
        // Starts as null because the break out of the uptime block on an ignored failure skips
        // every later assignment, and Java needs the variable definitely assigned at the return.
        Long clockUptimeMillis = null;
        Long clockCurrentThreadMillis;
        try {
            clockCurrentThreadMillis = SystemClock.currentThreadTimeMillis();
        } catch (Throwable e) {
            // The failure is only reported if no throwable in the chain is of an ignored type.
            Iterator causes = SequencesKt.generateSequence(e, CauseChain.INSTANCE).iterator();
            // Each pass takes the next throwable of the chain, starting with e itself. An empty
            // ignored list, or no matching class, moves on to the next throwable, so an empty list
            // always ends in the logging branch.
            causeLoop:
            while (true) {
                if (causes.hasNext()) {
                    Throwable cause = (Throwable) causes.next();
                    List ignored = this.ignoredExceptions;
                    if (ignored instanceof Collection && ignored.isEmpty()) {
                        continue;
                    }
                    Iterator ignoredIterator = ignored.iterator();
                    // Stops at the first ignored class that the cause is an instance of; control
                    // then falls through to the null assignment without logging.
                    do {
                        if (!ignoredIterator.hasNext()) {
                            continue causeLoop;
                        }
                    } while (!((KClass) ignoredIterator.next()).isInstance(cause));
                } else {
                    RemoteLogger logger = RemoteLogging.logger;
                    if (logger != null) {
                        LogEvent entry = logger.createEntry("Failed to collect feature: clockCurrentThreadMillis");
                        entry.throwable = e;
                        LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                        CollectionsKt.addAll(entry.tags, tags);
                        entry.submit();
                    }
                }
                // Reached both after logging and after an ignored match, so a failed read always
                // yields a null thread time.
                clockCurrentThreadMillis = null;
                break;
            }
        }
        uptime: {
            try {
                clockUptimeMillis = SystemClock.uptimeMillis();
            } catch (Throwable e) {
                causeLoop:
                for (Iterator causes = SequencesKt.generateSequence(e, CauseChain.INSTANCE).iterator(); causes.hasNext();) {
                    Throwable cause = (Throwable) causes.next();
                    List ignored = this.ignoredExceptions;
                    if (ignored instanceof Collection && ignored.isEmpty()) {
                        continue;
                    }
                    Iterator ignoredIterator = ignored.iterator();
                    do {
                        if (!ignoredIterator.hasNext()) {
                            continue causeLoop;
                        }
                    } while (!((KClass) ignoredIterator.next()).isInstance(cause));
                    // An ignored cause skips the logging below, and clockUptimeMillis keeps its
                    // initial null.
                    break uptime;
                }
                RemoteLogger logger = RemoteLogging.logger;
                if (logger != null) {
                    LogEvent entry = logger.createEntry("Failed to collect feature: clockUptimeMillis");
                    entry.throwable = e;
                    LogTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                    CollectionsKt.addAll(entry.tags, tags);
                    entry.submit();
                }
            }
        }
        return new ClockSnapshot(clockCurrentThreadMillis, clockUptimeMillis);
    }
}
