/*
 * Loads the cached ifv_config object from PreferencesStore, falling back to an empty
 * TriStateConfig. At construction it turns that config into an IfvSettings value, which getConfig
 * and getSettings both return. Listeners passed to addListener are kept in an EventDispatcher.
 */
package io.privonor.wave;

import io.privonor.wave.internal.WaveLifecycle;

public final class IfvSettingsProvider implements ConfigProvider {
    public final WaveLifecycle lifecycle;
    public final PreferencesStore configStore;
    public final EventDispatcher listeners;
    public TriStateConfig ifvConfig;
    public IfvSettings settings;
    public boolean initialized;

    public IfvSettingsProvider(WaveLifecycle lifecycle, PreferencesStore configStore) {
        this.lifecycle = lifecycle;
        this.configStore = configStore;
        this.listeners = new EventDispatcher();
        this.ifvConfig = (TriStateConfig) PreferencesStore.getCachedObjectOrDefault(configStore, "ifv_config", TriStateConfig.class, new TriStateConfig());
        settings = buildSettings(ifvConfig);
    }

    @Override // io.privonor.wave.ConfigProvider
    public final Object getConfig() {
        return this.settings;
    }

    public final IfvSettings getSettings() {
        return this.settings;
    }

    @Override // io.privonor.wave.ConfigProvider
    public final void addListener(WaveEvent waveEvent) {
        this.listeners.add(waveEvent);
    }

    /**
     * Fills each unset field with a default: disabled, a 5000 timeout and zero retries. An empty
     * config yields IfvSettings(false, 5000, 0), and one with only timeoutMs set to 2000 yields
     * (false, 2000, 0).
     */
    public static IfvSettings buildSettings(TriStateConfig triStateConfig) {
        Boolean bool = triStateConfig.enabled;
        boolean booleanValue = bool != null ? bool.booleanValue() : false;
        Long l = triStateConfig.timeoutMs;
        long longValue = l != null ? l.longValue() : 5000L;
        Integer num = triStateConfig.retryCount;
        return new IfvSettings(booleanValue, longValue, num != null ? num.intValue() : 0);
    }
}
