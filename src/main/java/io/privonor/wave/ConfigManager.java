/*
 * Holds tracking settings derived from playback state: on construction it loads a PlaybackState
 * cached in the preferences store under "tr_lgr_config", falling back to a new default instance,
 * and converts it into the ResolvedTrackingConfig that getConfig returns. Listeners are handed
 * straight to an EventDispatcher created in the constructor.
 */
package io.privonor.wave;

import io.privonor.wave.internal.WaveLifecycle;

public final class ConfigManager implements ConfigProvider {
    public final EventDispatcher dispatcher;
    public final PreferencesStore storage;
    public final WaveLifecycle lifecycle;
    public PlaybackState config;
    public ResolvedTrackingConfig resolvedConfig;

    public boolean enabled;

    @Override
    public final Object getConfig() {
        return this.resolvedConfig;
    }

    public ConfigManager(WaveLifecycle lifecycle, PreferencesStore storage) {
        this.lifecycle = lifecycle;
        this.storage = storage;
        this.dispatcher = new EventDispatcher();

        final PlaybackState config = (PlaybackState) PreferencesStore.getCachedObjectOrDefault(storage, "tr_lgr_config", PlaybackState.class, new PlaybackState());
        this.config = config;
        this.resolvedConfig = buildConfig(config);
    }

    /**
     * Each nullable field is unboxed with a default, so a state with no values set resolves to
     * muted false, first false, last false and a duration of 0.
     */
    public static ResolvedTrackingConfig buildConfig(final PlaybackState local) {

        final Boolean ismuted = local.isMuted;
        final boolean ismutedbol = ismuted == null ? false : ismuted;

        final Boolean isFirst = local.isFirst;
        final boolean isFirstbol = isFirst == null ? false : isFirst;


        final Boolean isLast = local.isLast;
        final boolean isLastbol = isLast == null ? false : isLast;

        final Long isDuration = local.durationMs;
        final long isDurationlong = isDuration == null ? 0L : isDuration;

        return new ResolvedTrackingConfig(
                ismutedbol, isFirstbol, isLastbol, isDurationlong
        );
    }

    @Override
    public final void addListener(WaveEvent event) {
        this.dispatcher.add(event);
    }


}
