/*
 * A WaveError with the fixed message AdapterNotAvailable; all instances compare equal, share one
 * constant hash code and print the same name, so it acts as a marker error that carries no value.
 */
package io.privonor.wave;

public final class AdapterNotAvailable extends WaveError {
  public static final int ERROR_CODE;

  static {
    ERROR_CODE = 0;
    new AdapterNotAvailable();
  }

  public AdapterNotAvailable() {
    super("AdapterNotAvailable");
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof AdapterNotAvailable)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return -799306615;
  }

  @Override
  public String toString() {
    return "AdapterNotAvailable";
  }
}
