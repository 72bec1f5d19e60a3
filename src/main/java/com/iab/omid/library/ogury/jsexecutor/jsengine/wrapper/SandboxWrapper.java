/*
 * Wraps a sandbox. Each createIsolate call returns a new isolate already in an IsolateWrapper, and
 * isFeatureSupported passes the feature name straight to the sandbox.
 */
package com.iab.omid.library.ogury.jsexecutor.jsengine.wrapper;

import androidx.javascriptengine.JavaScriptSandbox;

/**
 * Wrapper over a JavaScript sandbox that hands out wrapped isolates.
 */
public class SandboxWrapper {
    private final JavaScriptSandbox sandbox;

    public SandboxWrapper(JavaScriptSandbox sandbox) {
        this.sandbox = sandbox;
    }

    public IsolateWrapper createIsolate() {
        return new IsolateWrapper(sandbox.createIsolate());
    }

    public boolean isFeatureSupported(String feature) {
        return sandbox.isFeatureSupported(feature);
    }
}
