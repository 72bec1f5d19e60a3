/*
 * Holds include and exclude sets of strings, compared by value.
 */
package io.privonor.wave

internal data class LogMessagesRule(
    val includeList: Set<String>,
    val excludeList: Set<String>
)
