package io.privonor.wave;

/**
 * Told whether a received ad was built: onError, or onLoaded. Some implementers name the success
 * onComplete; onLoaded hands on to it.
 */
public interface AdCallback {
    void onError(AdLoadError error);

    default void onLoaded() {
        onComplete();
    }

    default void onComplete() {
    }
}
