/*
 * Holds one on/off flag per tracked service and, through isAllowed, answers whether a given
 * EventTrackerType may run. Instances are immutable value objects: equals, hashCode and toString
 * all cover the seven flags, so two instances built from the same flags compare equal and hash
 * alike.
 */
package io.privonor.wave;

public final class ServiceToggles {
  public final boolean appOpenEvents;
  public final boolean adLogger;
  public final boolean iapEvents;
  public final boolean eventTracker;
  public final boolean waveInspect;
  public final boolean sentry;
  public final boolean serverLogs;

  public ServiceToggles(
    boolean appOpenEvents,
    boolean adLogger,
    boolean iapEvents,
    boolean eventTracker,
    boolean waveInspect,
    boolean sentry,
    boolean serverLogs
  ) {
    this.appOpenEvents = appOpenEvents;
    this.adLogger = adLogger;
    this.iapEvents = iapEvents;
    this.eventTracker = eventTracker;
    this.waveInspect = waveInspect;
    this.sentry = sentry;
    this.serverLogs = serverLogs;
  }

  /** Whether the flag of that service is on. */
  public final boolean isAllowed(EventTrackerType type) {
    // Seven flags but six explicit cases: any constant not listed returns serverLogs until it gets
    // its own case, and a null type throws NullPointerException from the switch.
    switch (type) {
      case APP_OPEN_EVENTS: return appOpenEvents;
      case AD_LOGGER: return adLogger;
      case IAP_EVENTS: return iapEvents;
      case EVENT_TRACKER: return eventTracker;
      case WAVE_INSPECT: return waveInspect;
      case SENTRY: return sentry;
      default: return serverLogs;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // instanceof is false for null, so equals(null) returns false here.
    if (!(o instanceof ServiceToggles)) {
      return false;
    }
    ServiceToggles other = (ServiceToggles) o;
    if (appOpenEvents != other.appOpenEvents) {
      return false;
    }
    if (adLogger != other.adLogger) {
      return false;
    }
    if (iapEvents != other.iapEvents) {
      return false;
    }
    if (eventTracker != other.eventTracker) {
      return false;
    }
    if (waveInspect != other.waveInspect) {
      return false;
    }
    if (sentry != other.sentry) {
      return false;
    }
    return serverLogs == other.serverLogs;
  }

  @Override
  public int hashCode() {
    // Combines the flags in declaration order with the usual multiply-by-31 scheme;
    // Boolean.hashCode gives 1231 for true and 1237 for false, so which flag is set changes the
    // result, not just how many.
    int result = Boolean.hashCode(appOpenEvents);
    result = result * 31 + Boolean.hashCode(adLogger);
    result = result * 31 + Boolean.hashCode(iapEvents);
    result = result * 31 + Boolean.hashCode(eventTracker);
    result = result * 31 + Boolean.hashCode(waveInspect);
    result = result * 31 + Boolean.hashCode(sentry);
    return result * 31 + Boolean.hashCode(serverLogs);
  }

  @Override
  public String toString() {
    return "ServiceToggles(appOpenEvents=" + appOpenEvents + ", adLogger=" + adLogger + ", iapEvents=" + iapEvents
        + ", eventTracker=" + eventTracker + ", waveInspect=" + waveInspect + ", sentry=" + sentry
        + ", serverLogs=" + serverLogs + ")";
  }
}
