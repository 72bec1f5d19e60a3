/*
 * Immutable holder for a key, label, ad snapshot, ad state, failure reason and timeoutMillis; the
 * second constructor applies a bit mask of defaults.
 */
package io.privonor.wave;

public final class ClientRequest {
    public final String key;
    public final String label;
    public final AdSnapshot config;
    public final AdState settings;
    public final FailureReason policy;
    public final long timeoutMillis;

    public ClientRequest(String key, String str, AdSnapshot adData, AdState adState, long timeoutMillis, FailureReason policy) {
        this.key = key;
        this.label = str;
        this.config = adData;
        this.settings = adState;
        this.timeoutMillis = timeoutMillis;
        this.policy = policy;
    }

    public ClientRequest(String key, String str, AdSnapshot adData, AdState adState, FailureReason policy, int i) {
        // Bit 8 swaps adState for a new AdState. Example: i = 6 nulls label and config and keeps
        // adState; timeoutMillis always gets TimeUtils.INSTANCE.now().
        this(key, (i & 2) != 0 ? null : str, (i & 4) != 0 ? null : adData, (i & 8) != 0 ? new AdState() : adState, TimeUtils.INSTANCE.now(), policy);
    }
}
