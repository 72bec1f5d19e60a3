package io.privonor.wave;

/**
 * Told a shown ad's user-rewarded event (dispatchEvent), and the stages of a load and show under
 * their own names; the error is AdShowCallback's. An implementer overrides the events it handles.
 */
public interface EventListener extends AdShowCallback {
    default void dispatchEvent(ShownAdEvent event) {
    }

    default void onLoaded(ShownAdEvent event) {
    }

    default void onShown(ShownAdEvent event) {
    }

    default void onClicked(ShownAdEvent event) {
    }

    default void onClosed(ShownAdEvent event) {
    }
}
