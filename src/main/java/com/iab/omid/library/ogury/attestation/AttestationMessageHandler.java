/*
 * Delivers attestation data from scripts to one process-wide provider. The host sets the provider,
 * and handleMessage copies each message's fields into an AttestationData for it. While no provider
 * is set, messages are logged and dropped.
 */
package com.iab.omid.library.ogury.attestation;

import com.iab.omid.library.ogury.utils.OmidLogger;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Hands the data of a script's "attest" message to the host's attestation provider.
 */
public final class AttestationMessageHandler {
    private static volatile AttestationProvider provider;

    private AttestationMessageHandler() {
    }

    public static void setAttestationProvider(AttestationProvider attestationProvider) {
        provider = attestationProvider;
    }

    public static AttestationProvider getAttestationProvider() {
        return provider;
    }

    public static void handleMessage(JSONObject data) {
        // Reads the volatile field once, so that a provider cleared by another thread after the
        // null check cannot be used as null.
        AttestationProvider current = provider;
        if (current == null) {
            OmidLogger.debug("AttestationMessageHandler: no attestation provider, message dropped");
            return;
        }
        // Copies each top-level key with opt, so nested objects and arrays go in as the JSON
        // values themselves.
        Map attributes = new HashMap();
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            attributes.put(key, data.opt(key));
        }
        current.setAttestationData(new AttestationData(attributes));
    }
}
