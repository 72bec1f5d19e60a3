/*
 * A stateless companion-type view state kept as a shared instance, where any two instances compare
 * equal and share one fixed hash code.
 */
package io.privonor.wave;

public final class CompanionViewState extends CreativeViewState {
   public static final CompanionViewState instance = new CompanionViewState();

   public CompanionViewState() {
      super(AdEventType.COMPANION, 0);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof CompanionViewState ? true : false;
      }
   }

   @Override
   public int hashCode() {
      return 1375277480;
   }

   @Override
   public String toString() {
      return "CompanionViewState";
   }
}
