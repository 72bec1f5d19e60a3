// Stand-in for androidx.webkit.WebViewCompat (not served by Maven Central), on the framework WebView classes.
package androidx.webkit;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Set;

public final class WebViewCompat {
    private WebViewCompat() {}

    public interface WebMessageListener {
        void onPostMessage(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame,
                           JavaScriptReplyProxy replyProxy);
    }

    /** The framework WebView cannot run a script before the page's own ones (WebViewFeature reports it unsupported). */
    public static void addDocumentStartJavaScript(WebView webView, String script, Set<String> allowedOriginRules) {
        throw new UnsupportedOperationException("DOCUMENT_START_SCRIPT is not supported by the framework WebView");
    }

    /**
     * Exposes {@code jsObjectName.postMessage(data)} to the page's scripts through a JavaScript interface; messages
     * from an origin that no rule allows ("*" allows all) are dropped. The listener runs on the main (WebView) thread.
     */
    public static void addWebMessageListener(WebView webView, String jsObjectName, Set<String> allowedOriginRules,
                                             WebMessageListener listener) {
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void postMessage(String data) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    String url = webView.getUrl();
                    Uri page = url != null ? Uri.parse(url) : Uri.EMPTY;
                    Uri origin = Uri.parse(page.getScheme() + "://" + page.getAuthority());
                    if (allowedOriginRules.contains("*") || allowedOriginRules.contains(origin.toString())) {
                        listener.onPostMessage(webView, new WebMessageCompat(data), origin, true, null);
                    }
                });
            }
        }, jsObjectName);
    }
}
