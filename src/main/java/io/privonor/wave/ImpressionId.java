/*
 * Defines the single key type named ImpressionID with a shared instance; equality is by class, so
 * every ImpressionId equals every other, and hashCode returns one fixed value to match.
 */
package io.privonor.wave;

public final class ImpressionId
  extends KeyType
{
  public static final ImpressionId instance = new ImpressionId();
  
  public ImpressionId()
  {
    super("ImpressionID", 0);
  }
  
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (!(paramObject instanceof ImpressionId)) {
      return false;
    }
    return true;
  }
  
  public final int hashCode()
  {
    return -602057362;
  }
  
  public final String toString()
  {
    return "ImpressionID";
  }
}
