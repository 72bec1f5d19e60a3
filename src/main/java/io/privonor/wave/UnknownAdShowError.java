/*
 * Shared AdShowFailure value for an unexplained show failure; all instances compare equal and hash
 * alike, and it prints as "Unknown".
 */
package io.privonor.wave;

public final class UnknownAdShowError
  extends AdShowFailure
{
  public static final UnknownAdShowError instance = new UnknownAdShowError();
  
  public UnknownAdShowError()
  {
    super("Ad show failed", 0);
  }
  
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (!(paramObject instanceof UnknownAdShowError)) {
      return false;
    }
    return true;
  }
  
  public final int hashCode()
  {
    return -982710786;
  }
  
  public final String toString()
  {
    return "Unknown";
  }
}
