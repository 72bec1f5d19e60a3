/*
 * Adapter error whose instances all equal one another and share one constant hash, so any instance
 * can stand for any other in maps and comparisons.
 */
package io.privonor.wave;

public final class NotImplementedAdapter extends AdapterError {
    public static final int code;

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof NotImplementedAdapter;
    }

    @Override
    public final int hashCode() {
        return 1793273104;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NotImplemented");
        return sb.toString();
    }

    public NotImplementedAdapter() {
        super("AdapterNotImplemented");
    }

    static {
        code = 0;
        new NotImplementedAdapter();
    }
}
