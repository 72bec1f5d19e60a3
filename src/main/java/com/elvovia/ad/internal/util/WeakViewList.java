package com.elvovia.ad.internal.util;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** Views held weakly; collected views drop out on the next walk. */
public final class WeakViewList {
    public final List<WeakReference<View>> references = new ArrayList<>();

    /** Adds the live views to {@code out} and forgets the collected ones. */
    public void collectViews(Set<View> out) {
        for (Iterator<WeakReference<View>> it = references.iterator(); it.hasNext(); ) {
            View view = it.next().get();
            if (view == null) {
                it.remove();
            } else {
                out.add(view);
            }
        }
    }
}
