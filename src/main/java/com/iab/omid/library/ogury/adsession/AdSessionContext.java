/*
 * Describes where a session's ad runs and which measurement scripts it carries, and turns that
 * into the JSON a session start is sent with. The three factories share one private constructor
 * and differ in the type string and in what they fill. Html and javascript contexts keep the
 * WebView and have no script content and an empty resource list. Native contexts have no WebView,
 * but keep the script content and a read-only copy of the resources.
 */
package com.iab.omid.library.ogury.adsession;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Where a session's ad runs: an HTML WebView (the page carries the service script), a WebView whose script owns the
 * events (javascript), or a native view measured by the service script and verification scripts given here.
 */
public final class AdSessionContext {
    private final String type;
    private final Partner partner;
    private final WebView webView;
    private final String omidJsScriptContent;
    private final List<VerificationScriptResource> verificationScriptResources;
    private final String contentUrl;
    private final String customReferenceData;

    private AdSessionContext(String type, Partner partner, WebView webView, String omidJsScriptContent,
                             List<VerificationScriptResource> resources, String contentUrl,
                             String customReferenceData) {
        this.type = type;
        this.partner = partner;
        this.webView = webView;
        this.omidJsScriptContent = omidJsScriptContent;
        this.verificationScriptResources = resources;
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl,
                                                              String customReferenceData) {
        // Html and javascript contexts differ only in the type string, and both give empty
        // "verificationResources" and "verificationParameters" in the JSON.
        return new AdSessionContext("html", checkPartner(partner), checkWebView(webView), null,
                Collections.emptyList(), contentUrl, customReferenceData);
    }

    public static AdSessionContext createJavascriptAdSessionContext(Partner partner, WebView webView,
                                                                    String contentUrl, String customReferenceData) {
        return new AdSessionContext("javascript", checkPartner(partner), checkWebView(webView), null,
                Collections.emptyList(), contentUrl, customReferenceData);
    }

    /**
     * The resource list is copied, so later changes to the caller's list do not reach the session.
     */
    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent,
                                                                List<VerificationScriptResource> verificationScriptResources,
                                                                String contentUrl, String customReferenceData) {
        // This null check runs before checkPartner, because the partner is only checked as an
        // argument of the constructor call.
        if (omidJsScriptContent == null || verificationScriptResources == null) {
            throw new IllegalArgumentException("OM SDK JS script content and verification resources are required");
        }
        return new AdSessionContext("native", checkPartner(partner), null, omidJsScriptContent,
                Collections.unmodifiableList(new ArrayList<>(verificationScriptResources)), contentUrl,
                customReferenceData);
    }

    private static Partner checkPartner(Partner partner) {
        if (partner == null) {
            throw new IllegalArgumentException("Partner is null");
        }
        return partner;
    }

    private static WebView checkWebView(WebView webView) {
        if (webView == null) {
            throw new IllegalArgumentException("WebView is null");
        }
        return webView;
    }

    /**
     * Null for a native context, which is built without a WebView.
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * Null for html and javascript contexts. It is non-null for native ones, because the factory
     * checks it.
     */
    public String getOmidJsScriptContent() {
        return omidJsScriptContent;
    }

    public List<VerificationScriptResource> getVerificationScriptResources() {
        return verificationScriptResources;
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject parameters = new JSONObject();
        // Only resources with a vendor key add an entry, and resources built without parameters
        // have a null key. If two resources share a key, the later put overwrites the earlier one.
        // For example, [key "v" with params "p", and one resource with no key] gives {"v":"p"}.
        for (VerificationScriptResource resource : verificationScriptResources) {
            if (resource.getVendorKey() != null) {
                parameters.put(resource.getVendorKey(), resource.getVerificationParameters());
            }
        }
        JSONArray resources = new JSONArray();
        // Every resource's URL is listed, whether or not it has a key, so the example above gives
        // two URLs and only one parameter entry.
        for (VerificationScriptResource resource : verificationScriptResources) {
            resources.put(resource.getResourceUrl().toString());
        }
        // putOpt leaves out the key when contentUrl or customReferenceData is null. The partner's
        // name and version are non-empty, because createPartner enforces it.
        return new JSONObject().put("adSessionType", type)
                .put("partnerName", partner.getName()).put("partnerVersion", partner.getVersion())
                .put("verificationResources", resources).put("verificationParameters", parameters)
                .putOpt("contentUrl", contentUrl).putOpt("customReferenceData", customReferenceData);
    }
}
