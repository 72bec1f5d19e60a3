package io.privonor.wave

/**
 * Shared comparators for EntryMap. [natural] always returns the same instance, because EntryMap
 * tells the natural order apart by identity.
 */
object ComparatorDefaults {
    @Suppress("UNCHECKED_CAST")
    private val NATURAL: Comparator<Any?> = Comparator { a, b -> (a as Comparable<Any?>).compareTo(b) }

    fun natural(): Comparator<Any?> = NATURAL
}
