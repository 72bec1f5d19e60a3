/*
 * Reads and writes JSON arrays as Java collections, delegating each element to one element adapter
 * held for the adapter's lifetime; subclasses choose the concrete collection through
 * newCollection, which readJson calls once per array.
 */
package io.privonor.wave;

import java.util.Collection;
import java.util.Iterator;

public abstract class CollectionAdapter extends JsonAdapter {
    public static final CollectionAdapterFactory FACTORY = new CollectionAdapterFactory();
    public final JsonAdapter elementAdapter;

    public CollectionAdapter(JsonAdapter jsonAdapter) {
        super();
        this.elementAdapter = jsonAdapter;
    }

    public CollectionAdapter(JsonAdapter jsonAdapter, int mask) {
        this(jsonAdapter);
    }

    @Override
    public final String toString() {
        return this.elementAdapter + ".collection()";
    }

    @Override
    public final Object readJson(JsonReader jsonReader) {
        // newCollection is called on every read, so each array fills whatever collection the
        // subclass supplies; an empty array yields that collection with nothing added.
        Collection collectionNewCollection = newCollection();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            collectionNewCollection.add(this.elementAdapter.readJson(jsonReader));
        }
        jsonReader.endArray();
        return collectionNewCollection;
    }

    @Override
    public final void writeJson(JsonWriter jsonWriter, Object obj) {
        Collection collection = (Collection) obj;
        JsonUtf8Writer w7 = (JsonUtf8Writer) jsonWriter;
        // An array cannot become an object key, so writing fails with the current path when the
        // writer is expecting a name.
        if (w7.promoteValueToName) {
            throw new IllegalStateException("Array cannot be used as a map key in JSON at path " + w7.getPath());
        }
        w7.beforeValue();
        w7.open(1, 2, '[');
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            this.elementAdapter.writeJson(jsonWriter, it.next());
        }
        w7.close(1, 2, ']');
    }


    /**
     * Elements are added in array order, so a subclass returning a Set collapses duplicate
     * elements.
     */
    public abstract Collection newCollection();
}
