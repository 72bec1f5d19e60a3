package io.privonor.wave;

/**
 * Singleton key type. All instances compare equal and share a fixed hash code.
 */
public final class CampaignId extends KeyType {

    public static final CampaignId INSTANCE = new CampaignId();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof CampaignId);
    }

    public String toString() {
        return "CampaignID";
    }

    public CampaignId() {
        super("CampaignID", 0);
    }

    public int hashCode() {
        return 1482227069;
    }
}
