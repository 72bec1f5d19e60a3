/*
 * Defines the single wrapped-text type named NewValue with a shared instance; any two NewValueType
 * objects compare equal, so hashCode returns one fixed value to keep equal objects hashing alike.
 */
package io.privonor.wave;

public final class NewValueType
  extends WrappedText
{
  public static final NewValueType instance = new NewValueType();
  
  public NewValueType()
  {
    super("NewValue", 0);
  }
  
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (!(paramObject instanceof NewValueType)) {
      return false;
    }
    return true;
  }
  
  public final int hashCode()
  {
    return 67103035;
  }
  
  public final String toString()
  {
    return "NewValue";
  }
}
