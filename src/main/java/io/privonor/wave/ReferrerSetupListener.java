package io.privonor.wave;

/**
 * Told how an install referrer connection attempt ended: 0 connected, 1 service unavailable,
 * 2 developer error (store too old or not the store), 3 already connecting or closed, 4 not allowed.
 */
public interface ReferrerSetupListener {
    void onSetupFinished(int responseCode);
}
