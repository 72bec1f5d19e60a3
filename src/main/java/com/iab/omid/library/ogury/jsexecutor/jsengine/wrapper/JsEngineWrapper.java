package com.iab.omid.library.ogury.jsexecutor.jsengine.wrapper;

import androidx.javascriptengine.JavaScriptSandbox;

import com.iab.omid.library.ogury.jsexecutor.jsengine.JavaScriptSandboxProvider;

/**
 * Holds the host's sandbox provider; getSandbox gives null when the provider has no sandbox.
 */
public class JsEngineWrapper {
    private final JavaScriptSandboxProvider provider;

    public JsEngineWrapper(JavaScriptSandboxProvider provider) {
        this.provider = provider;
    }

    public SandboxWrapper getSandbox() {
        JavaScriptSandbox sandbox = provider.getSandbox();
        return sandbox != null ? new SandboxWrapper(sandbox) : null;
    }
}
