package io.privonor.wave;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** Shared helpers of the adapters: error messages, type names and the lookup of model adapters. */
public final class JsonAnnotations {
    public static final Set<Annotation> NO_ANNOTATIONS = Collections.emptySet();
    public static final Type[] EMPTY_TYPE_ARRAY = new Type[0];
    /** The last parameter type of the constructor Kotlin makes for parameters with defaults. */
    public static final Class<?> markerClass = DefaultConstructorMarker.class;
    public static final Class<?> defaultConstructorMarker = markerClass;
    public static final Class<?> DEFAULT_CONSTRUCTOR_MARKER = markerClass;

    private JsonAnnotations() {
    }

    /** A JSON null where a property must not be null. */
    public static JsonDataError unexpectedNull(String propertyName, String jsonName, JsonReader reader) {
        String message = propertyName.equals(jsonName)
                ? "Non-null value '" + propertyName + "' was null at " + reader.getPath()
                : "Non-null value '" + propertyName + "' (JSON name '" + jsonName + "') was null at " + reader.getPath();
        return new JsonDataError(message);
    }

    /** A required property that the JSON object did not hold. */
    public static JsonDataError missingProperty(String propertyName, String jsonName, JsonReader reader) {
        String message = propertyName.equals(jsonName)
                ? "Required value '" + propertyName + "' missing at " + reader.getPath()
                : "Required value '" + propertyName + "' (JSON name '" + jsonName + "') missing at " + reader.getPath();
        return new JsonDataError(message);
    }

    /** The qualifiers among {@code annotations}: those whose type is marked {@link JsonQualifier}. */
    public static Set<Annotation> qualifiersOf(Annotation[] annotations) {
        Set<Annotation> result = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (result == null) {
                    result = new LinkedHashSet<>();
                }
                result.add(annotation);
            }
        }
        return result == null ? NO_ANNOTATIONS : Collections.unmodifiableSet(result);
    }

    public static String typeToString(Type type) {
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }

    /**
     * The adapter of a {@link JsonModel} class: {@code <package>.<Outer>_<Nested>JsonAdapter}, built
     * with the registry. Null for any other class.
     */
    public static JsonAdapter findAdapter(BuiltAdapters adapters, Type type, Class<?> rawType) {
        if (!rawType.isAnnotationPresent(JsonModel.class)) {
            return null;
        }
        String adapterName = rawType.getName().replace("$", "_") + "JsonAdapter";
        try {
            Class<?> adapterClass = Class.forName(adapterName, true, rawType.getClassLoader());
            Constructor<?> constructor = adapterClass.getDeclaredConstructor(BuiltAdapters.class);
            constructor.setAccessible(true);
            return ((JsonAdapter) constructor.newInstance(adapters)).nullSafe();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Failed to find the generated JsonAdapter class for " + type, e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Failed to find the generated JsonAdapter constructor for " + type, e);
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException("Failed to access the generated JsonAdapter for " + type, e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
