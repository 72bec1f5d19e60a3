/*
 * Keeps the time the app last came back to the foreground and pushes it to every active ad
 * session. initialize hooks up a ForegroundMonitor, which calls onStateChanged. Only a switch from
 * background to foreground records a new time, and the stored time only moves forward.
 */
package com.iab.omid.library.ogury.internal;

import android.content.Context;

import com.iab.omid.library.ogury.adsession.AdSession;
import com.iab.omid.library.ogury.utils.Clock;

import java.util.Collection;
import java.util.Date;

public class ActivityTimeTracker implements AppStateMonitor.StateListener {
    private static ActivityTimeTracker INSTANCE = new
            ActivityTimeTracker(new ForegroundMonitor());
    private final ForegroundMonitor foregroundMonitor;
    private boolean initialized;
    private boolean foreground;
    private Date lastStateChange;

    protected Clock clock = new Clock();

    public static ActivityTimeTracker getInstance() {
        return INSTANCE;
    }

    private ActivityTimeTracker(ForegroundMonitor foregroundMonitor) {
        this.foregroundMonitor = foregroundMonitor;
    }

    public void initialize(Context context) {
        if (initialized) {
            return;
        }
        foregroundMonitor.register(context);
        foregroundMonitor.setListener(this);
        foregroundMonitor.start();
        // Assumed to be foreground at start, so the first recorded time needs a real switch to
        // background and then back.
        foreground = true;

        initialized = true;
    }

    @Override
    public void onStateChanged(boolean newState) {
        // Example: the states true, false, true record one time, on the last call; repeated true
        // calls record nothing.
        if (!foreground && newState) {
            updateStateChange();
        }

        foreground = newState;
    }

    private void notifyAdSessions() {
        // Before initialize, updateStateChange still stores the time but sends it nowhere.
        if (!initialized || lastStateChange == null) {
            return;
        }
        for (AdSession session : (Collection<AdSession>) AdSessionRegistry.getInstance().getActiveSessions()) {
            session.getStatePublisher().setStateChangeTime(getLastStateChange());
        }
    }

    public Date getLastStateChange() {
        if(lastStateChange != null) {
            // Returns a copy, so callers cannot alter the stored time.
            return (Date) lastStateChange.clone();
        }
        return null;
    }

    public void updateStateChange() {
        Date now = clock.now();
        // A clock reading equal to or earlier than the stored one is ignored.
        if (lastStateChange == null || now.after(lastStateChange)) {
            lastStateChange = now;
            notifyAdSessions();
        }
    }
}
