// Stand-in for androidx.webkit.WebViewFeature (not served by Maven Central): reports the features that the
// WebViewCompat stand-in really provides on the framework WebView.
package androidx.webkit;

public final class WebViewFeature {
    public static final String WEB_MESSAGE_LISTENER = "WEB_MESSAGE_LISTENER";
    public static final String DOCUMENT_START_SCRIPT = "DOCUMENT_START_SCRIPT";

    private WebViewFeature() {}

    /** Web message listeners are built on WebView.addJavascriptInterface; document-start scripts have no framework form. */
    public static boolean isFeatureSupported(String feature) {
        return WEB_MESSAGE_LISTENER.equals(feature);
    }
}
