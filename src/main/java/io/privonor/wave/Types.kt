/*
 * Compares and resolves java.lang.reflect Type values across classes, parameterized types, generic
 * arrays, wildcards and type variables. typesEqual dispatches on the runtime kind of its first
 * argument and recurses into component, owner and bound types. rawTypeOf reduces any supported
 * Type to a Class. parameterizedType builds an instance through TypeFactory with no owner.
 */
package io.privonor.wave

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

object Types {
    /** Returns true if `a` and `b` are equal.  */
    @JvmStatic
    fun typesEqual(a: Type?, b: Type?): Boolean {
        // Identity also covers both arguments being null, which is what makes null owner types
        // compare equal in the parameterized branch.
        if (a === b) {
            return true

        } else if (a is Class<*>) {
            // Arrays are compared by their component types
            return if (b is java.lang.reflect.GenericArrayType) {
                // If a is not an array class, its componentType is null and the recursive call
                // returns false.
                typesEqual(a.componentType, b.genericComponentType)
            }
            // java.lang.reflect.ParameterizedType handling is for checking a non-parameterized type class
            // against a parameterized type instance of that class
            else if (b is ParameterizedType) {
                // A bare class matches a parameterized form of itself when the bounds of its type
                // parameters, flattened in order, equal the actual arguments. List.class has E
                // bounded by Object, so it matches List<Object> but not List<String>.
                val bParametrizedType = b as ParameterizedType
                val bRawType = bParametrizedType.rawType
                val aTypes = a.typeParameters
                    .map { it.bounds.map { bound -> bound } }.flatten()
                if (rawTypeOf(a) == bRawType) {
                    aTypes == bParametrizedType.actualTypeArguments.toList()
                } else {
                    a == b
                }
            } else {
                // Otherwise fall back to plain equality
                a == b
            }
        } else if (a is ParameterizedType) {
            // Mirror of the Class-versus-ParameterizedType case, with the operands swapped;
            // different raw types are never equal here.
            if (b is Class<*>) {
                val aParametrizedType = a as ParameterizedType
                val aRawType = aParametrizedType.rawType
                val bTypes = b.typeParameters
                    .map { it.bounds.map { bound -> bound } }.flatten()
                return if (aRawType == rawTypeOf(b)) {
                    bTypes == aParametrizedType.actualTypeArguments.toList()
                } else {
                    false
                }
            } else {
                if (b !is ParameterizedType) {
                    return false
                }
                // Type arguments are read from the typeArguments property when the type is a
                // ParameterizedTypeImpl, and from actualTypeArguments otherwise.
                val aTypeArguments = if (a is ParameterizedTypeImpl) {
                    a.typeArguments
                } else {
                    a.actualTypeArguments
                }
                val bTypeArguments = if (b is ParameterizedTypeImpl) {
                    b.typeArguments
                } else {
                    b.actualTypeArguments
                }
                // Owner types are compared recursively, but the argument arrays go through
                // contentEquals, which applies each element's own equals, not typesEqual.
                return typesEqual(a.ownerType, b.ownerType) &&
                        a.rawType == b.rawType &&
                        aTypeArguments contentEquals bTypeArguments
            }
        } else if (a is java.lang.reflect.GenericArrayType) {
            // A generic array equals an array class when their component types match under
            // typesEqual, and equals another generic array on the same condition.
            return when (b) {
                is Class<*> -> {
                    typesEqual(b.componentType, a.genericComponentType)
                }
                is java.lang.reflect.GenericArrayType -> {
                    val comparisonResult = typesEqual(a.genericComponentType, b.genericComponentType)
                    comparisonResult
                }
                else -> false
            }
        } else if (a is WildcardType) {
            if (b !is WildcardType) {
                return false
            }
            // Bounds are compared element by element and in order.
            return a.upperBounds contentEquals b.upperBounds &&
                    a.lowerBounds contentEquals b.lowerBounds
        } else if (a is TypeVariable<*>) {
            if (b !is TypeVariable<*>) {
                return false
            }
            // Type variables must come from the very same declaring class or method, by identity,
            // and share a name.
            return a.genericDeclaration === b.genericDeclaration &&
                    a.name == b.name
        } else {
            // Any other kind of type is never equal.
            return false
        }
    }

    /**
     * Generic arrays become a real array class by creating a zero-length array of the raw
     * component, so List<String>[] gives List[]. A wildcard resolves through its first upper
     * bound, and ? super X therefore gives Object. A type variable always gives Object.
     */
    @JvmStatic
    fun rawTypeOf(type: Type?): Class<*> {
        return when (type) {
            is Class<*> -> type
            is ParameterizedType -> type.rawType as Class<*>
            is GenericArrayType -> java.lang.reflect.Array.newInstance(rawTypeOf(type.genericComponentType), 0).javaClass
            // When a wildcard type is presented, get the upper bounds type.
            is WildcardType -> rawTypeOf(type.upperBounds[0])
            is TypeVariable<*> -> Any::class.java
            else -> {
                // A null type also reaches here, and the message then shows null for both the
                // value and its class.
                throw IllegalArgumentException("Expected a Class, ParameterizedType, or " +
                        "GenericArrayType, but <$type> is of type ${type?.javaClass?.name}")
            }
        }
    }

    /**
     * At least one type argument is required, and the result is created with no owner type.
     */
    @JvmStatic
    fun parameterizedType(c: Class<*>, vararg types: Type): ParameterizedTypeImpl {
        if (types.isEmpty()) {
            throw IllegalArgumentException("Missing type arguments for $c")
        }
        return TypeFactory.newParameterizedTypeWithOwner(null, c, *types)
    }
}
