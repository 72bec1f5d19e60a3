/*
 * Registers two callbacks for broadcast actions. For each action it builds a dynamic proxy of the
 * class held in ReflectionCache.receiverClass and passes it, with an IntentFilter, to the cached
 * method in ReflectionCache.receiverMethod. Calls on the proxy are routed through
 * onProxyInvocation.
 */
package io.privonor.wave;

import android.content.IntentFilter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.random.Random;

public final class ReceiverRegistrar extends BaseRegistrar {

    public final AlImpressionSource source;

    public ReceiverRegistrar(AlImpressionSource source) {
        super(TextConstants.getText1());
        this.source = source;
    }

    // Registers a proxy of the receiver class for the given action through the cached registration method.
    public static void registerReceiver(Method method, String str, Function1 callback) throws IllegalAccessException,
            InvocationTargetException {
        Lazy lazy = ReflectionCache.receiverClass;
        Object proxy = Proxy.newProxyInstance(((Class) lazy.getValue()).getClassLoader(), new Class[]{(Class) lazy.getValue()},
                (obj, method2, objArr) -> onProxyInvocation(callback, obj, method2, objArr));
        // The method is invoked with a null target, so it must be static and take the proxy and
        // the filter, in that order.
        method.invoke(null, proxy, new IntentFilter(str));
    }

    public static final Object onProxyInvocation(Function1 callback, Object obj, Method method, Object[] objArr) {
        // For the callback method, the arguments are posted to the main thread through
        // ReceiverCallbackTask. The int method gets a random value, and every other method returns
        // Unit.
        if (method.getName().equals(TextConstants.proxyCallbackMethod)) {
            MainThreadPoster.post(new ReceiverCallbackTask(callback, objArr));
            return Unit.INSTANCE;
        }
        if (method.getName().equals(TextConstants.proxyIntMethod)) {
            return Random.Default.nextInt();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void register(Callback callback) {
        try {
            Lazy lazy = ReflectionCache.receiverMethod;
            // Registration runs in order. If the second call throws, the first stays registered
            // and the error goes to onError.
            registerReceiver((Method) lazy.getValue(), TextConstants.firstReceiverAction, new ScreenStateCallback(this, callback));
            registerReceiver((Method) lazy.getValue(), TextConstants.secondReceiverAction, new ReceiverEventCallback(callback));
        } catch (Throwable th) {
            callback.onError(th);
        }
    }
}
