/*
 * Builds a field-by-field JSON adapter for a concrete class used without qualifying annotations.
 * It walks the class and its superclasses, asks the shared adapters for one adapter per field, and
 * wraps the result with nullSafe.
 */
package io.privonor.wave;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Last-resort factory: a plain class (not an interface, enum, array, abstract or platform class)
 * is read and written field by field through {@link ReflectiveJsonAdapter}. Static and transient
 * fields are left out; a field that a subclass declares again is an error.
 */
public final class ReflectiveJsonAdapterFactory implements AdapterFactory {
    @Override
    public JsonAdapter create(Type type, Set annotations, BuiltAdapters adapters) {
        // Null means this factory declines. For example, List<String> arrives as a parameterized
        // type, not a Class, and is declined.
        if (!(type instanceof Class) || !annotations.isEmpty()) {
            return null;
        }
        Class<?> rawType = (Class<?>) type;
        if (rawType.isInterface() || rawType.isEnum() || rawType.isArray() || rawType.isPrimitive()
                || Modifier.isAbstract(rawType.getModifiers()) || isPlatformType(rawType)) {
            return null;
        }
        // A non-static nested class needs an enclosing instance to be created, so instead of
        // declining, these classes throw.
        if (rawType.isAnonymousClass() || rawType.isLocalClass()
                || (rawType.getEnclosingClass() != null && !Modifier.isStatic(rawType.getModifiers()))) {
            throw new IllegalArgumentException("Cannot serialize inner, local or anonymous class " + rawType.getName());
        }
        // The TreeMap keys fields by name, so the adapter holds them in alphabetical order, not
        // declaration order.
        SortedMap<String, JsonFieldBinding<Object, Object>> fields = new TreeMap<>();
        // The walk stops before Object, and the null check ends it if a class has no superclass.
        for (Class<?> c = rawType; c != Object.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                // This lets private fields be read and written.
                field.setAccessible(true);
                String name = field.getName();
                JsonAdapter<Object> adapter = adapters.adapter(field.getGenericType(),
                        JsonAnnotations.qualifiersOf(field.getAnnotations()), name);
                // One map serves the whole hierarchy, so a subclass field sharing a superclass
                // field's name makes put return the earlier binding, and the factory throws.
                JsonFieldBinding<Object, Object> replaced = fields.put(name, new JsonFieldBinding<>(name, field, adapter));
                if (replaced != null) {
                    throw new IllegalArgumentException("Conflicting fields:\n    " + replaced.field + "\n    " + field);
                }
            }
        }
        return new ReflectiveJsonAdapter<Object>((InstanceFactory<Object>) InstanceFactory.get(rawType), fields).nullSafe();
    }

    private static boolean isPlatformType(Class<?> rawType) {
        // Prefixes include the dot, so java.util.Date and kotlin.Pair are declined while a package
        // such as javafoo is not.
        String name = rawType.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.") || name.startsWith("kotlin.") || name.startsWith("kotlinx.");
    }
}
