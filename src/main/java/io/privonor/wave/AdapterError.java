package io.privonor.wave;

/**
 * An error of a mediation adapter (not available, not implemented), named like the other
 * {@link WaveError}s.
 */
public abstract class AdapterError extends WaveError {
    public AdapterError(String name) {
        super(name);
    }
}
