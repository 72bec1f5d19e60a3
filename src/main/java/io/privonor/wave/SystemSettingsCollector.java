/*
 * Reads three on/off device settings, haptic feedback, automatic time and automatic time zone, and
 * returns them as one SystemSettings. Each read goes through safeCall, so a failing read gives
 * null for that setting while the other two are still collected. A failure is reported unless it,
 * or one of its causes, is of an ignored type.
 */
package io.privonor.wave;

import android.content.Context;
import android.provider.Settings;

import java.util.Iterator;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;

public final class SystemSettingsCollector extends ReflectiveCallerBase {
    public final SystemSettings collectSystemSettings() {
        Boolean hapticFeedbackEnabled = safeCall(() -> {
            // Default 0 makes a missing setting read as false; null appears only when the read
            // throws.
            final int hapticFlag = Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED,
                    0
            );
            // Only exactly 1 counts as enabled, so a stored 2 gives false.
            return (hapticFlag == 1);
        }, "hapticFeedbackEnabled", null);

        Boolean autoTimeEnabled = safeCall(() -> {
            final int autoTime = Settings.Global.getInt(
                    context.getContentResolver(),
                    Settings.Global.AUTO_TIME,
                    0
            );
            return (autoTime == 1);
        }, "autoTimeEnabled", null);

        Boolean autoTimezoneEnabled = safeCall(() -> {
            final int autoTimezone = Settings.Global.getInt(
                    context.getContentResolver(),
                    Settings.Global.AUTO_TIME_ZONE,
                    0
            );
            return (autoTimezone == 1);
        }, "autoTimezoneEnabled", null);

        // Argument order is haptic, auto time, auto time zone, matching the SystemSettings
        // constructor.
        return new SystemSettings(hapticFeedbackEnabled, autoTimeEnabled, autoTimezoneEnabled);
    }

    /**
     * Runs the block and returns the fallback if it throws. The failure is reported unless
     * the throwable or one of its causes is of an ignored exception type.
     */
    private <T> T safeCall(Callable<T> block, String feature, T fallback) {
        try {
            return block.call();
        } catch (Throwable e) {
            // Walks e and its chain via CauseFunction, exactly as the copy in
            // NetworkStateCollector does, so changes to one should be made in both.
            for (Iterator iterator = SequencesKt.generateSequence(e, CauseFunction.INSTANCE).iterator(); iterator.hasNext();) {
                Throwable cause = (Throwable) iterator.next();
                for (Object type : ignoredExceptions) {
                    if (((KClass) type).isInstance(cause)) {
                        return fallback;
                    }
                }
            }
            // When no reporter is installed, the failure is dropped and the fallback is returned
            // unreported.
            ErrorReporter reporter = ErrorReporting.reporter;
            if (reporter != null) {
                ErrorReport report = reporter.newReport("Failed to collect feature: " + feature);
                report.throwable = e;
                ReportTag[] tags = {LogCategory.DeviceFeatures.tag()};
                CollectionsKt.addAll(report.tags, tags);
                report.send();
            }
            return fallback;
        }
    }

    public SystemSettingsCollector(Context context) {
        super(context);
    }
}
