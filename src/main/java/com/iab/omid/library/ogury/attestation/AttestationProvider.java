/*
 * Contract for an attestation source that takes attestation data and reports its version,
 * verification resources and settings.
 */
package com.iab.omid.library.ogury.attestation;

import java.util.List;

public interface AttestationProvider {
    void setAttestationData(AttestationData data);

    String getVersion();

    List getVerificationResources();

    AttestationDetails getSettings();
}
