/*
 * Reads the server log settings cached under SERVER_LOG_CONFIG and turns them into a LogConfig.
 * The result holds the debug flag, the log levels left after removing the disabled ones, an
 * optional tag filter and an optional message include/exclude rule. The conversion runs in the
 * constructor, getConfig returns its result, and listeners are only collected here.
 */
package io.privonor.wave;

import io.privonor.wave.internal.WaveLifecycle;

import java.util.ArrayList;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class LogConfigManager implements ConfigProvider {
   public final WaveLifecycle lifecycle;
   public final PreferencesStore configStore;
   public final EventDispatcher listeners;
   public LogConfig resolvedLogConfig;
   public LogSettings logConfig;
   public boolean enabled;

   public LogConfigManager(WaveLifecycle lifecycle, PreferencesStore configStore) {
      this.lifecycle = lifecycle;
      this.configStore = configStore;
      this.listeners = new EventDispatcher();
      // A new default LogSettings is used when nothing is cached.
      LogSettings settings = (LogSettings)PreferencesStore.getCachedObjectOrDefault(configStore, "SERVER_LOG_CONFIG", LogSettings.class, new LogSettings());
      this.logConfig = settings;
      this.resolvedLogConfig = toResolvedLogConfig(settings);
   }

   @Override
   public void addListener(WaveEvent listener) {
      this.listeners.add(listener);
   }

   @Override
   public Object getConfig() {
      return this.resolvedLogConfig;
   }

   public static LogConfig toResolvedLogConfig(LogSettings logSettings) {
      ArrayList disabledLevels = new ArrayList<>();
      // Duplicate entries in disabledLogLevels collapse when the list becomes a set below.
      for (ServerLogLevel level : (Iterable<ServerLogLevel>)logSettings.disabledLogLevels) {
         LogLevel mapped;
         switch (level) {
            case LOG_LEVEL_TRACE:
               mapped = LogLevel.TRACE;
               break;
            case LOG_LEVEL_DEBUG:
               mapped = LogLevel.DEBUG;
               break;
            case LOG_LEVEL_INFO:
               mapped = LogLevel.INFO;
               break;
            case LOG_LEVEL_WARN:
               mapped = LogLevel.WARN;
               break;
            case LOG_LEVEL_ERROR:
               mapped = LogLevel.ERROR;
               break;
            case LOG_LEVEL_CRITICAL:
               mapped = LogLevel.CRITICAL;
               break;
            // A server level without a mapping throws instead of being skipped.
            default:
               throw new NoWhenBranchMatchedException();
         }
         if (mapped != null) {
            disabledLevels.add(mapped);
         }
      }
      Set disabledSet = CollectionsKt.toSet(disabledLevels);
      boolean debugEnabled = logSettings.debugEnabled;
      // Example: if TRACE and DEBUG are disabled, the enabled set is ALL_LEVELS with those two
      // removed.
      Set enabledLevels = SetsKt.minus(CollectionsKt.toSet(LogLevel.ALL_LEVELS), disabledSet);
      LogTagsRule tagsRule = null;
      if (logSettings.settings != null) {
         FilterMode mode = null;
         // Only INCLUDE and EXCLUDE produce a mode; any other value leaves mode null, so no tag
         // rule is built.
         switch (logSettings.settings.getError_code()) {
            case INCLUDE:
               mode = FilterMode.INCLUDE;
               break;
            case EXCLUDE:
               mode = FilterMode.EXCLUDE;
         }

         // Tags and exceptions are copied into sets, which drops duplicates.
         tagsRule = mode == null ? null : new LogTagsRule(mode, CollectionsKt.toSet(logSettings.settings.getTags()), CollectionsKt.toSet(logSettings.settings.getExceptions()));
      }

      LogMessagesRule messagesRule = null;
      // A null options object leaves messagesRule null.
      if (logSettings.options != null) {
         Set includeSet = CollectionsKt.toSet(logSettings.options.includeList);
         Set excludeSet = CollectionsKt.toSet(logSettings.options.excludeList);
         messagesRule = new LogMessagesRule(includeSet, excludeSet);
      }

      return new LogConfig(debugEnabled, enabledLevels, tagsRule, messagesRule);
   }
}
