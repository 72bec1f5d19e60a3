/*
 * Describes one verification script for a native context, either as a URL alone or as a URL with a
 * vendor key and parameters. The two factories are the only way to build one. Both reject a null
 * URL, so the vendor key and the parameters are either both set or both null.
 */
package com.iab.omid.library.ogury.adsession;

import java.net.URL;

/**
 * A verification script to load into a native session, with its vendor key and parameters when it has them.
 */
public final class VerificationScriptResource {
    private final String vendorKey;
    private final URL resourceUrl;
    private final String verificationParameters;

    private VerificationScriptResource(String vendorKey, URL resourceUrl, String verificationParameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = verificationParameters;
    }

    public static VerificationScriptResource createVerificationScriptResourceWithParameters(String vendorKey,
                                                                                            URL resourceUrl,
                                                                                            String verificationParameters) {
        // The check is isEmpty without trim, so a key or parameters of only spaces are accepted
        // here. A null URL is checked after these, inside the constructor call.
        if (vendorKey == null || vendorKey.isEmpty() || verificationParameters == null || verificationParameters.isEmpty()) {
            throw new IllegalArgumentException("Vendor key and verification parameters must be non-empty");
        }
        return new VerificationScriptResource(vendorKey, checkUrl(resourceUrl), verificationParameters);
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL resourceUrl) {
        // With a null vendor key, AdSessionContext.toJsonObject lists this URL but adds no
        // parameters entry for it.
        return new VerificationScriptResource(null, checkUrl(resourceUrl), null);
    }

    /**
     * Returns its argument so that the factories can check the URL inline as a constructor
     * argument.
     */
    private static URL checkUrl(URL resourceUrl) {
        if (resourceUrl == null) {
            throw new IllegalArgumentException("Resource URL is null");
        }
        return resourceUrl;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public URL getResourceUrl() {
        return resourceUrl;
    }

    public String getVerificationParameters() {
        return verificationParameters;
    }
}
