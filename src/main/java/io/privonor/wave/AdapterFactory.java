package io.privonor.wave;

import java.lang.reflect.Type;
import java.util.Set;

/** Makes an adapter for a type, or returns null when it cannot handle that type. */
public interface AdapterFactory {
    JsonAdapter create(Type type, Set annotations, BuiltAdapters adapters);
}
