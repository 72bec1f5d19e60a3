/*
 * Takes a one-shot snapshot of device state and returns it as a DeviceFeatureSnapshot: the next
 * alarm time, the count of installed widget providers, the bubble setting, whether notifications
 * are enabled or paused, the ids of automatic zen rules, the interruption filter and an on/off
 * do-not-disturb flag. Each value is read in its own try block, so a failure affects only that
 * field, which stays null, while the rest are still collected. Failures are reported as error
 * spans tagged DeviceFeatures through Tracing.logSink. They are not reported when isRestricted
 * finds that the throwable, or one of its causes, matches an entry of the inherited
 * ignoredExceptions list.
 */
package io.privonor.wave;

import android.app.AlarmManager;
import android.app.AutomaticZenRule;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;

public final class FeatureCollector extends ReflectiveCallerBase {
    public final DeviceFeatureSnapshot collectFeatures() {
        // Resolved once and shared by the five notification reads below. When the service is
        // missing or has another type, it stays null and those reads skip or fall back to a
        // default.
        NotificationManager notificationManager = null;
        Object systemService = this.context.getSystemService("notification");
        if (systemService instanceof NotificationManager) {
            notificationManager = (NotificationManager) systemService;
        }
        // Stays null when there is no AlarmManager or no alarm clock is scheduled. Otherwise it
        // holds the trigger time in wall-clock milliseconds.
        Long nextAlarmTime = null;
        try {
            Object systemService2 = this.context.getSystemService("alarm");
            AlarmManager alarmManager = null;
            if (systemService2 instanceof AlarmManager) {
                alarmManager = (AlarmManager) systemService2;
            }
            if (alarmManager != null) {
                AlarmManager.AlarmClockInfo nextAlarmClock = alarmManager.getNextAlarmClock();
                if (nextAlarmClock != null) {
                    nextAlarmTime = Long.valueOf(nextAlarmClock.getTriggerTime());
                }
            }
        } catch (Throwable th) {
            // Restricted failures are dropped silently. A null logSink also drops the report, so
            // logging never throws from here.
            if (!isRestricted(th)) {
                LogSink logSink = Tracing.logSink;
                if (logSink != null) {
                    TraceSpan traceSpanError = logSink.error("Failed to collect feature: nextAlarmTime");
                    traceSpanError.cause = th;
                    FeatureTag[] featureTagArr = {LogCategory.DeviceFeatures.asTag()};
                    CollectionsKt.addAll(traceSpanError.tags, featureTagArr);
                    traceSpanError.end();
                }
            }
        }
        Integer widgetProviderCount = null;
        try {
            // Only the number of providers is kept, not the providers themselves.
            widgetProviderCount = Integer.valueOf(AppWidgetManager.getInstance(this.context).getInstalledProviders().size());
        } catch (Throwable th2) {
            if (!isRestricted(th2)) {
                LogSink logSink2 = Tracing.logSink;
                if (logSink2 != null) {
                    TraceSpan traceSpanError2 = logSink2.error("Failed to collect feature: availableWidgetProviders");
                    traceSpanError2.cause = th2;
                    FeatureTag[] featureTagArr2 = {LogCategory.DeviceFeatures.asTag()};
                    CollectionsKt.addAll(traceSpanError2.tags, featureTagArr2);
                    traceSpanError2.end();
                }
            }
        }
        Boolean valueOf = null;
        try {
            // Read only from API 30 up; on older versions it stays null. getInt without a default
            // throws when the setting is absent, and that case is caught below. A stored 1 gives
            // true and any other value gives false.
            if (Build.VERSION.SDK_INT >= 30) {
                valueOf = Boolean.valueOf(Settings.Secure.getInt(this.context.getContentResolver(), "notification_bubbles") == 1);
            }
        } catch (Throwable th3) {
            if (!isRestricted(th3)) {
                LogSink logSink3 = Tracing.logSink;
                if (logSink3 != null) {
                    TraceSpan traceSpanError3 = logSink3.error("Failed to collect feature: notificationBubblesEnabled");
                    traceSpanError3.cause = th3;
                    FeatureTag[] featureTagArr3 = {LogCategory.DeviceFeatures.asTag()};
                    CollectionsKt.addAll(traceSpanError3.tags, featureTagArr3);
                    traceSpanError3.end();
                }
            }
        }
        Boolean bool = null;
        try {
            if (notificationManager != null) {
                bool = Boolean.valueOf(notificationManager.areNotificationsEnabled());
            }
        } catch (Throwable th4) {
            if (!isRestricted(th4)) {
                LogSink logSink4 = Tracing.logSink;
                if (logSink4 != null) {
                    TraceSpan traceSpanError4 = logSink4.error("Failed to collect feature: notificationEnabled");
                    traceSpanError4.cause = th4;
                    FeatureTag[] featureTagArr4 = {LogCategory.DeviceFeatures.asTag()};
                    CollectionsKt.addAll(traceSpanError4.tags, featureTagArr4);
                    traceSpanError4.end();
                }
            }
        }
        Boolean bool2 = null;
        try {
            // areNotificationsPaused exists only from API 29, so both the version and the manager
            // are checked.
            if (Build.VERSION.SDK_INT >= 29 && notificationManager != null) {
                bool2 = Boolean.valueOf(notificationManager.areNotificationsPaused());
            }
        } catch (Throwable th5) {
            if (!isRestricted(th5)) {
                LogSink logSink5 = Tracing.logSink;
                if (logSink5 != null) {
                    TraceSpan traceSpanError5 = logSink5.error("Failed to collect feature: notificationPaused");
                    traceSpanError5.cause = th5;
                    FeatureTag[] featureTagArr5 = {LogCategory.DeviceFeatures.asTag()};
                    CollectionsKt.addAll(traceSpanError5.tags, featureTagArr5);
                    traceSpanError5.end();
                }
            }
        }
        List zenRuleIds = null;
        try {
            if (notificationManager != null) {
                // Only the rule ids, which are the map keys, are kept; toList copies them into a
                // new list. A null map or key set leaves the field null.
                Map<String, AutomaticZenRule> automaticZenRules = notificationManager.getAutomaticZenRules();
                if (automaticZenRules != null) {
                    Set<String> setKeySet = automaticZenRules.keySet();
                    if (setKeySet != null) {
                        zenRuleIds = CollectionsKt.toList(setKeySet);
                    }
                }
            }
        } catch (Throwable th6) {
            if (!isRestricted(th6)) {
                LogSink logSink6 = Tracing.logSink;
                if (logSink6 != null) {
                    TraceSpan traceSpanError6 = logSink6.error("Failed to collect feature: notificationZenRules");
                    traceSpanError6.cause = th6;
                    FeatureTag[] featureTagArr6 = {LogCategory.DeviceFeatures.asTag()};
                    CollectionsKt.addAll(traceSpanError6.tags, featureTagArr6);
                    traceSpanError6.end();
                }
            }
        }
        String text = null;
        try {
            // Maps the platform filter constants 1–4 to ALL, PRIORITY, NONE and ALARMS. A null
            // manager, or any other value such as 0, gives UNKNOWN.
            Integer numValueOf = notificationManager != null ? Integer.valueOf(notificationManager.getCurrentInterruptionFilter()) : null;
            if (numValueOf != null && numValueOf.intValue() == 1) {
                text = "ALL";
            } else if (numValueOf != null && numValueOf.intValue() == 2) {
                text = "PRIORITY";
            } else if (numValueOf != null && numValueOf.intValue() == 3) {
                text = "NONE";
            } else if (numValueOf != null && numValueOf.intValue() == 4) {
                text = "ALARMS";
            } else {
                text = "UNKNOWN";
            }
        } catch (Throwable th7) {
            if (!isRestricted(th7)) {
                LogSink logSink7 = Tracing.logSink;
                if (logSink7 != null) {
                    TraceSpan traceSpanError7 = logSink7.error("Failed to collect feature: notificationInterruptionFilter");
                    traceSpanError7.cause = th7;
                    FeatureTag[] featureTagArr7 = {LogCategory.DeviceFeatures.asTag()};
                    CollectionsKt.addAll(traceSpanError7.tags, featureTagArr7);
                    traceSpanError7.end();
                }
            }
        }
        String text2 = null;
        try {
            // OFF only when the filter is exactly 1, meaning all notifications are allowed. A null
            // manager gives ON, and so does a filter of 2, 3 or 4.
            text2 = (notificationManager == null || notificationManager.getCurrentInterruptionFilter() != 1) ? "ON" : "OFF";
        } catch (Throwable th8) {
            if (!isRestricted(th8)) {
                LogSink logSink8 = Tracing.logSink;
                if (logSink8 != null) {
                    TraceSpan traceSpanError8 = logSink8.error("Failed to collect feature: doNotDisturbStatus");
                    traceSpanError8.cause = th8;
                    FeatureTag[] featureTagArr8 = {LogCategory.DeviceFeatures.asTag()};
                    CollectionsKt.addAll(traceSpanError8.tags, featureTagArr8);
                    traceSpanError8.end();
                }
            }
        }
        // The argument order must match the DeviceFeatureSnapshot constructor, because several
        // parameters share a type and a swap would not be caught by the compiler.
        return new DeviceFeatureSnapshot(nextAlarmTime, widgetProviderCount, valueOf, bool, bool2, zenRuleIds, text, text2);
    }

    // True when the throwable or any of its causes is one of the ignored exception types; such failures are not logged.
    private boolean isRestricted(Throwable throwable) {
        // Walks the throwable and then its cause chain, stepping with CauseSelector. The first
        // cause that is an instance of any ignored KClass returns true. With an empty list every
        // step is skipped, so the result is false.
        for (Iterator causes = SequencesKt.generateSequence(throwable, CauseSelector.INSTANCE).iterator(); causes.hasNext();) {
            Throwable cause = (Throwable) causes.next();
            List ignored = this.ignoredExceptions;
            if (ignored instanceof Collection && ignored.isEmpty()) {
                continue;
            }
            for (Iterator types = ignored.iterator(); types.hasNext();) {
                if (((KClass) types.next()).isInstance(cause)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The context is handed to ReflectiveCallerBase and read back through this.context for every
     * system service lookup.
     */
    public FeatureCollector(Context context) {
        super(context);
    }
}
