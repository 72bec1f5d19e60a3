package io.privonor.wave;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

/**
 * Base of the EntryMap iterators: walks the insertion-order list from the header's next node and
 * removes the last returned node from the map.
 */
public abstract class HashIterator implements Iterator {
    public final EntryMap map;
    public TreeNode nextNode;
    public TreeNode lastReturned;
    public int expectedModCount;

    public HashIterator(EntryMap map) {
        this.map = map;
        this.nextNode = map.header.getNext();
        this.expectedModCount = map.modCount;
    }

    @Override
    public final boolean hasNext() {
        return nextNode != map.header;
    }

    @Override
    public final void remove() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        map.removeNode(lastReturned, true);
        lastReturned = null;
        expectedModCount = map.modCount;
    }
}
