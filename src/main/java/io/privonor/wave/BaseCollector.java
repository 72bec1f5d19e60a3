package io.privonor.wave;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A collector of one kind of user data, which it may collect only while the consent gate allows it. */
public abstract class BaseCollector {
    public final ConsentGate consentGate;
    public final EventType eventType;
    /** The gate's last answer for eventType; null until the first check. */
    private Boolean enabled;

    public BaseCollector(ConsentGate consentGate, EventType eventType) {
        this.consentGate = consentGate;
        this.eventType = eventType;
        // The gate is asked again whenever the TCF keys, the app's privacy choices or the gating
        // config change. The first check is posted: a subclass is not built yet here.
        Function0<Unit> check = () -> {
            checkEnabled();
            return Unit.INSTANCE;
        };
        consentGate.getConfig().listeners.add(check);
        consentGate.getPreferences().listeners.add(check);
        consentGate.getSettings().listeners.add(config -> checkEnabled());
        MainThreadPoster.post(check);
    }

    /** Asks the gate about eventType and tells onEnabledChanged when the answer is new or changed. */
    public final synchronized void checkEnabled() {
        boolean allowed = consentGate.allows(eventType);
        if (enabled == null || enabled != allowed) {
            enabled = allowed;
            onEnabledChanged(allowed);
        }
    }

    /** Told when collection is enabled or disabled; a collector that keeps data refreshes it here. */
    public void onEnabledChanged(boolean enabled) {
    }
}
