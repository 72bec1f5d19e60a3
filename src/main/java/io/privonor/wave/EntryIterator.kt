/*
 * Fail-fast iterator over an EntryMap's nodes that follows next links from HashIterator's current
 * node until it reaches the map's header sentinel.
 */
package io.privonor.wave

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

class EntryIterator(map: EntryMap) : HashIterator(map) {
    override fun next(): MutableMap.MutableEntry<Any?, Any?> {
        val next = nextNode
        if (next === map.header) {
            throw NoSuchElementException()
        }
        if (map.modCount != expectedModCount) {
            throw ConcurrentModificationException()
        }
        nextNode = next.next
        lastReturned = next
        return next
    }
}
