/*
 * Abstract base exposing an AdType; the int constructor discards its argument.
 */
package io.privonor.wave;

import io.privonor.wave.ad.AdType;

public abstract class AdTypeHolder {
    public AdTypeHolder(int ignored) {
        this();
    }

    public AdTypeHolder() {}

    public abstract AdType getAdType();
}
