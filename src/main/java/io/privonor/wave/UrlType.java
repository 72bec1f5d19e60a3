/*
 * A single shared WrappedText built from Url and 0; every UrlType equals every other, and toString
 * reports URL rather than the Url label.
 */
package io.privonor.wave;

public final class UrlType extends WrappedText {

  public static final UrlType INSTANCE;

  static {
    INSTANCE = new UrlType();
  }

  public UrlType() {
    super("Url", 0);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof UrlType)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return 2011366821;
  }

  @Override
  public String toString() {
    return "URL";
  }
}
