package io.privonor.wave;

/**
 * Told a shown ad's user-rewarded event (dispatchEvent), and the stages of a load and show under
 * their own names; the error is AdShowCallback's. An implementer overrides the events it handles.
 */
public interface EventListener extends AdShowCallback {
    default void dispatchEvent(AdEvent2 event) {
    }

    default void onLoaded(AdEvent2 event) {
    }

    default void onShown(AdEvent2 event) {
    }

    default void onClicked(AdEvent2 event) {
    }

    default void onClosed(AdEvent2 event) {
    }
}
