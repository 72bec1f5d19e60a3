/*
 * A stateless text type named "BidToken": every BidToken equals every other BidToken and hashes to
 * one constant, so separate instances behave as the single shared one.
 */
package io.privonor.wave;

public final class BidToken extends WrappedText {
    public static final BidToken instance = new BidToken();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BidToken)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "BidToken";
    }

    public BidToken() {
        super("BidToken", 0);
    }

    @Override
    public int hashCode() {
        return -662122362;
    }
}
