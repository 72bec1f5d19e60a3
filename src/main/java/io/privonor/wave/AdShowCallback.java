package io.privonor.wave;

/**
 * Told what happens while an ad is shown. Implementers name the same callbacks in two ways
 * (onError/onEvent, onAdShown/onStart, onAdClicked/onPause, onAdClosed/onStop); each default hands on
 * to its other name, so an implementer overrides one name of each pair.
 */
public interface AdShowCallback {
    default void onError(AdShowFailure error) { onEvent(error); }

    default void onEvent(AdShowFailure error) { onError(error); }

    default void onAdShown(ShownAdEvent event) { onStart(event); }

    default void onStart(ShownAdEvent event) { onAdShown(event); }

    default void onAdClicked(ShownAdEvent event) { onPause(event); }

    default void onPause(ShownAdEvent event) { onAdClicked(event); }

    default void onAdClosed(ShownAdEvent event) { onStop(event); }

    default void onStop(ShownAdEvent event) { onAdClosed(event); }
}
