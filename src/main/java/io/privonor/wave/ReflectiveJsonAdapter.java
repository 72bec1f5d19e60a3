/*
 * Converts JSON objects to and from instances of T by reflection, with one field binding per
 * property name. The constructor turns a sorted name-to-binding map into a binding array and a
 * name option set in the same order, so an index the reader returns for a matched name picks the
 * matching binding. Writing emits every binding in that sorted order.
 */
package io.privonor.wave;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Set;
import java.util.SortedMap;

public final class ReflectiveJsonAdapter<T> extends JsonAdapter<T> {
    public static final ReflectiveJsonAdapterFactory FACTORY = new ReflectiveJsonAdapterFactory();
    public final InstanceFactory<T> constructor;
    public final JsonFieldBinding<T, Object>[] bindings;
    public final JsonOptions options;

    public ReflectiveJsonAdapter(InstanceFactory<T> constructor, SortedMap<String, JsonFieldBinding<T, Object>> bindings) {
        this.constructor = constructor;
        Collection<JsonFieldBinding<T, Object>> values = bindings.values();
        // values() and keySet() of one SortedMap iterate in the same ascending key order, which
        // keeps bindings[i] paired with the i-th name.
        this.bindings = (JsonFieldBinding<T, Object>[]) values.toArray(new JsonFieldBinding[0]);
        Set<String> names = bindings.keySet();
        this.options = JsonOptions.of(names.toArray(new String[0]));
    }

    @Override
    public final T readJson(JsonReader reader) {
        try {
            // The instance is created before beginObject, so a constructor failure happens before
            // any input is read.
            T instance = this.constructor.newInstance();
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    int index = reader.selectName(this.options);
                    // -1 means an unknown name; skipping both the name and the value leaves the
                    // reader at the next property.
                    if (index == -1) {
                        reader.skipName();
                        reader.skipValue();
                    } else {
                        JsonFieldBinding<T, Object> binding = this.bindings[index];
                        Object value = binding.adapter.readJson(reader);
                        // A repeated name is set again, so its last value wins.
                        binding.field.set(instance, value);
                    }
                }
                reader.endObject();
                return instance;
            } catch (IllegalAccessException e) {
                throw new AssertionError();
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // Unwraps what the constructor threw: unchecked throwables pass through as they are,
            // and checked ones are wrapped.
            Throwable targetException = e.getTargetException();
            if (targetException instanceof RuntimeException) {
                throw (RuntimeException) targetException;
            }
            if (targetException instanceof Error) {
                throw (Error) targetException;
            }
            throw new RuntimeException(targetException);
        }
    }

    @Override
    public final void writeJson(JsonWriter writer, T t) {
        try {
            writer.beginObject();
            // Null field values are still written, through the binding's own adapter.
            for (JsonFieldBinding<T, Object> binding : this.bindings) {
                String str = binding.name;
                writer.name(str);
                Object obj = binding.field.get(t);
                binding.adapter.writeJson(writer, obj);
            }
            writer.endObject();
        } catch (IllegalAccessException e) {
            throw new AssertionError();
        }
    }

    @Override
    public final String toString() {
        return "JsonAdapter(" + this.constructor + ")";
    }
}
