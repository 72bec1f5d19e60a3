/*
 * Creates instances of a class through its declared no-argument constructor, whatever that
 * constructor's visibility. get looks the constructor up once and opens access to it, then returns
 * a factory that calls it on each newInstance; the factory's toString gives the class name.
 */
package io.privonor.wave;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Makes empty instances for {@link ReflectiveJsonAdapter} through the class's no-argument
 * constructor (any visibility).
 */
public abstract class InstanceFactory<T> {
    public abstract T newInstance() throws IllegalAccessException, InstantiationException, InvocationTargetException;

    public static <T> InstanceFactory<T> get(final Class<T> rawType) {
        final Constructor<T> constructor;
        try {
            // getDeclaredConstructor also finds private constructors; a class with only
            // constructors that take arguments fails here and is named in the
            // IllegalArgumentException.
            constructor = rawType.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("cannot construct instances of " + rawType.getName());
        }
        constructor.setAccessible(true);
        return new InstanceFactory<T>() {
            @Override
            public T newInstance() throws IllegalAccessException, InstantiationException, InvocationTargetException {
                // An exception thrown by the constructor itself arrives wrapped in an
                // InvocationTargetException.
                return constructor.newInstance();
            }

            @Override
            public String toString() {
                return rawType.getName();
            }
        };
    }
}
