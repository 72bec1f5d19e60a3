/*
 * Validates type arguments, then builds a ParameterizedTypeImpl from an owner, a raw type and
 * those arguments.
 */
package io.privonor.wave;

import java.lang.reflect.Type;

/** Makes checked parameterized types. */
public final class TypeFactory {
    private TypeFactory() {
    }

    public static ParameterizedTypeImpl newParameterizedTypeWithOwner(Type ownerType, Type rawType, Type... typeArguments) {
        // Cloning first means the checked array is the one stored, unaffected by later writes to
        // the caller's.
        Type[] arguments = typeArguments.clone();
        for (Type argument : arguments) {
            if (argument == null) {
                throw new NullPointerException("typeArgument == null");
            }
            // A primitive such as int.class is refused; Integer.class must be passed instead.
            if (argument instanceof Class && ((Class<?>) argument).isPrimitive()) {
                throw new IllegalArgumentException("Unexpected primitive " + argument + ". Use the boxed type.");
            }
        }
        return new ParameterizedTypeImpl(ownerType, rawType, arguments);
    }
}
