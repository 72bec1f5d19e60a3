package io.privonor.wave;

/**
 * The app-set id (IFV) section of the SDK config with its defaults filled in.
 */
public final class IfvSettings {
    public final boolean enabled;
    public final long timeoutMs;
    public final int retryCount;

    public IfvSettings(boolean enabled, long timeoutMs, int retryCount) {
        this.enabled = enabled;
        this.timeoutMs = timeoutMs;
        this.retryCount = retryCount;
    }
}
