package io.privonor.wave;

/**
 * Base of the SDK's named errors (Timeout, AdapterNotAvailable, ...); the message is the name.
 */
public abstract class WaveError extends Exception {
    public WaveError(String name) {
        super(name);
    }
}
