package io.privonor.wave;

/**
 * Stateless singleton: every instance compares equal, so the constant hash keeps equals and
 * hashCode consistent.
 */
public final class MediaNotFound extends MediaState {
   public static final MediaNotFound instance = new MediaNotFound();

   public MediaNotFound() {
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return other instanceof MediaNotFound ? true : false;
      }
   }

   @Override
   public int hashCode() {
      return 320170709;
   }

   @Override
   public String toString() {
      return "MediaNotFound";
   }
}
