/*
 * Immutable pair of float coordinates with value equality.
 */
package io.privonor.wave;

public final class ScreenPoint {
    public final float x;
    public final float y;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScreenPoint)) {
            return false;
        }
        ScreenPoint point2 = (ScreenPoint) obj;
        // Float.compare treats NaN as equal to NaN and separates 0.0 from -0.0, which keeps equals
        // consistent with Float.hashCode.
        if (Float.compare(this.x, point2.x) != 0) {
            return false;
        }
        return Float.compare(this.y, point2.y) == 0;
    }

    public final int hashCode() {
        int iHashCode = Float.hashCode(this.x);
        int iHashCode2 = Float.hashCode(this.y);
        // Combines the two hashes with the usual factor of 31, so swapping x and y generally
        // changes the hash.
        return iHashCode2 + (iHashCode * 31);
    }

    public final String toString() {
        return "Point(x=" + this.x + ", y=" + this.y + ')';
    }

    /**
     * The no-argument constructor yields the origin (0, 0).
     */
    public ScreenPoint() {
        this(0.0f, 0.0f);
    }

    public ScreenPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
