// Stand-in for the Open Measurement SDK classes the ad code calls (not served by any registry): the impression and load signals of a session.
package com.iab.omid.library.adjoeio.adsession;

public final class AdEvents {
    public final AdSession adSession;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        if (adSession == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        return new AdEvents(adSession);
    }
}
