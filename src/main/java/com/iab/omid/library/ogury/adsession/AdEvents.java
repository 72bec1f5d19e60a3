/*
 * Sends a session's loaded and impression events through its state publisher. Only one AdEvents
 * can exist per session, and each event is published at most once, with later calls dropped
 * silently.
 */
package com.iab.omid.library.ogury.adsession;

import com.iab.omid.library.ogury.adsession.media.VastProperties;

/**
 * The ad's loaded and impression signals; each goes out once per session.
 */
public final class AdEvents {
    private final AdSession adSession;
    private boolean loadedSent;
    private boolean impressionSent;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        if (adSession == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        // The session keeps its AdEvents in a package field, so a second create for the same
        // session throws instead of replacing it.
        if (adSession.adEvents != null) {
            throw new IllegalStateException("AdEvents already exists for AdSession");
        }
        adSession.adEvents = new AdEvents(adSession);
        return adSession.adEvents;
    }

    public void impressionOccurred() {
        // Checked before checkRunning, so a session that doesn't own impressions throws this even
        // when not started.
        if (!adSession.getConfiguration().isNativeImpressionOwner()) {
            throw new IllegalStateException("Impression event is not owned by this AdSession");
        }
        adSession.checkRunning();
        if (!impressionSent) {
            impressionSent = true;
            adSession.getStatePublisher().publishAdEvent("impression", null);
        }
    }

    public void loaded() {
        publishLoaded(null);
    }

    public void loaded(VastProperties vastProperties) {
        if (vastProperties == null) {
            throw new IllegalArgumentException("VastProperties is null");
        }
        publishLoaded(vastProperties);
    }

    /**
     * checkRunning throws before the flag is set, so a loaded call made before start can be
     * repeated after start and still go out.
     */
    private void publishLoaded(VastProperties vastProperties) {
        adSession.checkRunning();
        if (!loadedSent) {
            loadedSent = true;
            adSession.getStatePublisher().publishAdEvent("loaded", vastProperties != null ? vastProperties.toJsonObject() : null);
        }
    }
}
