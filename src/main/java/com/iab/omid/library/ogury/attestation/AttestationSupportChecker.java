package com.iab.omid.library.ogury.attestation;

import android.content.Context;

/**
 * Attestation is supported once a host has registered the provider that receives the attestation data.
 */
public class AttestationSupportChecker {
    private static AttestationSupportChecker instance;
    private final Context context;

    private AttestationSupportChecker(Context context) {
        this.context = context;
    }

    public static synchronized AttestationSupportChecker getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new AttestationSupportChecker(context);
        }
        return instance;
    }

    public boolean isSupported() {
        return AttestationMessageHandler.getAttestationProvider() != null;
    }
}
