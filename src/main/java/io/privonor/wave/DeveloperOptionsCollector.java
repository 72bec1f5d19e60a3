/*
 * Reads two global Android settings, adb_enabled and development_settings_enabled, and packs them
 * into a DeveloperStatus. Each read is guarded on its own. A value of 1 becomes true, any other
 * value or an absent setting becomes false, and a read that throws leaves that field null.
 * Failures go to the shared ErrorReporter, tagged with the device-features category, unless some
 * throwable in the cause chain is an instance of one of the ignoredExceptions types.
 */
package io.privonor.wave;

import android.content.Context;
import android.provider.Settings;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;

public final class DeveloperOptionsCollector extends ReflectiveCallerBase {
    public DeveloperOptionsCollector(Context context) {
        super(context);
    }

    public final DeveloperStatus collectDeveloperStatus() {
        Boolean developerOptionsEnabled = null;
        Boolean adbEnabled;
        try {
            // The default of 0 means a missing setting reads as false rather than failing.
            adbEnabled = Settings.Global.getInt(this.context.getContentResolver(), "adb_enabled", 0) == 1;
        } catch (Throwable e) {
            // A failure whose cause chain contains an ignored exception type is not reported.
            Iterator causes = SequencesKt.generateSequence(e, ThrowableCause.INSTANCE).iterator();
            causeLoop:
            while (true) {
                if (causes.hasNext()) {
                    Throwable cause = (Throwable) causes.next();
                    List ignored = this.ignoredExceptions;
                    // With no ignored types, each cause is passed over without matching, so the
                    // loop runs out and the failure is reported.
                    if (ignored instanceof Collection && ignored.isEmpty()) {
                        continue;
                    }
                    Iterator ignoredTypes = ignored.iterator();
                    // Scans the ignored types for this cause. A match leaves the scan and falls
                    // through to setting null without a report; no match moves on to the next
                    // cause.
                    do {
                        if (!ignoredTypes.hasNext()) {
                            continue causeLoop;
                        }
                    } while (!((KClass) ignoredTypes.next()).isInstance(cause));
                } else {
                    // Reached only when no cause matched; nothing is sent if no reporter is
                    // installed.
                    ErrorReporter reporter = ErrorReporting.reporter;
                    if (reporter != null) {
                        ErrorReport report = reporter.newReport("Failed to collect feature: adbEnabled");
                        report.throwable = e;
                        ReportTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                        CollectionsKt.addAll(report.tags, tags);
                        report.send();
                    }
                }
                // Both the reported and the ignored path end here, so adbEnabled is null whenever
                // the read threw.
                adbEnabled = null;
                break;
            }
        }
        developerOptions:
        {
            try {
                developerOptionsEnabled = Settings.Global.getInt(this.context.getContentResolver(), "development_settings_enabled", 0) == 1;
            } catch (Throwable e) {
                causeLoop:
                for (Iterator causes = SequencesKt.generateSequence(e, ThrowableCause.INSTANCE).iterator(); causes.hasNext();) {
                    Throwable cause = (Throwable) causes.next();
                    List ignored = this.ignoredExceptions;
                    if (ignored instanceof Collection && ignored.isEmpty()) {
                        continue;
                    }
                    Iterator ignoredTypes = ignored.iterator();
                    do {
                        if (!ignoredTypes.hasNext()) {
                            continue causeLoop;
                        }
                    } while (!((KClass) ignoredTypes.next()).isInstance(cause));
                    // A matching cause leaves the whole block and skips the report;
                    // developerOptionsEnabled keeps its initial null.
                    break developerOptions;
                }
                ErrorReporter reporter = ErrorReporting.reporter;
                if (reporter != null) {
                    ErrorReport report = reporter.newReport("Failed to collect feature: developerOptionsStatus");
                    report.throwable = e;
                    ReportTag[] tags = {LogCategory.DeviceFeatures.toTag()};
                    CollectionsKt.addAll(report.tags, tags);
                    report.send();
                }
            }
        }
        // Example: if the adb read throws an ignored type and developer options reads 1, the
        // result is DeveloperStatus(null, true).
        return new DeveloperStatus(adbEnabled, developerOptionsEnabled);
    }
}
