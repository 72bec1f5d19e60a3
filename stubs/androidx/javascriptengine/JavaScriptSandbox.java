// Stand-in for androidx.javascriptengine.JavaScriptSandbox (not served by Maven Central): isolates evaluate
// scripts for real in Mozilla Rhino (org.mozilla:rhino) instead of the WebView sandbox service.
package androidx.javascriptengine;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Set;

public final class JavaScriptSandbox implements AutoCloseable {
    /** The features the Rhino isolates really provide (promise results, console messages). */
    private static final Set<String> FEATURES = Set.of("JS_FEATURE_PROMISE_RETURN", "JS_FEATURE_CONSOLE_MESSAGING");

    private volatile boolean closed;

    private JavaScriptSandbox() {}

    /** No service to bind to: the sandbox runs in-process, so the future is already complete. */
    public static ListenableFuture<JavaScriptSandbox> createConnectedInstanceAsync(Context context) {
        return Futures.immediateFuture(new JavaScriptSandbox());
    }

    public boolean isFeatureSupported(String feature) {
        return FEATURES.contains(feature);
    }

    public JavaScriptIsolate createIsolate() {
        if (closed) {
            throw new IllegalStateException("JavaScriptSandbox is closed");
        }
        return new JavaScriptIsolate();
    }

    @Override
    public void close() {
        closed = true;
    }
}
