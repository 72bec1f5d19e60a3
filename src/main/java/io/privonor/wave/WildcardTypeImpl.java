/*
 * Lets code build wildcard types itself; equals goes through Types.typesEqual, so it can match
 * other WildcardType implementations.
 */
package io.privonor.wave;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/** A wildcard type with one upper bound and at most one lower bound. */
public final class WildcardTypeImpl implements WildcardType {
    public final Type upperBound;
    public final Type lowerBound;

    /**
     * No checks are made here, but hashCode calls upperBound.hashCode(), so upperBound must be
     * non-null.
     */
    public WildcardTypeImpl(Type upperBound, Type lowerBound) {
        this.upperBound = upperBound;
        this.lowerBound = lowerBound;
    }

    @Override
    public final Type[] getUpperBounds() {
        // A new array on each call, so callers may change it without affecting this object.
        return new Type[] { this.upperBound };
    }

    @Override
    public final Type[] getLowerBounds() {
        if (this.lowerBound != null) {
            return new Type[] { this.lowerBound };
        } else {
            return JsonAnnotations.EMPTY_TYPE_ARRAY;
        }
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof WildcardType && Types.typesEqual(this, (WildcardType) other);
    }

    @Override
    public final int hashCode() {
        // 1 is what Arrays.hashCode gives for an empty array, and h + 31 what it gives for a
        // one-element array holding h. The result therefore equals the hash of the lower-bounds
        // array (empty when lowerBound is null) XOR the hash of the upper-bounds array.
        return (this.lowerBound != null ? this.lowerBound.hashCode() + 31 : 1) ^ (this.upperBound.hashCode() + 31);
    }

    @Override
    public final String toString() {
        // A lower bound takes priority: upper Object.class with lower String.class prints "? super
        // " and String's form, while upper Object.class with no lower prints "?".
        if (this.lowerBound != null) {
            return "? super " + JsonAnnotations.typeToString(this.lowerBound);
        } else if (this.upperBound == Object.class) {
            return "?";
        } else {
            return "? extends " + JsonAnnotations.typeToString(this.upperBound);
        }
    }
}
