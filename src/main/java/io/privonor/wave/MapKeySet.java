/*
 * Live key view over an EntryMap. Lookups, size, clear and removal all go straight to the backing
 * map, so changes show on both sides. Iteration uses NodeIterator over the same map.
 */
package io.privonor.wave;

import java.util.Iterator;

import kotlin.NotImplementedError;
import kotlin.collections.AbstractMutableSet;

public final class MapKeySet extends AbstractMutableSet {
    public final EntryMap map;

    public MapKeySet(EntryMap entryMap) {
        this.map = entryMap;
    }

    @Override
    public final boolean add(Object obj) {
        // Keys cannot be added through the view, because the map would need a value too; add
        // always throws.
        throw new NotImplementedError();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object key) {
        return this.map.containsKey(key);
    }

    @Override
    public final Iterator iterator() {
        return new NodeIterator(this.map);
    }

    @Override
    public final boolean remove(Object key) {
        // The node is found first so that the result can tell whether the key was present. A
        // missing key returns false and changes nothing. The true flag passed to removeNode is
        // passed on to the map unchanged.
        EntryMap entryMap = this.map;
        TreeNode node = entryMap.findNode(key);
        if (node != null) {
            entryMap.removeNode(node, true);
        }
        return node != null;
    }

    @Override
    public final int getSize() {
        return this.map.size();
    }
}
