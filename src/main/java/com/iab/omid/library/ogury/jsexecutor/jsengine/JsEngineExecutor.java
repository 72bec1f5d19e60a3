/*
 * Runs scripts in a sandbox isolate and lets those scripts reach native timers, network requests
 * and attestation. The constructor queues isolate creation and initialize, which installs the
 * omidNative bridge and starts waitForNextMessage. That loop hands each JSON message to
 * handleMessage, which routes work to TimerScheduler or ResourceFetcher. Their results come back
 * through evaluate as omidNative.__onSuccess, __onFailure or __fireTimer calls. release sets the
 * shared released flag, stops timers and fetcher at once, and queues isolate close behind pending
 * executor work.
 */
package com.iab.omid.library.ogury.jsexecutor.jsengine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.javascriptengine.JavaScriptConsoleCallback;
import androidx.javascriptengine.TerminationInfo;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.iab.omid.library.ogury.attestation.AttestationMessageHandler;
import com.iab.omid.library.ogury.jsexecutor.JsExecutor;
import com.iab.omid.library.ogury.jsexecutor.jsengine.wrapper.IsolateWrapper;
import com.iab.omid.library.ogury.jsexecutor.jsengine.wrapper.SandboxWrapper;
import com.iab.omid.library.ogury.utils.OmidLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * A {@link JsExecutor} implementation that evaluates JavaScript in an isolate of a JavaScript
 * sandbox.
 * <p>
 * All evaluation requests are posted to a single-thread executor, ensuring they are serialized.
 * The executor thread also receives the evaluation results and calls the success and failure
 * callbacks.
 * </p>
 * <p>
 * Scripts talk back to the executor through the injected {@code omidNative} object: they queue
 * messages that the executor pulls by awaiting the promise returned by
 * {@code omidNative.__waitNextMessage()}. This requires the sandbox to support returning promises.
 * </p>
 * The isolate is closed only when this executor gets released.
 */
public class JsEngineExecutor implements JsExecutor {
    @NonNull
    private final ExecutorService executor;
    @NonNull
    private final ResourceFetcher fetcher;
    @NonNull
    private final TimerScheduler timers;
    /**
     * Checked both when scripts are submitted and again on the executor thread, so work queued
     * before release is dropped when it runs.
     */
    @NonNull
    private final AtomicBoolean released;
    /**
     * Kept as one instance so close can remove the same callback that initialize registered.
     */
    @NonNull
    private final Consumer<TerminationInfo> terminationListener = this::onExecutorTerminated;
    @NonNull
    private final SandboxWrapper sandbox;
    /**
     * Assigned on the executor thread by the constructor task; stays null if isolate creation
     * throws.
     */
    private IsolateWrapper session;

    public JsEngineExecutor(@NonNull SandboxWrapper jsEngine,
                            @NonNull ResourceFetcher fetcher,
                            @NonNull TimerScheduler timers) {
        this.executor = Executors.newSingleThreadExecutor();
        this.released = new AtomicBoolean(false);
        this.timers = timers;
        this.fetcher = fetcher;
        this.sandbox = jsEngine;

        // Queued as the executor's first task, so scripts evaluated after construction run only
        // once the session is set up.
        executor.execute(() -> {
            try {
                initialize(jsEngine, session = jsEngine.createIsolate());
            } catch (RuntimeException e) {
                // Without an isolate the executor is released, so later scripts are dropped.
                OmidLogger.error("JsEngineExecutor: isolate creation failed: " + e);
                release();
            }
        });
    }

    private void initialize(@NonNull SandboxWrapper jsEngine, @NonNull IsolateWrapper session) {
        // Termination and console callbacks are delivered on the executor thread, like every other
        // use of the session.
        session.addOnTerminatedCallback(executor, terminationListener);

        if (jsEngine.isFeatureSupported("JS_FEATURE_CONSOLE_MESSAGING")) {
            session.setConsoleCallback(executor, (JavaScriptConsoleCallback) this::logConsoleMessage);
        }

        // The bridge must exist before the first wait call, because that call references
        // omidNative.
        evaluateOrLog(buildOmidNative());
        waitForNextMessage();
    }

    private void close() {
        // Null when isolate creation failed, in which case there is nothing to detach or close.
        if (session == null) {
            return;
        }
        session.removeOnTerminatedCallback(terminationListener);
        if (sandbox.isFeatureSupported("JS_FEATURE_CONSOLE_MESSAGING")) {
            session.clearConsoleCallback();
        }
        session.close();
    }

    private void onExecutorTerminated(@NonNull TerminationInfo info) {
        OmidLogger.error("JsEngineExecutor: Executor failure: " + info + "; releasing executor");
        release();
    }

    private void logConsoleMessage(@NonNull JavaScriptConsoleCallback.ConsoleMessage consoleMessage) {
        // Levels 4, 8 and 16 map to info, error and warning; any other level is logged at debug.
        switch (consoleMessage.getLevel()) {
            case 4:
                OmidLogger.info(consoleMessage.getMessage());
                break;
            case 8:
                OmidLogger.error(consoleMessage.getMessage());
                break;
            case 16:
                OmidLogger.warning(consoleMessage.getMessage());
                break;
            default:
                OmidLogger.debug(consoleMessage.getMessage());
                break;
        }
    }

    @Override
    public void release() {
        // compareAndSet lets only the first caller, on any thread, proceed; later calls return at
        // once.
        boolean doRelease = released.compareAndSet(false, true);
        if (!doRelease) {
            return;
        }

        // Stopped at once. Any callback that still arrives reaches evaluate, which returns early
        // because released is already set.
        timers.shutdown();
        fetcher.shutdown();

        // Close runs as an executor task, so it follows tasks already queued, which now return
        // early, and never overlaps an evaluation.
        executor.execute(() -> {
            close();
            executor.shutdown();
        });
    }

    @Override
    public void injectJsResource(@NonNull String remoteUrl, @NonNull String injectionId) {
        // The download runs on the fetcher pool; a failure is only logged, so nothing reports back
        // to script code.
        fetcher.fetchAsync(remoteUrl, scriptBody -> {
            // Runs the script inside a function whose globalThis and omidVerificationProperties
            // are proxies. Reading omidVerificationProperties.injectionId yields this injection's
            // id, and other reads fall through to the real objects. Var declarations in the script
            // stay local to the wrapper instead of becoming globals.
            final String template =
                    "(function(injectionId) {\n" +
                            "var scopedProps = new Proxy(this.omidVerificationProperties || {}, {\n" +
                            "get: function(target, prop) {\n" +
                            "return prop === 'injectionId' ? injectionId : Reflect.get(target, prop);\n" +
                            "}\n" +
                            "});\n" +
                            "var scopedGlobal = new Proxy(this, {\n" +
                            "get: function(target, prop) {\n" +
                            "return prop === 'omidVerificationProperties' ? scopedProps : Reflect.get(target, prop);\n" +
                            "}\n" +
                            "});\n" +
                            "return (function(globalThis, omidVerificationProperties) {\n" +
                            "%1$s\n" +
                            "}).call(scopedGlobal, scopedGlobal, scopedProps);\n" +
                            "}).call(this, %2$s);";

            // JSONObject.quote makes the id a JS string literal, e.g. id-1 becomes "id-1" with the
            // quotes. The body is inserted verbatim as code.
            evaluate(String.format(template, scriptBody, JSONObject.quote(injectionId)));
        }, error -> OmidLogger.info("JsEngineExecutor: failed to inject JS resource from: " + remoteUrl + ", error: " + error.getMessage()));
    }

    @Override
    public void evaluate(@NonNull final String action) {
        // Callable from any thread. The check avoids queueing after release, and a shutdown racing
        // this call surfaces as RejectedExecutionException.
        if (released.get()) {
            return;
        }

        try {
            executor.execute(() -> evaluateOrLog(action));
        } catch (RejectedExecutionException e) {
            OmidLogger.debug("JsEngineExecutor: executor was released before script could be evaluated");
        }
    }

    private void evaluateOrLog(@NonNull String action) {
        // The result is discarded, and failures are only logged at debug.
        evaluateWithCallbacks(action, null, e -> OmidLogger.debug("JsEngineExecutor: evaluate failure: " + e));
    }

    private void evaluateWithCallbacks(@NonNull String action, @Nullable Consumer<String> success, @Nullable Consumer<Throwable> failure) {
        // Rechecked on the executor, since this may run from a task queued before release.
        if (released.get()) {
            return;
        }

        // Callbacks are posted to the same single-thread executor, so they never overlap an
        // evaluation or each other.
        Futures.addCallback(evaluateSafely(action), new FutureCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (success != null) {
                    success.accept(result);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (failure != null) {
                    failure.accept(t);
                }
            }
        }, executor);
    }

    @NonNull
    private ListenableFuture<String> evaluateSafely(@NonNull String script) {
        try {
            // An IllegalStateException thrown here becomes a failed future, so callers see one
            // failure path instead of an exception on the executor thread.
            return session.evaluateJavaScriptAsync(script);
        } catch (IllegalStateException e) {
            return Futures.immediateFailedFuture(e);
        }
    }

    @NonNull
    private static String buildOmidNative() {
        // cbs maps ids to callbacks, nextId numbers requests and timers from 1, q buffers outgoing
        // JSON, and pr holds the resolver of an unanswered wait. enq hands a message straight to
        // that resolver if one exists, else queues it. omidJsAttestationListener.postMessage feeds
        // the same queue, so posted text reaches handleMessage unchanged. Delays pass through
        // +delay || 0: setTimeout(f, "50") sends 50, and setTimeout(f) sends 0. __fireTimer keeps
        // repeating entries and deletes one-shot ones.
        return "this.omidNative = (function() {\n" +
                "var cbs = {}, nextId = 1, q = [], pr = null;\n" +
                "function enq(m) { if (pr) { pr(m); pr = null; } else { q.push(m); } }\n" +
                "function req(m, cb, msg) {\n" +
                "var id = msg.id = nextId++;\n" +
                "if (cb) cbs[id] = cb;\n" +
                "msg.method = m;\n" +
                "enq(JSON.stringify(msg));\n" +
                "return id;\n" +
                "}\n" +
                "function cancelTimer(id) {\n" +
                "delete cbs[id];\n" +
                "enq(JSON.stringify({method: 'cancelTimer', id: id}));\n" +
                "}\n" +
                "globalThis.omidJsAttestationListener = { postMessage: enq };\n" +
                "return {\n" +
                "__onSuccess: function(id, content) {\n" +
                "var c = cbs[id]; if (c && c.success) c.success(content); delete cbs[id];\n" +
                "},\n" +
                "__onFailure: function(id) {\n" +
                "var c = cbs[id]; if (c && c.failure) c.failure(); delete cbs[id];\n" +
                "},\n" +
                "__fireTimer: function(id) {\n" +
                "var t = cbs[id]; if (t) { t.fn(); if (!t.repeat) delete cbs[id]; }\n" +
                "},\n" +
                "__waitNextMessage: function() {\n" +
                "return new Promise(function(res) {\n" +
                "if (q.length > 0) res(q.shift()); else pr = res;\n" +
                "});\n" +
                "},\n" +
                "setTimeout: function(fn, delay) {\n" +
                "return req('setTimeout', {fn: fn, repeat: false}, {delay: (+delay || 0)});\n" +
                "},\n" +
                "setInterval: function(fn, delay) {\n" +
                "return req('setInterval', {fn: fn, repeat: true}, {delay: (+delay || 0)});\n" +
                "},\n" +
                "clearTimeout: cancelTimer,\n" +
                "clearInterval: cancelTimer,\n" +
                "sendUrl: function(url, sCb, fCb) {\n" +
                "req('sendUrl', {success: sCb, failure: fCb}, {url: url});\n" +
                "},\n" +
                "downloadJavaScriptResource: function(url, sCb, fCb) {\n" +
                "req('downloadJS', {success: sCb, failure: fCb}, {url: url});\n" +
                "}\n" +
                "};\n" +
                "})();";
    }

    private void waitForNextMessage() {
        // Keeps one wait outstanding: each result is handled and then a new wait is armed, and a
        // failed wait re-arms too. Each re-arm is a fresh executor task, so the stack does not
        // grow. The loop ends once released makes evaluateWithCallbacks return early.
        evaluateWithCallbacks(buildCall("__waitNextMessage"), result -> {
            handleMessage(result);
            waitForNextMessage();
        }, e -> waitForNextMessage());
    }

    private void handleMessage(@NonNull String messageJson) {
        try {
            // Any parse error or exception below is logged and swallowed, so one bad message does
            // not stop the loop.
            JSONObject message = new JSONObject(messageJson);
            String method = message.optString("method");

            switch (method) {
                case "setTimeout":
                    // Trace: setTimeout(f, 100) in script gets id 3 and enqueues
                    // {delay:100,id:3,method:'setTimeout'}. This schedules id 3 for 100 ms, after
                    // which evaluate runs omidNative.__fireTimer(3), which calls f and drops
                    // cbs[3].
                    timers.schedule(message.optInt("id"), message.optLong("delay"), false, () -> fireTimer(message.optInt("id")));
                    break;
                case "setInterval":
                    timers.schedule(message.optInt("id"), message.optLong("delay"), true, () -> fireTimer(message.optInt("id")));
                    break;
                case "cancelTimer":
                    timers.cancelTimer(message.optInt("id"));
                    break;
                case "attest":
                    // Attestation payloads sit under data; a message without a data object throws
                    // here and is logged below.
                    AttestationMessageHandler.handleMessage(message.getJSONObject("data"));
                    break;
                case "sendUrl": {
                    int id = message.optInt("id");
                    String url = message.optString("url");
                    fetcher.pingAsync(url, unused -> callSuccess(id, null), e -> callFailure(id));
                    break;
                }
                case "downloadJS": {
                    int id = message.optInt("id");
                    String url = message.optString("url");
                    // Fetcher callbacks run on a pool thread and are routed back through evaluate
                    // onto the executor.
                    fetcher.fetchAsync(url, script -> callSuccess(id, script), e -> callFailure(id));
                    break;
                }
                default:
                    OmidLogger.debug("JsEngineExecutor: unsupported method: " + method);
                    break;
            }
        } catch (Exception e) {
            OmidLogger.debug("JsEngineExecutor: handleMessage error: " + e.getMessage(), e);
        }
    }

    private void callFailure(int id) {
        evaluate(buildCall("__onFailure", id));
    }

    private void callSuccess(int id, @Nullable String content) {
        // Content is quoted into a JS string literal, while null becomes the bare token null. E.g.
        // id 5 with text hi gives omidNative.__onSuccess(5,"hi").
        String contentArg = content != null ? JSONObject.quote(content) : "null";
        evaluate(buildCall("__onSuccess", id, contentArg));
    }

    private void fireTimer(int id) {
        evaluate(buildCall("__fireTimer", id));
    }

    /**
     * Arguments are joined with commas in their string form, unquoted, so callers pass numbers or
     * already-quoted literals. buildCall("__onFailure", 7) gives omidNative.__onFailure(7), and no
     * arguments give an empty call.
     */
    @NonNull
    private static String buildCall(@NonNull String method, Object... args) {
        StringBuilder sb = new StringBuilder("omidNative.").append(method).append("(");
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(args[i]);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checked by the factory before construction, since the message loop depends on awaiting a
     * promise.
     */
    public static boolean supportsPromiseReturn(@NonNull SandboxWrapper sandbox) {
        return sandbox.isFeatureSupported("JS_FEATURE_PROMISE_RETURN");
    }
}
