/*
 * Singleton KeyType built from the name BidderName and 0, where any two instances are equal, hash
 * alike and print as BidderName.
 */
package io.privonor.wave;

public final class BidderNameType extends KeyType {
    public static final BidderNameType INSTANCE = new BidderNameType();

    public BidderNameType() {
        super("BidderName", 0);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof BidderNameType);
    }

    @Override
    public final int hashCode() {
        return 390205865;
    }

    @Override
    public final String toString() {
        return "BidderName";
    }
}
