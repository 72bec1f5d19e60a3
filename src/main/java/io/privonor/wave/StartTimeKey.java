/*
 * Singleton WrappedText constant with the text StartTime. Any two instances compare equal and
 * share a fixed hash code, so it can serve as a constant map key.
 */
package io.privonor.wave;

public final class StartTimeKey extends WrappedText {
   public static final StartTimeKey INSTANCE = new StartTimeKey();

   public StartTimeKey() {
      super("StartTime", 0);
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof StartTimeKey)) {
         return false;
      } else {
         StartTimeKey key = (StartTimeKey)other;
         return true;
      }
   }

   public int hashCode() {
      return 478432773;
   }

   public String toString() {
      return "StartTime";
   }
}
