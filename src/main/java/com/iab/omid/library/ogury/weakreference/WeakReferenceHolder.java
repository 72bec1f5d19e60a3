package com.iab.omid.library.ogury.weakreference;

import java.lang.ref.WeakReference;

/**
 * Holds an object weakly; clear() drops it at once.
 */
public class WeakReferenceHolder {
    private WeakReference reference;

    public WeakReferenceHolder(Object object) {
        reference = new WeakReference(object);
    }

    public Object get() {
        return reference.get();
    }

    public void clear() {
        reference = new WeakReference(null);
    }
}
