package io.privonor.wave;

/** An ActivityLifecycleListener, as the banner and cleanup callbacks name it. */
public interface ActivityLifecycleCallbacks extends ActivityLifecycleListener {
}
