package com.iab.omid.library.ogury.internal;

import android.view.View;

import com.iab.omid.library.ogury.adsession.AdSession;

import java.util.Collection;

/**
 * Singleton that also counts window focus of any active ad view as foreground.
 */
public class WindowFocusMonitor extends AppStateMonitor {
  private static WindowFocusMonitor INSTANCE = new WindowFocusMonitor();

  private WindowFocusMonitor() {
  }

  public static WindowFocusMonitor getInstance() {
    return INSTANCE;
  }

  /**
   * Establish if we have window focus by looking at any active AdSession and seeing if their
   * View has focus (we can only get window focus from a View).
   */
  @Override
  public boolean hasWindowFocus() {
    // Returns false when there are no active sessions or no ad view has focus.
    for (AdSession session : (Collection<AdSession>) AdSessionRegistry.getInstance().getActiveSessions()) {
      View sessionView = session.getAdView();
      if (sessionView != null && sessionView.hasWindowFocus()) {
        return true;
      }
    }

    return false;
  }

  @Override
  public void onForegroundChanged(boolean isForeground) {
    // Notify all AdSessions of the new foreground state
    for (AdSession adSession : (Collection<AdSession>) AdSessionRegistry.getInstance().getAllSessions()) {
      adSession.getStatePublisher().setAppState(isForeground);
    }
  }
}
