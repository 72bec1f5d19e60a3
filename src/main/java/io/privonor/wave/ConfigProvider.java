package io.privonor.wave;

/**
 * A holder of one section of the SDK config: it gives the section's resolved form and takes the
 * listeners that hear each config applied by {@link ConfigClient}.
 */
public interface ConfigProvider {
    /** The resolved section; AdConfigHolder names it getState, so each provider overrides one. */
    default Object getConfig() {
        return getState();
    }

    default Object getState() {
        return getConfig();
    }

    void addListener(WaveEvent listener);
}
