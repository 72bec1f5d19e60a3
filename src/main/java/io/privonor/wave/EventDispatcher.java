package io.privonor.wave;

import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners of one {@link ConfigProvider}; each hears every config applied after it was added. */
public final class EventDispatcher {
    public final CopyOnWriteArrayList<WaveEvent> listeners = new CopyOnWriteArrayList<>();

    public final void add(WaveEvent listener) {
        listeners.add(listener);
    }

    public final void addListener(WaveEvent listener) {
        add(listener);
    }

    public final void dispatch(AppliedConfig config) {
        for (WaveEvent listener : listeners) {
            listener.onConfig(config);
        }
    }
}
