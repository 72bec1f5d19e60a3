/*
 * Represents a generic type as a plain value of owner type, raw type and type arguments, for code
 * that needs its own ParameterizedType instances. Equality is handed to Types.typesEqual, so it
 * can match any ParameterizedType, and toString renders through JsonAnnotations.typeToString.
 */
package io.privonor.wave;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type ownerType, Type rawType, Type[] typeArguments) {
        this.ownerType = ownerType;
        this.rawType = rawType;
        this.typeArguments = typeArguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Callers get a copy, so changing the returned array does not touch this object.
        return typeArguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ParameterizedType && Types.typesEqual(this, (ParameterizedType) other);
    }

    @Override
    public int hashCode() {
        // A null owner adds 0 to the hash; the owner type never appears in toString.
        int hash = Arrays.hashCode(typeArguments) ^ rawType.hashCode();
        Type ownerType = this.ownerType;
        return hash ^ (ownerType != null ? ownerType.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Capacity allows about 30 characters per type, so two arguments start at 90.
        StringBuilder stringBuilder = new StringBuilder((typeArguments.length + 1) * 30);
        stringBuilder.append(JsonAnnotations.typeToString(rawType));

        if (typeArguments.length == 0) {
            return stringBuilder.toString();
        }

        // For raw type List with String and Integer, the first argument goes in without a
        // separator and the loop adds the rest, giving List<String, Integer>.
        stringBuilder
                .append("<")
                .append(JsonAnnotations.typeToString(typeArguments[0]));

        var length = typeArguments.length;

        for (var i = 1; i < length; i++) {
            var typeArgument = typeArguments[i];
            stringBuilder.append(", ")
                    .append(JsonAnnotations.typeToString(typeArgument));
        }

        return stringBuilder
                .append(">")
                .toString();
    }
}
