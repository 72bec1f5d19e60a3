package com.ogury.core.internal

/**
 * Request headers made of [base] with [overrides] laid over it. Header names match ignoring case,
 * so an override replaces a base header of the same name whatever its case.
 */
class MergedHeadersLoader(
    base: Map<String, String>,
    overrides: Map<String, String>
) : Map<String, String> by merge(base, overrides)

private fun merge(base: Map<String, String>, overrides: Map<String, String>): Map<String, String> {
    val merged = LinkedHashMap(base)
    overrides.forEach { (name, value) ->
        merged.keys.removeAll { it.equals(name, ignoreCase = true) }
        merged[name] = value
    }
    return merged
}
