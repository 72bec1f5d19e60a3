package io.privonor.wave;

/**
 * Represents plain text that can be embedded in any {@link CharSequence}
 * (like strings, logger message builders or analytics events).
 *
 * All {@link CharSequence} methods delegate to the wrapped value.
 */
public abstract class WrappedText implements CharSequence {
    public final String value;

    /**
     * A null value is stored as is, and later CharSequence calls will then throw
     * NullPointerException.
     */
    public WrappedText(String value) {
        this.value = value;
    }

    public WrappedText(String value, int marker) {
        this(value);
    }

    public final String getValue() {
        return value;
    }

    @Override
    public final int length() {
        return value.length();
    }

    @Override
    public final char charAt(int index) {
        return value.charAt(index);
    }

    @Override
    public final CharSequence subSequence(int startIndex, int endIndex) {
        return value.subSequence(startIndex, endIndex);
    }
}
