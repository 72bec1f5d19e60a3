// Stand-in for the engine's native side of com.unity3d.coherence (the part that would come as a native
// library). It takes the platform events the observer posts and logs them. Having no native reflection
// policy, it registers no ReflectionPolicy checker, so the gate keeps denying.
package com.unity3d.coherence;

import android.util.Log;

public final class CoherenceBridge {
    private static final String TAG = "CoherenceBridge";

    private CoherenceBridge() {
    }

    static void postPlatformEvent(long handle, int type, int flags, String detail) {
        Log.d(TAG, "event handle=" + handle + " type=" + type + " flags=" + flags + " detail=" + detail);
    }
}
