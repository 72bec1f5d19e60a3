/*
 * Builds JSON adapters for unannotated List, Collection and Set types. It looks up the element
 * adapter from BuiltAdapters and wraps the result with nullSafe. Sets are read into a
 * LinkedHashSet, which keeps insertion order and drops duplicates; lists and collections go
 * through EmptyCollectionProvider.
 */
package io.privonor.wave;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Adapters for List, Collection and Set: their elements go through the element type's adapter. */
public final class CollectionAdapterFactory implements AdapterFactory {
    @Override
    public JsonAdapter create(Type type, Set annotations, BuiltAdapters adapters) {
        Class<?> rawType = Types.rawTypeOf(type);
        // Any qualifier annotation means the type belongs to another factory, so returning null
        // passes it on.
        if (!annotations.isEmpty()) {
            return null;
        }
        if (rawType != List.class && rawType != Collection.class && rawType != Set.class) {
            return null;
        }
        // The element adapter is looked up before the collection adapter exists; for an element
        // type that refers back to itself, BuiltAdapters hands back its forwarding adapter.
        JsonAdapter elementAdapter = adapters.adapter(elementType(type));
        if (rawType == Set.class) {
            return new CollectionAdapter(elementAdapter) {
                @Override
                public Collection newCollection() {
                    return new LinkedHashSet();
                }
            }.nullSafe();
        }
        return new EmptyCollectionProvider(elementAdapter).nullSafe();
    }

    /** The element type of {@code Collection<E>}, {@code Collection<? extends E>} or a raw collection (Object). */
    static Type elementType(Type type) {
        return typeArgument(type, 0);
    }

    /**
     * For Set<? extends Foo>, the wildcard's first upper bound gives Foo, and Set<?> gives Object.
     * A type that is not parameterized, such as a raw Set, also gives Object.
     */
    static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[index];
            if (argument instanceof WildcardType) {
                return ((WildcardType) argument).getUpperBounds()[0];
            }
            return argument;
        }
        return Object.class;
    }
}
