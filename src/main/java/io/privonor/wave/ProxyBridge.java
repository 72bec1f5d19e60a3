/*
 * Registers a callback through reflection. The listener interface, the registration method and the
 * relevant method names come from lazy providers, each resolved on its first getValue and then
 * reused. register builds a dynamic Proxy that implements the listener interface and passes it to
 * the registration method. Calls on the proxy reach handleInvocation, which posts the callback
 * method's arguments, together with the Callback, as a CallbackDispatchTask through
 * MainThreadPoster. isFresh accepts events younger than two minutes.
 */
package io.privonor.wave;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.format.DateTimeFormatter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.random.Random;

public final class ProxyBridge extends BaseRegistrar {
    public final Lazy listenerClass = LazyKt.lazy(ListenerClassProvider.INSTANCE);
    public final Lazy registerMethod = LazyKt.lazy(new RegisterMethodProvider(this));
    public final Lazy callbackMethodName = LazyKt.lazy(CallbackMethodNameProvider.INSTANCE);
    public final Lazy hashCodeMethodName = LazyKt.lazy(HashCodeMethodNameProvider.INSTANCE);
    public final Lazy sharedLookup = LazyKt.lazy(SharedLookupProvider.INSTANCE);
    public final Lazy resultLookup = LazyKt.lazy(new ResultLookupProvider(this));
    public final Lazy valueLookup = LazyKt.lazy(new ValueLookupProvider(this));
    public final Lazy detailLookup = LazyKt.lazy(new DetailLookupProvider(this));
    public final Lazy statusLookup = LazyKt.lazy(new StatusLookupProvider(this));
    public final Lazy errorLookup = LazyKt.lazy(new ErrorLookupProvider(this));

    public ProxyBridge() {
        super(StringTable.getSixth());
    }

    // Invocation handler of the dynamic listener proxy: dispatches the callback method, answers
    // the hash method with a random value and ignores everything else.
    public static final Object handleInvocation(ProxyBridge proxyBridge, Callback callbackWrapper, Object proxy, Method method, Object[] args) {
        if (method.getName().equals(proxyBridge.callbackMethodName.getValue())) {
            MainThreadPoster.post(new CallbackDispatchTask(proxyBridge, args, callbackWrapper));
            // Every method other than the callback and the hash method returns Unit.INSTANCE and
            // does nothing.
            return Unit.INSTANCE;
        } else if (!method.getName().equals(proxyBridge.hashCodeMethodName.getValue())) {
            return Unit.INSTANCE;
        } else {
            return Random.Default.nextInt();
        }
    }

    @Override
    public final void register(Callback callback) {
        Callback listener = callback;
        // invoke is given a null receiver, so the registration method has to be static. Any
        // Exception raised while resolving the lazy values, building the proxy or invoking the
        // method goes to callback.onError instead of propagating. This includes an
        // InvocationTargetException wrapping an exception from the registration method itself.
        try {
            ((Method) this.registerMethod.getValue()).invoke((Object) null, new Object[]{Proxy.newProxyInstance(((Class) this.listenerClass.getValue()).getClassLoader(), new Class[]{(Class) this.listenerClass.getValue()}, (proxy, method, args) -> handleInvocation(this, listener, proxy, method, args))});
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public final boolean isFresh(LoggerEventData loggerEventData) {
        DateTimeFormatter dateTimeFormatter = TimeUtils.isoFormatter;
        // 120000 ms is two minutes, and the timestamp is read as epoch milliseconds. An event
        // stamped 119999 ms ago is fresh, while one stamped exactly 120000 ms ago is not.
        return System.currentTimeMillis() - loggerEventData.timestamp < 120000;
    }
}
