/*
 * Event tracker of type EVENT_TRACKER that holds two tracking collaborators and lets callers
 * check, through the consent gate it inherits, whether tracking may run.
 */
package io.privonor.wave;

public final class TrackingEventTracker extends InspectEventBase {
    public boolean enabled;
    public final AdEventTracker consentSettings;
    public final AnalyticsTracker consentStore;

    /**
     * Returns true when the gate allows this tracker's type; otherwise it logs a trace under the
     * Tracking and Consent categories and returns false.
     */
    public static final boolean allowsTracking(TrackingEventTracker trackingEventTracker) {
        if (trackingEventTracker.consentGate.isAllowed(trackingEventTracker.trackerType)) {
            return true;
        }
        WaveLogger.instance.trace(LogCategory.Tracking, LogCategory.Consent, "Event tracking blocked by consent");
        return false;
    }

    public TrackingEventTracker(AdEventTracker consentSettings, AnalyticsTracker consentStore, ConsentGate consentModule) {
        super(consentModule, EventTrackerType.EVENT_TRACKER);
        this.consentSettings = consentSettings;
        this.consentStore = consentStore;
    }
}
