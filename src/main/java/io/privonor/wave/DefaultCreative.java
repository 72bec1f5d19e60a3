/*
 * Stateless CreativeViewState tied to AdEventType.MAIN and printed as NoState. Every instance
 * equals every other and hashes to the same constant, so the shared instance can stand for all of
 * them.
 */
package io.privonor.wave;

public final class DefaultCreative extends CreativeViewState {
    public static final DefaultCreative instance = new DefaultCreative();

    public DefaultCreative() {
        super(AdEventType.MAIN, 0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DefaultCreative)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1556117992;
    }

    @Override
    public final String toString() {
        return "NoState";
    }
}
