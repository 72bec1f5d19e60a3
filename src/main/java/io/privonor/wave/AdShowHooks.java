package io.privonor.wave;

import java.util.ArrayList;

/**
 * The hooks run on a shown DSP ad's events, on the calling thread, before its listener is told.
 * Each is a Function1 given the ad (an AdWrapper with its video's played and cached flags).
 */
public final class AdShowHooks {
    /** Run when a load gives the ad. */
    public final ArrayList loadedListeners = new ArrayList();
    public final ArrayList shownListeners = new ArrayList();
    public final ArrayList clickListeners = new ArrayList();
    public final ArrayList closedListeners = new ArrayList();
    /** Run when the user earns a rewarded ad's reward. */
    public final ArrayList listeners = new ArrayList();
}
