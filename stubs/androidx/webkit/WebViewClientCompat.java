// Stand-in for androidx.webkit.WebViewClientCompat (not served by Maven Central): the framework WebViewClient.
package androidx.webkit;

import android.webkit.WebViewClient;

public class WebViewClientCompat extends WebViewClient {
}
