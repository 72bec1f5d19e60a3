/*
 * Presents an EntryMap's entries as a mutable set that writes through to the map: size and clear
 * act on the map, and iteration uses EntryIterator. The contains and remove methods find the node
 * by key and then require an equal value. Adding entries is not supported and throws
 * NotImplementedError.
 */
package io.privonor.wave

import kotlin.NotImplementedError
import kotlin.collections.AbstractMutableSet

class EntrySet(@JvmField val map: EntryMap) :
    AbstractMutableSet<MutableMap.MutableEntry<Any?, Any?>>() {
    override val size: Int
        get() = map.size

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<Any?, Any?>> {
        @Suppress("UNCHECKED_CAST")
        return EntryIterator(map) as MutableIterator<MutableMap.MutableEntry<Any?, Any?>>
    }

    override fun add(element: MutableMap.MutableEntry<Any?, Any?>): Boolean {
        throw NotImplementedError()
    }

    override fun contains(element: MutableMap.MutableEntry<Any?, Any?>): Boolean {
        // An absent key yields a null node, so the entry is reported as not contained.
        val node = map.findNode(element.key)
        return node != null && node.value == element.value
    }

    override fun remove(element: MutableMap.MutableEntry<Any?, Any?>): Boolean {
        // Any entry equal to a node of this map can be removed; the matching node is looked up by
        // key and value.
        val node = map.findNode(element.key)
        return if (node != null && node.value == element.value) {
            // Removal goes through the node already found rather than a fresh lookup by key.
            map.removeNode(node, true)
            true
        } else false
    }

    override fun clear() {
        map.clear()
    }
}
