package io.privonor.wave;

/**
 * An ad show's handler as its event callbacks hold it; they take it as the AdShowHandler it is.
 */
public interface AdLifecycle {
}
