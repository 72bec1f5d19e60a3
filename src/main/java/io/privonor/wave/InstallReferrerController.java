/*
 * Holds install-referrer settings: on construction it reads a cached TimestampConfig from
 * PreferencesStore under "install_referrer_config", or a fresh default, and derives the
 * InstallReferrerConfig that getConfig hands out. Listeners are collected in an EventDispatcher.
 */
package io.privonor.wave;

import io.privonor.wave.internal.WaveLifecycle;

public final class InstallReferrerController
  implements ConfigProvider
{
  public boolean initialized;
  public final WaveLifecycle lifecycle;
  public final EventDispatcher listeners;
  public InstallReferrerConfig config;
  public TimestampConfig rawConfig;
  public final PreferencesStore storage;
  
  public InstallReferrerController(WaveLifecycle paramWaveLifecycle, PreferencesStore paramPreferencesStore)
  {
    lifecycle = paramWaveLifecycle;
    storage = paramPreferencesStore;
    listeners = new EventDispatcher();
    rawConfig = ((TimestampConfig)PreferencesStore.getCachedObjectOrDefault(paramPreferencesStore, "install_referrer_config", TimestampConfig.class, new TimestampConfig()));
    config = toConfig(rawConfig);
  }
  
  /**
   * Fills gaps in the stored config with defaults: enabled true, 5000 for the timestamp field and
   * 1 for the count; for example a stored config holding only count 3 becomes (true, 5000, 3).
   */
  public static InstallReferrerConfig toConfig(TimestampConfig paramTimestampConfig)
  {
    boolean bool;
    if (paramTimestampConfig.enabled != null) {
      bool = paramTimestampConfig.enabled.booleanValue();
    } else {
      bool = true;
    }
    long l = 5000;
    if (paramTimestampConfig.timestamp != null) {
      l = paramTimestampConfig.timestamp.longValue();
    }
    int i;
    if (paramTimestampConfig.count != null) {
      i = paramTimestampConfig.count.intValue();
    } else {
      i = 1;
    }
    return new InstallReferrerConfig(bool, l, i);
  }
  
  public final void addListener(WaveEvent paramWaveEvent)
  {
    listeners.add(paramWaveEvent);
  }
  
  public final Object getConfig()
  {
    return config;
  }
}
