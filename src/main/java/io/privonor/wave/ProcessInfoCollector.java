/*
 * Reads the process CPU time, start realtime and start uptime, plus the isolated flag on SDK 28+,
 * into a ProcessInfo. Each value has its own try block, so one failure nulls only that field and
 * goes to reportFailure while the others are still read.
 */
package io.privonor.wave;

import android.content.Context;
import android.os.Build;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;

/** Collects timing and isolation details of the current process. */
public final class ProcessInfoCollector extends ReflectiveCallerBase {
    public final ProcessInfo collectProcessInfo() {
        Long processElapsedCpuTime;
        try {
            processElapsedCpuTime = android.os.Process.getElapsedCpuTime();
        } catch (Throwable e) {
            reportFailure(e, "Failed to collect feature: processElapsedCpuTime");
            processElapsedCpuTime = null;
        }
        Long processElapsedRealtime;
        try {
            processElapsedRealtime = android.os.Process.getStartElapsedRealtime();
        } catch (Throwable e) {
            reportFailure(e, "Failed to collect feature: processElapsedRealtime");
            processElapsedRealtime = null;
        }
        Long processStartUptime;
        try {
            processStartUptime = android.os.Process.getStartUptimeMillis();
        } catch (Throwable e) {
            reportFailure(e, "Failed to collect feature: processStartUptimeMillis");
            processStartUptime = null;
        }
        // Starts null, so older SDKs and a failed call report no value rather than false.
        Boolean isIsolated = null;
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                isIsolated = android.os.Process.isIsolated();
            } catch (Throwable e) {
                reportFailure(e, "Failed to collect feature: processIsIsolated");
            }
        }
        return new ProcessInfo(processElapsedCpuTime, processElapsedRealtime, processStartUptime, isIsolated);
    }

    // Logs the failure unless the error or one of its causes is a restricted exception.
    private void reportFailure(Throwable error, String message) {
        // The sequence starts with the error itself and then follows its causes, so a restricted
        // type nested deep in the chain still suppresses the log. restrictedExceptions is
        // inherited from the base class.
        Iterator causes = SequencesKt.generateSequence(error, ThrowableCause.INSTANCE).iterator();
        while (causes.hasNext()) {
            Throwable cause = (Throwable) causes.next();
            for (Object restricted : this.restrictedExceptions) {
                if (((KClass) restricted).isInstance(cause)) {
                    return;
                }
            }
        }
        // With no logger installed, the failure is dropped. Otherwise an error event carrying the
        // original throwable and the DeviceFeatures tag is sent.
        EventLogger logger = ReporterHolder.logger;
        if (logger != null) {
            LogEvent event = logger.error(message);
            event.throwable = error;
            LogTag[] tags = {Feature.DeviceFeatures.toTag()};
            CollectionsKt.addAll(event.tags, tags);
            event.send();
        }
    }

    public ProcessInfoCollector(Context context) {
        super(context);
    }
}
