/*
 * Forwards each call to one sandbox isolate, without adding state or logic. Callers use the
 * wrapper for evaluation, termination and console callbacks, and closing, which lets code depend
 * on a plain class in place of the isolate itself.
 */
package com.iab.omid.library.ogury.jsexecutor.jsengine.wrapper;

import androidx.core.util.Consumer;
import androidx.javascriptengine.JavaScriptConsoleCallback;
import androidx.javascriptengine.JavaScriptIsolate;
import androidx.javascriptengine.TerminationInfo;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * One-to-one wrapper over a sandbox isolate.
 */
public class IsolateWrapper {
    private final JavaScriptIsolate isolate;

    public IsolateWrapper(JavaScriptIsolate isolate) {
        this.isolate = isolate;
    }

    /**
     * Throws IllegalStateException once the isolate is closed.
     */
    public ListenableFuture<String> evaluateJavaScriptAsync(String script) {
        return isolate.evaluateJavaScriptAsync(script);
    }

    /**
     * The callback runs on the given executor when the isolate terminates.
     */
    public void addOnTerminatedCallback(Executor executor, Consumer<TerminationInfo> callback) {
        isolate.addOnTerminatedCallback(executor, callback);
    }

    /**
     * Pass the same Consumer instance that was given to addOnTerminatedCallback.
     */
    public void removeOnTerminatedCallback(Consumer<TerminationInfo> callback) {
        isolate.removeOnTerminatedCallback(callback);
    }

    /**
     * Console messages from scripts are delivered on the given executor, until
     * clearConsoleCallback removes the callback.
     */
    public void setConsoleCallback(Executor executor, JavaScriptConsoleCallback callback) {
        isolate.setConsoleCallback(executor, callback);
    }

    public void clearConsoleCallback() {
        isolate.clearConsoleCallback();
    }

    /**
     * After close, evaluateJavaScriptAsync on this wrapper throws IllegalStateException.
     */
    public void close() {
        isolate.close();
    }
}
