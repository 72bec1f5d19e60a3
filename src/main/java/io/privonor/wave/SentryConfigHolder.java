/*
 * Holds the log-reporting configuration. The constructor reads a cached SentryLogsConfig from
 * PreferencesStore under SENTRY_LOG_CONFIG, or uses one that enables only the error and critical
 * levels, and converts it once into a LogConfig. toSentryConfig maps server log levels to LogLevel
 * values, an optional tag filter to a LogTagsRule and an optional message filter to a
 * LogMessagesRule. getConfig returns that LogConfig, and addListener passes the given WaveEvent to
 * an EventDispatcher created for each instance.
 */
package io.privonor.wave;

import io.privonor.wave.internal.WaveLifecycle;

import java.util.ArrayList;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class SentryConfigHolder implements ConfigProvider {
    public final PreferencesStore configStore;
    public final EventDispatcher eventRouter;
    public boolean initialized;
    public final WaveLifecycle lifecycle;
    /**
     * This is the source form of sentryConfig, and the constructor sets the two together.
     */
    public SentryLogsConfig rawConfig;
    public LogConfig sentryConfig;

    @Override
    public final Object getConfig() {
        return this.sentryConfig;
    }

    @Override
    public final void addListener(WaveEvent event) {
        this.eventRouter.add(event);
    }

    public static LogConfig toSentryConfig(SentryLogsConfig logConfig2) {
        // Each server level maps to exactly one LogLevel, and duplicates collapse when the list
        // becomes a set, so [ERROR, ERROR, CRITICAL] yields {ERROR, CRITICAL}.
        Iterable iterable = logConfig2.enabledLogLevels;
        ArrayList arrayList = new ArrayList();
        for (ServerLogLevel serverLogLevel : (Iterable<ServerLogLevel>) iterable) {
            LogLevel logLevel;
            switch (serverLogLevel) {
                case LOG_LEVEL_TRACE:
                    logLevel = LogLevel.TRACE;
                    break;
                case LOG_LEVEL_DEBUG:
                    logLevel = LogLevel.DEBUG;
                    break;
                case LOG_LEVEL_INFO:
                    logLevel = LogLevel.INFO;
                    break;
                case LOG_LEVEL_WARN:
                    logLevel = LogLevel.WARN;
                    break;
                case LOG_LEVEL_ERROR:
                    logLevel = LogLevel.ERROR;
                    break;
                case LOG_LEVEL_CRITICAL:
                    logLevel = LogLevel.CRITICAL;
                    break;
                // An enum constant with no case here throws instead of being skipped.
                default:
                    throw new NoWhenBranchMatchedException();
            }
            if (logLevel != null) {
                arrayList.add(logLevel);
            }
        }
        Set levels = CollectionsKt.toSet(arrayList);
        // When this filter is null, logTagsRule stays null.
        LogTagsFilter errorReport2 = logConfig2.logLevelFilter;
        LogTagsRule logTagsRule = null;
        if (errorReport2 != null) {
            FilterMode filterMode;
            switch (errorReport2.getError_code()) {
                case INCLUDE:
                    filterMode = FilterMode.INCLUDE;
                    break;
                case EXCLUDE:
                    filterMode = FilterMode.EXCLUDE;
                    break;
                default:
                    filterMode = null;
                    break;
            }
            // A filter with an unrecognised mode yields no rule at all
            if (filterMode != null) {
                // Tags and exceptions are turned into sets, so any duplicates in the source lists
                // are dropped.
                logTagsRule = new LogTagsRule(filterMode, CollectionsKt.toSet(errorReport2.getTags()), CollectionsKt.toSet(errorReport2.getExceptions()));
            }
        }
        LogMessagesRuleProto logMessagesRuleProto = logConfig2.tagFilter;
        // The first argument is always true, and when there is no message filter the last rule is
        // null.
        return new LogConfig(true, levels, logTagsRule, logMessagesRuleProto != null ? new LogMessagesRule(CollectionsKt.toSet(logMessagesRuleProto.includeList), CollectionsKt.toSet(logMessagesRuleProto.excludeList)) : null);
    }

    public SentryConfigHolder(WaveLifecycle lifecycle, PreferencesStore configStore) {
        this.lifecycle = lifecycle;
        this.configStore = configStore;
        this.eventRouter = new EventDispatcher();
        // If nothing is cached, the default enables only ERROR and CRITICAL, which toSentryConfig
        // turns into the level set {ERROR, CRITICAL}.
        SentryLogsConfig logConfig2 = (SentryLogsConfig) PreferencesStore.getCachedObjectOrDefault(configStore, "SENTRY_LOG_CONFIG", SentryLogsConfig.class, new SentryLogsConfig(CollectionsKt.listOf(new ServerLogLevel[]{ServerLogLevel.LOG_LEVEL_ERROR, ServerLogLevel.LOG_LEVEL_CRITICAL})));
        this.rawConfig = logConfig2;
        // The conversion happens right away, so getConfig returns a LogConfig from the moment the
        // object is built.
        this.sentryConfig = toSentryConfig(logConfig2);
    }
}
