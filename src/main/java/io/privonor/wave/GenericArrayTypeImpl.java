/*
 * Represents an array type whose element can be any reflective Type, for cases where a
 * GenericArrayType must be built by code rather than obtained from reflection.
 */
package io.privonor.wave;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl(Type componentType) {
        this.componentType = componentType;
    }

    @Override
    public Type getGenericComponentType() {
        return componentType;
    }

    @Override
    public boolean equals(Object o) {
        // Equality goes through Types.typesEqual, so an instance can equal GenericArrayType
        // implementations from other sources.
        return o instanceof GenericArrayType && Types.typesEqual(this, (GenericArrayType) o);
    }

    @Override
    public int hashCode() {
        // The hash is the component type's hash, so equal component types produce equal hashes.
        return componentType.hashCode();
    }

    @Override
    public String toString() {
        return JsonAnnotations.typeToString(componentType) + "[]";
    }
}
