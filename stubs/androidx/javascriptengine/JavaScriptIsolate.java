// Stand-in for androidx.javascriptengine.JavaScriptIsolate (not served by Maven Central): one Mozilla Rhino
// (org.mozilla:rhino) global scope on its own thread. Promise results are awaited through Rhino's microtask queue;
// console.* calls go to the console callback; Proxy (get trap) and Reflect.get, which Rhino 1.7.15 lacks and the
// sandbox's engine has, are added to the scope.
package androidx.javascriptengine;

import androidx.core.util.Consumer;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.NativePromise;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class JavaScriptIsolate implements AutoCloseable {
    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "JavaScriptIsolate");
        t.setDaemon(true);
        return t;
    });
    private final Map<Consumer<TerminationInfo>, Executor> terminationCallbacks = new ConcurrentHashMap<>();
    private volatile Executor consoleExecutor;
    private volatile JavaScriptConsoleCallback consoleCallback;
    private volatile TerminationInfo terminated;
    private volatile boolean closed;
    private Context cx;
    private ScriptableObject scope;

    JavaScriptIsolate() {
        thread.execute(() -> {
            cx = Context.enter();
            cx.setLanguageVersion(Context.VERSION_ES6);
            cx.setOptimizationLevel(-1);
            scope = cx.initStandardObjects();
            ScriptableObject console = (ScriptableObject) cx.newObject(scope);
            String[] names = {"log", "debug", "info", "error", "warn"};
            int[] levels = {1, 2, 4, 8, 16};
            for (int i = 0; i < names.length; i++) {
                int level = levels[i];
                console.put(names[i], console, fn(1, (c, s, self, args) -> console(level, args)));
            }
            scope.put("console", scope, console);
            ScriptableObject reflect = (ScriptableObject) cx.newObject(scope);
            reflect.put("get", reflect, fn(2, (c, s, self, args) -> get((Scriptable) args[0], Context.toString(args[1]))));
            scope.put("Reflect", scope, reflect);
            scope.put("Proxy", scope, new BaseFunction() {
                @Override
                public Scriptable construct(Context c, Scriptable s, Object[] args) {
                    return new ProxyObject((Scriptable) args[0], (Scriptable) args[1]);
                }
            });
        });
    }

    private LambdaFunction fn(int length, Callable body) {
        return new LambdaFunction(scope, length, body);
    }

    private static Object get(Scriptable target, String name) {
        Object value = ScriptableObject.getProperty(target, name);
        return value == Scriptable.NOT_FOUND ? Undefined.instance : value;
    }

    private Object console(int level, Object[] args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            sb.append(sb.length() > 0 ? " " : "").append(Context.toString(arg));
        }
        JavaScriptConsoleCallback callback = consoleCallback;
        Executor executor = consoleExecutor;
        if (callback != null) {
            JavaScriptConsoleCallback.ConsoleMessage message = new JavaScriptConsoleCallback.ConsoleMessage(level, sb.toString());
            executor.execute(() -> callback.onConsoleMessage(message));
        }
        return Undefined.instance;
    }

    public ListenableFuture<String> evaluateJavaScriptAsync(String code) {
        if (closed) {
            throw new IllegalStateException("JavaScriptIsolate is closed");
        }
        SettableFuture<String> result = SettableFuture.create();
        TerminationInfo info = terminated;
        if (info != null) {
            result.setException(new IllegalStateException("isolate terminated: " + info));
            return result;
        }
        try {
            thread.execute(() -> evaluate(code, result));
        } catch (RejectedExecutionException e) {
            throw new IllegalStateException("JavaScriptIsolate is closed", e);
        }
        return result;
    }

    /**
     * A script error or a rejected promise fails the future with IllegalArgumentException in this
     * stub, where the library reports evaluation failures with its EvaluationFailedException.
     */
    private void evaluate(String code, SettableFuture<String> result) {
        try {
            Object value = cx.evaluateString(scope, code, "<isolate>", 1, null);
            if (value instanceof NativePromise) {
                // The future completes when the promise settles, possibly during a later evaluation.
                Function then = (Function) ScriptableObject.getProperty((Scriptable) value, "then");
                then.call(cx, scope, (Scriptable) value, new Object[]{
                        fn(1, (c, s, self, args) -> result.set(Context.toString(args.length > 0 ? args[0] : Undefined.instance))),
                        fn(1, (c, s, self, args) -> result.setException(new IllegalArgumentException(
                                Context.toString(args.length > 0 ? args[0] : Undefined.instance))))});
            } else {
                result.set(Context.toString(value));
            }
            cx.processMicrotasks();
        } catch (RhinoException e) {
            result.setException(new IllegalArgumentException(e.getMessage(), e));
        } catch (StackOverflowError | OutOfMemoryError e) {
            // This stub treats a Java stack overflow as a memory-limit termination and fails this
            // and later evaluations with IllegalStateException. The library instead fails
            // evaluations on a dead isolate with IsolateTerminatedException, or its
            // MemoryLimitExceededException subclass, and V8 reports too-deep recursion as a
            // JavaScript RangeError.
            TerminationInfo info = new TerminationInfo(TerminationInfo.STATUS_MEMORY_LIMIT_EXCEEDED, String.valueOf(e));
            result.setException(new IllegalStateException("isolate terminated: " + info));
            terminate(info);
        }
    }

    private void terminate(TerminationInfo info) {
        terminated = info;
        for (Map.Entry<Consumer<TerminationInfo>, Executor> entry : terminationCallbacks.entrySet()) {
            entry.getValue().execute(() -> entry.getKey().accept(info));
        }
    }

    public void setConsoleCallback(Executor executor, JavaScriptConsoleCallback callback) {
        consoleExecutor = executor;
        consoleCallback = callback;
    }

    public void clearConsoleCallback() {
        consoleCallback = null;
    }

    public void addOnTerminatedCallback(Executor executor, Consumer<TerminationInfo> callback) {
        terminationCallbacks.put(callback, executor);
    }

    public void removeOnTerminatedCallback(Consumer<TerminationInfo> callback) {
        terminationCallbacks.remove(callback);
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        thread.execute(Context::exit);
        thread.shutdown();
    }

    /** A Proxy whose handler's get trap is honoured; every other operation goes to the target. */
    private static final class ProxyObject implements Scriptable {
        private final Scriptable target;
        private final Scriptable handler;

        ProxyObject(Scriptable target, Scriptable handler) {
            this.target = target;
            this.handler = handler;
        }

        @Override
        public Object get(String name, Scriptable start) {
            Object trap = ScriptableObject.getProperty(handler, "get");
            if (trap instanceof Function) {
                Context c = Context.getCurrentContext();
                return ((Function) trap).call(c, ScriptableObject.getTopLevelScope(handler), handler,
                        new Object[]{target, name, this});
            }
            return target.get(name, target);
        }

        @Override
        public Object get(int index, Scriptable start) {
            return get(String.valueOf(index), start);
        }

        @Override
        public boolean has(String name, Scriptable start) {
            return ScriptableObject.hasProperty(target, name);
        }

        @Override
        public boolean has(int index, Scriptable start) {
            return ScriptableObject.hasProperty(target, index);
        }

        @Override
        public void put(String name, Scriptable start, Object value) {
            ScriptableObject.putProperty(target, name, value);
        }

        @Override
        public void put(int index, Scriptable start, Object value) {
            ScriptableObject.putProperty(target, index, value);
        }

        @Override
        public void delete(String name) {
            ScriptableObject.deleteProperty(target, name);
        }

        @Override
        public void delete(int index) {
            ScriptableObject.deleteProperty(target, index);
        }

        @Override
        public String getClassName() {
            return target.getClassName();
        }

        @Override
        public Scriptable getPrototype() {
            return target.getPrototype();
        }

        @Override
        public void setPrototype(Scriptable prototype) {
            target.setPrototype(prototype);
        }

        @Override
        public Scriptable getParentScope() {
            return target.getParentScope();
        }

        @Override
        public void setParentScope(Scriptable parent) {
            target.setParentScope(parent);
        }

        @Override
        public Object[] getIds() {
            return target.getIds();
        }

        @Override
        public Object getDefaultValue(Class<?> hint) {
            return target.getDefaultValue(hint);
        }

        @Override
        public boolean hasInstance(Scriptable instance) {
            return target.hasInstance(instance);
        }
    }
}
