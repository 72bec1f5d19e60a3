package io.privonor.wave;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The adapter registry: asks each factory in turn (the added ones first, then the built-in ones)
 * for an adapter of a type and keeps the answer.
 */
public final class BuiltAdapters {
    static final List<AdapterFactory> BUILT_IN_FACTORIES = Arrays.asList(
            JsonReaders.factory, CollectionAdapter.FACTORY, MapJsonAdapter.FACTORY, ReflectiveJsonAdapter.FACTORY);

    public final List<AdapterFactory> factories;
    private final Map<Object, JsonAdapter<?>> cache = new HashMap<>();

    public BuiltAdapters(List<AdapterFactory> added) {
        List<AdapterFactory> all = new ArrayList<>(added);
        all.addAll(BUILT_IN_FACTORIES);
        this.factories = Collections.unmodifiableList(all);
    }

    public BuiltAdapters() {
        this(Collections.<AdapterFactory>emptyList());
    }

    public BuiltAdapters(AdapterBuilder builder) {
        this(builder.getEntries());
    }

    /**
     * The adapter for {@code type} from the factories after {@code skipPast}, so a factory can hand
     * on to the adapter it stands in front of.
     */
    @SuppressWarnings("unchecked")
    public <T> JsonAdapter<T> resolve(AdapterFactory skipPast, Type type, Set<? extends Annotation> annotations) {
        int skipPastIndex = factories.indexOf(skipPast);
        if (skipPastIndex == -1) {
            throw new IllegalArgumentException("Unable to skip past unknown factory " + skipPast);
        }
        for (int i = skipPastIndex + 1; i < factories.size(); i++) {
            JsonAdapter<?> result = factories.get(i).create(type, annotations, this);
            if (result != null) {
                return (JsonAdapter<T>) result;
            }
        }
        throw new IllegalArgumentException("No next JsonAdapter for " + JsonAnnotations.typeToString(type)
                + " annotated " + annotations);
    }

    public <T> JsonAdapter<T> adapter(Type type) {
        return adapter(type, JsonAnnotations.NO_ANNOTATIONS, null);
    }

    /**
     * The adapter for {@code type}; {@code fieldName} only names the property that asks, for the
     * error when no factory can help.
     */
    @SuppressWarnings("unchecked")
    public <T> JsonAdapter<T> adapter(Type type, Set<? extends Annotation> annotations, String fieldName) {
        Object key = Arrays.asList(type, annotations);
        synchronized (cache) {
            JsonAdapter<?> result = cache.get(key);
            if (result != null) {
                return (JsonAdapter<T>) result;
            }
        }
        // A type that refers to itself (directly or through its adapters' own lookups) gets a
        // forwarding adapter while its real one is being built.
        Map<Object, ForwardingAdapter> pending = lookups.get();
        ForwardingAdapter forward = pending.get(key);
        if (forward != null) {
            return (JsonAdapter<T>) forward;
        }
        forward = new ForwardingAdapter();
        pending.put(key, forward);
        try {
            for (AdapterFactory factory : factories) {
                JsonAdapter<?> result = factory.create(type, annotations, this);
                if (result != null) {
                    forward.delegate = result;
                    synchronized (cache) {
                        JsonAdapter<?> existing = cache.get(key);
                        if (existing != null) {
                            return (JsonAdapter<T>) existing;
                        }
                        cache.put(key, result);
                    }
                    return (JsonAdapter<T>) result;
                }
            }
        } finally {
            pending.remove(key);
        }
        String what = fieldName == null ? JsonAnnotations.typeToString(type)
                : JsonAnnotations.typeToString(type) + " for " + fieldName;
        throw new IllegalArgumentException("No JsonAdapter for " + what + " annotated " + annotations);
    }

    private final ThreadLocal<Map<Object, ForwardingAdapter>> lookups = new ThreadLocal<Map<Object, ForwardingAdapter>>() {
        @Override
        protected Map<Object, ForwardingAdapter> initialValue() {
            return new HashMap<>();
        }
    };

    /** Stands in for an adapter still being built; usable once the lookup has finished. */
    private static final class ForwardingAdapter extends JsonAdapter {
        JsonAdapter delegate;

        @Override
        public Object readJson(JsonReader reader) {
            if (delegate == null) {
                throw new IllegalStateException("JsonAdapter isn't ready");
            }
            return delegate.readJson(reader);
        }

        @Override
        public void writeJson(JsonWriter writer, Object value) {
            if (delegate == null) {
                throw new IllegalStateException("JsonAdapter isn't ready");
            }
            delegate.writeJson(writer, value);
        }
    }
}
