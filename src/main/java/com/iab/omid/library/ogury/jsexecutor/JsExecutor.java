/*
 * Defines how callers run a script, inject a named remote script, and release the executor.
 */
package com.iab.omid.library.ogury.jsexecutor;

public interface JsExecutor {
    void evaluate(String script);
    void injectJsResource(String url, String name);
    void release();
}
