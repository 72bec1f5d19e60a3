/*
 * Keeps attestation attributes as a read-only copy of the given map; a null map becomes an empty
 * map, so getAttributes never returns null.
 */
package com.iab.omid.library.ogury.attestation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AttestationData{
    private final Map attributes;

    public AttestationData(final Map attributes) {
        this.attributes = (attributes == null) ?
                Collections.emptyMap() : Collections.unmodifiableMap(new HashMap(attributes));
    }

    public Map getAttributes() {
        return attributes;
    }
}
