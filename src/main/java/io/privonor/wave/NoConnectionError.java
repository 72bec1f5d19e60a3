/*
 * Singleton show failure carrying the message "No internet connection available"; instances are
 * equal by type with a fixed hash, while toString reports "ConnectionError" rather than that
 * message.
 */
package io.privonor.wave;

public final class NoConnectionError extends AdShowFailure {
  public static final NoConnectionError instance;

  public NoConnectionError() {
    super("No internet connection available",0);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof NoConnectionError)) {
      return false;
    }
    return true;
  }

  /**
   * This short label is what logs print, not the message given to the superclass.
   */
  @Override
  public final String toString() {
    return "ConnectionError";
  }

  @Override
  public final int hashCode() {
    return -1270062210;
  }

  static {
    NoConnectionError connectionError = new NoConnectionError();
    instance = connectionError;
  }
}
