package io.privonor.wave

/**
 * Decides whether a log entry passes the filters of a [LogConfig].
 *
 * Per-tag include/exclude lists take precedence over the level filter, and
 * the feature tag rule can further narrow the result.
 */
internal object RuleMatcher {
    /**
     * Evaluates whether a log entry should be kept based on the layered configuration rules.
     *
     * **Evaluation Flow:**
     * 1. **Master Toggle**: If the config is disabled, the entry is dropped.
     * 2. **Tag Lists (Priority 1)**: If the entry's tag is in the include or exclude
     *    list, that decision is final.
     * 3. **Level Filter (Priority 2)**: The entry's level must be in
     *    [LogConfig.enabledLogLevels].
     * 4. **Feature Tag Rule (Priority 3)**: If a rule is set, its result is final.
     *    In INCLUDE mode the entry needs a matching tag and no matching exception;
     *    in EXCLUDE mode it passes when no tag matches or an exception matches.
     * 5. **Fallback**: Otherwise the entry is kept.
     *
     * @param config The currently active configuration.
     * @param entry The log entry to check.
     * @return [Boolean] true if the entry passes the filter, false otherwise.
     */
    @JvmStatic
    fun passesFilter(
        config: LogConfig,
        entry: LogRecord,
    ): Boolean {
        // The master toggle wins over every other rule, including the include list.
        if (!config.enabled) return false

        // Priority 1: tag include/exclude lists
        val messageDecision =
            config.messagesRule?.let {
                // The include list is checked first, so a tag found in both lists is kept.
                when (entry.tag) {
                    in it.includeList -> true
                    in it.excludeList -> false
                    else -> null
                }
            }
        // Null means the tag is in neither list, so the level filter decides next.
        if (messageDecision != null) return messageDecision

        // Priority 2: Level
        if (entry.level !in config.enabledLogLevels) return false

        // Priority 3: Feature tags
        val tagDecision =
            config.tagsRule?.let { rule ->
                val hasTags =
                    anyContains(
                        entry.featureTags,
                        rule.tags,
                    )
                // Exceptions are checked even when no tag matches; EXCLUDE mode needs that result.
                val hasExceptions =
                    anyContains(
                        entry.featureTags,
                        rule.exceptions,
                    )
                // With an empty featureTags set both matches are false, so INCLUDE drops the entry
                // and EXCLUDE keeps it.
                when (rule.strategy) {
                    FilterMode.INCLUDE -> hasTags && !hasExceptions
                    FilterMode.EXCLUDE -> !hasTags || hasExceptions
                }
            }
        if (tagDecision != null) return tagDecision

        // No tag rule is set, so every entry that reaches this point passes.
        return true
    }

    /**
     * Performs a substring match between any of the provided feature tags and a list of search terms.
     *
     * @param featureTags The tags contained in the log entry.
     * @param tags The search terms defined in the config.
     * @return [Boolean] True if any tag contains any of the search terms.
     */
    @JvmStatic
    fun anyContains(
        featureTags: Set<FeatureTag>,
        tags: Set<String>,
    ): Boolean =
        featureTags.any { tag ->
            tags.any { it in (tag.label.value as String) }
        }
}
