/*
 * Singleton error event with a fixed message about an unexpected load-config type in an adapter.
 * Any two instances are equal, share a constant hash code and print as InvalidAdapter.
 */
package io.privonor.wave;

public final class InvalidLoadConfigType extends ErrorEvent {
   public static final InvalidLoadConfigType INSTANCE = new InvalidLoadConfigType();

   public InvalidLoadConfigType() {
      super("Invalid load config type was received in adapter", null, 6);
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof InvalidLoadConfigType)) {
         return false;
      } else {
         InvalidLoadConfigType error = (InvalidLoadConfigType)other;
         return true;
      }
   }

   public int hashCode() {
      return 1056688411;
   }

   public String toString() {
      return "InvalidAdapter";
   }
}
