package io.privonor.wave;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.format.DateTimeFormatter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.random.Random;

/**
 * Registrar that resolves its interface, method and class handles lazily, so each reflective
 * lookup runs at most once and only when first needed.
 */
public final class ProxyInterceptorHook extends BaseRegistrar {

    public final Lazy widthInterface = LazyKt.lazy(WidthInterfaceInitializer.INSTANCE);

    public final Lazy initMethod = LazyKt.lazy(new InitMethodInitializer(this));

    public final Lazy callbackMethodName = LazyKt.lazy(CallbackMethodNameInitializer.INSTANCE);

    public final Lazy randomMethodName = LazyKt.lazy(RandomMethodNameInitializer.INSTANCE);

    public final Lazy hostClass = LazyKt.lazy(HostClassInitializer.INSTANCE);

    public final Lazy registrarClass = LazyKt.lazy(new RegistrarClassInitializer(this));

    public final Lazy registrarField = LazyKt.lazy(new RegistrarFieldInitializer(this));

    public final Lazy registrarName = LazyKt.lazy(new RegistrarNameInitializer(this));

    public final Lazy widthClass = LazyKt.lazy(new WidthClassInitializer(this));

    public final Lazy widthField = LazyKt.lazy(new WidthFieldInitializer(this));

    public final Lazy widthName = LazyKt.lazy(new WidthNameInitializer(this));

    public static final Class getHostClass(ProxyInterceptorHook proxyInterceptorHook) {
        return (Class) proxyInterceptorHook.hostClass.getValue();
    }

    // Events from the last two minutes count as recent.
    @Override
    public final boolean isFresh(LoggerEventData loggerEventData) {
        DateTimeFormatter formatter = TimeUtils.isoFormatter;

        // Age is measured in milliseconds: 120_000 ms is two minutes, so an event stamped 119 999
        // ms ago still counts.
        return System.currentTimeMillis() - loggerEventData.timestamp < 120_000;
    }

    // Hands a dynamic proxy of the lazily loaded interface to the lazily resolved static method.
    @Override
    public final void register(Callback callback) {
        Callback callbackWrapper = callback;

        // Any failure in lookup or invocation, reflective or otherwise, is passed to the callback
        // rather than thrown.
        try {
            ((Method) this.initMethod.getValue()).invoke(null, Proxy.newProxyInstance(((Class) this.widthInterface.getValue()).getClassLoader(), new Class[]{(Class) this.widthInterface.getValue()}, (proxy, method, args) -> handleInvocation(this, callbackWrapper, proxy, method, args)));
        } catch (Exception error) {
            callback.onError(error);
        }
    }

    public ProxyInterceptorHook() {
        super(StringConstants.getConstantF());
    }

    /**
     * Dispatches proxy calls by method name alone, so overloads with the same name are treated
     * alike.
     */
    public static final Object handleInvocation(ProxyInterceptorHook proxyInterceptorHook, Callback callback, Object proxy, Method method, Object[] args) {
        if (method.getName().equals((String) proxyInterceptorHook.callbackMethodName.getValue())) {
            // The callback work is posted to the main thread; the proxy call itself returns at
            // once.
            MainThreadPoster.post(new CallbackInvocationTask(proxyInterceptorHook, args, callback));
            return Unit.INSTANCE;
        }

        if (method.getName().equals((String) proxyInterceptorHook.randomMethodName.getValue())) {
            // Calls to this method name get a fresh random int each time.
            return Random.Default.nextInt();
        }

        // Every other method, including Object methods such as equals, returns Unit.
        return Unit.INSTANCE;
    }
}
