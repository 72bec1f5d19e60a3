/*
 * Singleton device feature whose text form is "TELEPHONY"; equality is by type and the hash is
 * constant, so any instance matches the shared one.
 */
package io.privonor.wave;

public final class TelephonyFeature extends BaseDeviceFeature {
  public static final TelephonyFeature instance;

  /**
   * Passes 0 to the base feature constructor; no other state is kept.
   */
  public TelephonyFeature() {
    super(0);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TelephonyFeature)) {
      return false;
    }
    return true;
  }

  @Override
  public final String toString() {
    return "TELEPHONY";
  }

  @Override
  public final int hashCode() {
    return 1097805349;
  }

  static {
    TelephonyFeature telephonyFeature = new TelephonyFeature();
    instance = telephonyFeature;
  }
}
