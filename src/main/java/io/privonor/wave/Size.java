/*
 * Immutable width and height pair with a derived orientation and aspect ratio; equality and
 * hashing use only width and height, since the other two fields follow from them.
 */
package io.privonor.wave;

public final class Size {
    public final double aspectRatio;
    public final int height;
    public final boolean isPortrait;
    public final int width;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Size)) {
            return false;
        }
        Size size = (Size) obj;
        return this.width == size.width && this.height == size.height;
    }

    public final int hashCode() {
        return Integer.hashCode(this.height) + (Integer.hashCode(this.width) * 31);
    }

    public final String toString() {
        return "Size(width=" + this.width + ", height=" + this.height + ")";
    }

    public Size() {
        this(0, 0);
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
        // A square counts as portrait.
        this.isPortrait = width <= height;
        // Height is floored at 1 to avoid dividing by zero: Size() gives 0/1 = 0.0, and Size(1920,
        // 0) gives 1920.0.
        this.aspectRatio = (double) width / Math.max(height, 1);
    }
}
