/*
 * Plain value holding a FilterMode with tag and exception string sets.
 */
package io.privonor.wave

data class LogTagsRule(
    val strategy: FilterMode,
    val tags: Set<String>,
    val exceptions: Set<String>
)
