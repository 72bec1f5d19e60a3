/*
 * Holds logging settings, and every field defaults to off, empty or null.
 */
package io.privonor.wave

internal data class LogConfig(
    val enabled: Boolean = false,
    val enabledLogLevels: Set<Any> = emptySet(),
    val tagsRule: LogTagsRule? = null,
    val messagesRule: LogMessagesRule? = null,
)
