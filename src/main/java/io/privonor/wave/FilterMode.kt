package io.privonor.wave

/** Whether a tag rule keeps the entries with matching tags or drops them. */
enum class FilterMode {
    INCLUDE,
    EXCLUDE,
}
