/*
 * Immutable value of three settings, an enabled flag, a timeout and a retry count, compared,
 * hashed and printed field by field.
 */
package io.privonor.wave;

/**
 * InstallReferrerAPI configuration
 */
public final class InstallReferrerConfig {
	    public final boolean enabled;
	    public final long timeout;
	    public final int retries;
	
	    public InstallReferrerConfig(boolean enabled, long timeout, int retries) {
	        this.enabled = enabled;
	        this.timeout = timeout;
	        this.retries = retries;
	    }
	
	    @Override
	    public boolean equals(Object other) {
	        if (this == other) return true;
	        if (!(other instanceof InstallReferrerConfig)) return false;
	        InstallReferrerConfig config = (InstallReferrerConfig) other;
	        // All three fields must match, so configs differing only in retries are unequal.
	        if (this.enabled != config.enabled) return false;
	        if (this.timeout != config.timeout) return false;
	        return this.retries == config.retries;
	    }

	    @Override
	    public int hashCode() {
	        // Combines the same three fields equals() compares with the usual multiplier 31, so
	        // equal configs hash alike; e.g. (true, 0, 0) gives 1231 * 31 * 31 = 1182991.
	        int hash = Boolean.hashCode(this.enabled);
	        hash = hash * 31 + Long.hashCode(this.timeout);
	        return hash * 31 + Integer.hashCode(this.retries);
	    }

	    @Override
	    public String toString() {
	        return "InstallReferrerConfig(enabled=" + this.enabled + ", timeout=" + this.timeout + ", retries=" + this.retries + ')';
	    }
	
	}
