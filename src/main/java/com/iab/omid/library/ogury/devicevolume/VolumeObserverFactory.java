/*
 * Builds a VolumeObserver from the given handler, context, calculator and listener, in that order,
 * as a new instance on each call.
 */
package com.iab.omid.library.ogury.devicevolume;

import android.content.Context;
import android.os.Handler;

public class VolumeObserverFactory {
    public VolumeObserver create(Handler handler, Context context, VolumeCalculator calculator, VolumeListener listener) {
        return new VolumeObserver(handler, context, calculator, listener);
    }
}
