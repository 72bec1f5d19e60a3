package io.privonor.wave;

import java.lang.reflect.Field;

/** One field of a {@link ReflectiveJsonAdapter}: its JSON name, the field and the value's adapter. */
public final class JsonFieldBinding<K, V> {
    public final String name;
    public final Field field;
    public final JsonAdapter<V> adapter;

    public JsonFieldBinding(String name, Field field, JsonAdapter<V> adapter) {
        this.name = name;
        this.field = field;
        this.adapter = adapter;
    }
}
