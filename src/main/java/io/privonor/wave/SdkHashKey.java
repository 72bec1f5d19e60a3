/*
 * Singleton KeyType named SDKHash. Any two instances compare equal, and hashCode and toString
 * return fixed values, so it acts as a constant key.
 */
package io.privonor.wave;

public final class SdkHashKey extends KeyType {
   public static final SdkHashKey INSTANCE = new SdkHashKey();

   public SdkHashKey() {
      super("SDKHash", 0);
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SdkHashKey)) {
         return false;
      } else {
         SdkHashKey key = (SdkHashKey)other;
         return true;
      }
   }

   public int hashCode() {
      return -1672382050;
   }

   public String toString() {
      return "SDKHash";
   }
}
