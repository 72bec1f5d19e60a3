// Stand-in for androidx.webkit.JavaScriptReplyProxy (not served by Maven Central); the framework WebView has no
// reply channel, so the WebViewCompat stand-in hands listeners none.
package androidx.webkit;

public abstract class JavaScriptReplyProxy {
}
