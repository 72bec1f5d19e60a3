package io.privonor.wave;

/** An ActivityLifecycleListener, as the lifecycle recorders name it. */
public interface ActivityStateListener extends ActivityLifecycleListener {
}
