/*
 * Connection type that prints as Unknown and passes 0 to ConnectionType; a shared INSTANCE is
 * provided.
 */
package io.privonor.wave;

public final class UnknownSentinel extends ConnectionType {
  public static final UnknownSentinel INSTANCE = new UnknownSentinel();

  public UnknownSentinel() {
    super(0);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof UnknownSentinel)) return false;
    UnknownSentinel that = (UnknownSentinel) other;
    // It holds no state, so any two UnknownSentinel objects are equal, which matches the fixed
    // hash code.
    return true;
  }

  @Override
  public int hashCode() {
    return -638596533;
  }

  @Override
  public String toString() {
    return "Unknown";
  }
}
