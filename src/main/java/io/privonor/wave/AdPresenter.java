package io.privonor.wave;

/** A load or show handler, as a CallbackDispatcher holds it. */
public interface AdPresenter extends AdShowListenerProvider {
}
