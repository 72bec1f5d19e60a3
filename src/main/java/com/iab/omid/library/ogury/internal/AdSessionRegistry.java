/*
 * Holds every registered ad session and the subset that is active. It starts the
 * ViewabilityManager when the active list goes from empty to non-empty, and stops it when that
 * list becomes empty again.
 */
package com.iab.omid.library.ogury.internal;

import com.iab.omid.library.ogury.adsession.AdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class AdSessionRegistry {
  private static AdSessionRegistry INSTANCE = new AdSessionRegistry();
  private final ArrayList allSessions = new ArrayList();
  private final ArrayList activeSessions = new ArrayList();

  public boolean hasActiveSessions() {
    return activeSessions.size() > 0;
  }

  private AdSessionRegistry() {

  }

  public static AdSessionRegistry getInstance() {
    return INSTANCE;
  }

  public void addSession(AdSession session) {
    allSessions.add(session);
  }

  /**
   * ArrayList.remove drops only the first match, so a session added twice stays listed after one
   * removal.
   */
  public void removeSession(AdSession session) {
    boolean activeSessionsBeforeRemoval = hasActiveSessions();

    allSessions.remove(session);
    activeSessions.remove(session);

    if (activeSessionsBeforeRemoval && !hasActiveSessions()) {
      ViewabilityManager.getInstance().stop();
    }
  }

  public void addActiveSession(AdSession session) {
    boolean activeSessionsBeforeAddition = hasActiveSessions();

    // The session is not added to allSessions here; addSession has to be called for that.
    activeSessions.add(session);

    if (!activeSessionsBeforeAddition) {
      ViewabilityManager.getInstance().start();
    }
  }

  /**
   * Returns a read-only view that reflects later changes to the list.
   */
  public Collection getActiveSessions() {
    return Collections.unmodifiableCollection(activeSessions);
  }

  public Collection getAllSessions() {
    return Collections.unmodifiableCollection(allSessions);
  }

}
