/*
 * Returns EntryMap keys by following each node's next link until the walk reaches the map's header
 * node.
 */
package io.privonor.wave;

import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

public final class NodeIterator extends HashIterator {
    public NodeIterator(EntryMap entryMap) {
        super(entryMap);
    }

    public final Object next() {
        TreeNode node = nextNode;
        EntryMap entryMap = this.map;
        if (node != entryMap.header) {
            // Fail-fast check: any change to the map's modCount since HashIterator recorded
            // expectedModCount aborts the iteration.
            if (entryMap.modCount == expectedModCount) {
                nextNode = node.getNext();
                lastReturned = node;
                Object obj = node.getKey();
                // A node with a null key ends iteration with NoSuchElementException instead of
                // returning null.
                if (obj != null) {
                    return obj;
                }
                throw new NoSuchElementException();
            }
            throw new ConcurrentModificationException();
        }
        throw new NoSuchElementException();
    }
}
