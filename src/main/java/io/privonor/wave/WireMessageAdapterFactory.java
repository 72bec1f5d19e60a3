package io.privonor.wave;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.lang.reflect.Type;
import java.util.Set;

/**
 * Gives a Wire message class the adapter that stores it as one Base64 string (see
 * {@link Base64MessageJsonAdapter}), so PreferencesStore can cache config messages.
 */
public final class WireMessageAdapterFactory implements AdapterFactory {
    public static final WireMessageAdapterFactory INSTANCE = new WireMessageAdapterFactory();

    @Override
    public JsonAdapter create(Type type, Set annotations, BuiltAdapters adapters) {
        if (!(type instanceof Class) || !Message.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        return new Base64MessageJsonAdapter(ProtoAdapter.get((Class) type)).nullSafe();
    }
}
