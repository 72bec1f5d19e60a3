package io.privonor.wave;

/** A collector of one kind of user data, which it may collect only while the consent gate allows it. */
public abstract class BaseCollector {
    public final ConsentGate consentGate;
    public final EventType eventType;

    public BaseCollector(ConsentGate consentGate, EventType eventType) {
        this.consentGate = consentGate;
        this.eventType = eventType;
    }

    /** Told when collection is enabled or disabled; a collector that keeps data refreshes it here. */
    public void onEnabledChanged(boolean enabled) {
    }
}
