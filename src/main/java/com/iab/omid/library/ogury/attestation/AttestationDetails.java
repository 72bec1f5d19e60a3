package com.iab.omid.library.ogury.attestation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Attestation settings a provider hands out, copied and unmodifiable like AttestationData.
 */
public class AttestationDetails {
    private final Map settings;

    public AttestationDetails(final Map settings) {
        this.settings = (settings == null) ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap(settings));
    }

    public Map getSettings() {
        return settings;
    }
}
