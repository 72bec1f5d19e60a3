/*
 * A stateless key type named "AuctionID": every AuctionId equals every other AuctionId and hashes
 * to one constant, so any instance, including the shared one, works as the same map key.
 */
package io.privonor.wave;

public final class AuctionId extends KeyType {
    public static final AuctionId instance = new AuctionId();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuctionId)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "AuctionID";
    }

    public AuctionId() {
        super("AuctionID", 0);
    }

    @Override
    public int hashCode() {
        return -2076367276;
    }
}
