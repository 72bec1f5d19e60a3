/*
 * Supplies the collection a CollectionAdapter fills: a fresh, growable ArrayList on each call.
 */
package io.privonor.wave;

import java.util.ArrayList;
import java.util.Collection;

public final class EmptyCollectionProvider extends CollectionAdapter {
   /**
    * @return a new, empty {@link Collection}.
    */
   @Override
   public final Collection newCollection() {
      return new ArrayList();
   }

   public EmptyCollectionProvider(JsonAdapter resolver) {
      super(resolver, 0);
   }
}
