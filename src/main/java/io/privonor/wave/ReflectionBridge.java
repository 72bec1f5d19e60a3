/*
 * Drives a client library that is reached only through reflection. It builds the client with a
 * proxied listener, issues list and per-type queries through builder objects, and turns reflected
 * result objects into ItemDetails. Queried items collect in a concurrent cache keyed by id.
 * fetchItems queries only the ids missing from that cache, one request per type, and a shared
 * countdown makes onRequestFinished deliver the cached items once every request has finished or
 * failed. Subclasses supply castService to configure the client builder and parseResults to read
 * responses.
 */
package io.privonor.wave;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class ReflectionBridge implements BridgeContract {
    public final ReflectionConfig config;
    /**
     * Maps String ids to CachedItem values. It is shared across callbacks that may run on other
     * threads, hence the concurrent map.
     */
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
    /**
     * The reflected client instance. While it is null, queryItems answers at once with an empty
     * list and queryByType does nothing.
     */
    public Object client;
    public ErrorListener listener;

    public ReflectionBridge(ReflectionConfig reflectionConfig) {
        this.config = reflectionConfig;
    }

    public static final List readItems(ReflectionBridge reflectionBridge, Object[] objArr) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // Only the second array element is read, and only if it is a List. A null array, a
        // one-element array or a non-list value yields an empty result.
        Object second = objArr != null ? ArraysKt.getOrNull(objArr, 1) : null;
        Iterable iterable = second instanceof List ? (List) second : null;
        if (iterable == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList arrayList = new ArrayList();
        for (Object next : iterable) {
            Class<?> cls = next.getClass();
            List ids = (List) cls.getMethod(MethodNames.GET_IDS).invoke(next);
            if (ids == null) {
                ids = CollectionsKt.emptyList();
            }
            ItemDetails details;
            // Items with a null or empty id list are skipped entirely, and their other getters are
            // never invoked.
            if (ids.isEmpty()) {
                details = null;
            } else {
                String name = ReflectionReads.readString(next, cls.getMethod(MethodNames.GET_NAME));
                String key = ReflectionReads.readString(next, cls.getMethod(MethodNames.GET_KEY));
                if (key == null) {
                    // The fallback key getter is called only when the primary key reads as null.
                    key = ReflectionReads.readString(next, cls.getMethod(MethodNames.GET_FALLBACK_KEY));
                }
                Long time = ReflectionReads.readLong(next, cls.getMethod(MethodNames.GET_TIME));
                Integer state = ReflectionReads.readInt(next, cls.getMethod(MethodNames.GET_STATE));
                Integer quantity = ReflectionReads.readInt(next, cls.getMethod(MethodNames.GET_QUANTITY));
                Boolean flag = ReflectionReads.readBoolean(next, cls.getMethod(MethodNames.GET_FLAG));
                // Non-positive times and quantities are stored as null, so a time of 0 or a
                // quantity of -1 means the same as absent.
                Long positiveTime = time != null && time.longValue() > 0L ? time : null;
                Integer positiveQuantity = quantity != null && quantity.intValue() > 0 ? quantity : null;
                details = new ItemDetails(ids, name, key, positiveTime, state, positiveQuantity, flag);
            }
            if (details != null) {
                arrayList.add(details);
            }
        }
        return arrayList;
    }

    public static final void fetchItems(ReflectionBridge reflectionBridge, Set set, List list, Function1 function1) {
        // Only ids not yet cached are queried. If all are cached, no request is made and the cache
        // is read directly below.
        ArrayList missing = new ArrayList();
        for (Object key : set) {
            String str = (String) key;
            if (!reflectionBridge.cache.containsKey(str)) {
                missing.add(key);
            }
        }
        if (!missing.isEmpty() && !list.isEmpty()) {
            // The counter starts at the number of types, and each request's completion or failure
            // counts it down. With three types, delivery happens after the third finishes.
            AtomicInteger atomicInteger = new AtomicInteger(list.size());
            for (String type : (List<String>) list) {
                try {
                    reflectionBridge.queryItems(type, missing, new PendingRequestCallback(atomicInteger, set, reflectionBridge, function1));
                } catch (Throwable th) {
                    ErrorListener errorListener = reflectionBridge.listener;
                    if (errorListener != null) {
                        ((ErrorForwarder) errorListener).onError(th);
                    }
                    // A request that throws while being issued still counts as finished, so the
                    // countdown can reach zero and the callback still fires.
                    onRequestFinished(atomicInteger, set, reflectionBridge, function1);
                }
            }
            return;
        }
        // Reached when nothing is missing or no types were given. Cached items are delivered at
        // once in set order, and keys absent from the cache are left out. An exception from
        // function1 here propagates to the caller.
        ConcurrentHashMap concurrentHashMap = reflectionBridge.cache;
        ArrayList arrayList = new ArrayList();
        for (Object key : set) {
            CachedItem item = (CachedItem) concurrentHashMap.get((String) key);
            if (item != null) {
                arrayList.add(item);
            }
        }
        function1.invoke(arrayList);
    }

    public final void queryItems(String type, ArrayList ids, PendingRequestCallback callback) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Object client = this.client;
        // An empty id list issues no request and completes the callback immediately with an empty
        // list.
        if (client != null && !ids.isEmpty()) {
            Class clientClass = (Class) ReflectionClasses.clientClass.getValue();
            Class listParamsClass = (Class) ReflectionClasses.listParamsClass.getValue();
            Class listParamsBuilderClass = (Class) ReflectionClasses.listParamsBuilderClass.getValue();
            Class itemClass = (Class) ReflectionClasses.itemClass.getValue();
            Class itemBuilderClass = (Class) ReflectionClasses.itemBuilderClass.getValue();
            Class listListenerClass = (Class) ReflectionClasses.listListenerClass.getValue();
            ArrayList items = new ArrayList(CollectionsKt.collectionSizeOrDefault(ids, 10));
            Iterator it = ids.iterator();
            while (it.hasNext()) {
                Object[] idArgs = {(String) it.next()};
                // Each item is built through a static newBuilder, then setId, setType and build,
                // with each call chained on the object the previous one returned.
                Object itemBuilder = itemClass.getMethod(MethodNames.NEW_BUILDER).invoke(null);
                Object withId = itemBuilderClass.getMethod(MethodNames.SET_ID, String.class).invoke(itemBuilder, idArgs);
                Object withType = itemBuilderClass.getMethod(MethodNames.SET_TYPE, String.class).invoke(withId, type);
                items.add(itemBuilderClass.getMethod(MethodNames.BUILD).invoke(withType));
            }
            Object[] queryArgs = new Object[2];
            Object paramsBuilder = listParamsClass.getMethod(MethodNames.NEW_BUILDER).invoke(null);
            Object withItems = listParamsBuilderClass.getMethod(MethodNames.SET_ITEM_LIST, List.class).invoke(paramsBuilder, items);
            queryArgs[0] = listParamsBuilderClass.getMethod(MethodNames.BUILD).invoke(withItems);
            // The listener interface exists only at runtime, so a dynamic proxy implements it and
            // routes results to ItemsResultHandler together with the pending callback.
            queryArgs[1] = Proxy.newProxyInstance(listListenerClass.getClassLoader(), new Class[]{listListenerClass},
                    new ItemsResultHandler(this, callback));
            clientClass.getMethod(MethodNames.QUERY_ITEMS, listParamsClass, listListenerClass).invoke(client, queryArgs);
            return;
        }
        callback.invoke(CollectionsKt.emptyList());
    }

    public final void queryByType(String type, Function2 function2) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Object client = this.client;
        if (client == null) {
            // With no client, function2 is never called.
            return;
        }
        Class clientClass = (Class) ReflectionClasses.clientClass.getValue();
        Object[] queryArgs = new Object[2];
        Class singleListenerClass = (Class) ReflectionClasses.singleListenerClass.getValue();
        Class singleParamsClass = (Class) ReflectionClasses.singleParamsClass.getValue();
        Class singleParamsBuilderClass = (Class) ReflectionClasses.singleParamsBuilderClass.getValue();
        Object paramsBuilder = singleParamsClass.getMethod(MethodNames.NEW_BUILDER).invoke(null);
        Object withType = singleParamsBuilderClass.getMethod(MethodNames.SET_TYPE, String.class).invoke(paramsBuilder, type);
        queryArgs[0] = singleParamsBuilderClass.getMethod(MethodNames.BUILD).invoke(withType);
        queryArgs[1] = Proxy.newProxyInstance(singleListenerClass.getClassLoader(), new Class[]{singleListenerClass},
                new TypeResultHandler(this, type, function2));
        clientClass.getMethod(MethodNames.QUERY_BY_TYPE, singleParamsClass, singleListenerClass).invoke(client, queryArgs);
    }

    // Hands the cached items to the callback once every pending query has finished.
    public static final void onRequestFinished(AtomicInteger atomicInteger, Set set, ReflectionBridge reflectionBridge,
            Function1 function1) {
        // decrementAndGet makes exactly one caller, the last to finish, see zero and deliver, even
        // when results arrive on different threads at once.
        if (atomicInteger.decrementAndGet() == 0) {
            ConcurrentHashMap concurrentHashMap = reflectionBridge.cache;
            ArrayList arrayList = new ArrayList();
            for (Object key : set) {
                CachedItem item = (CachedItem) concurrentHashMap.get((String) key);
                if (item != null) {
                    arrayList.add(item);
                }
            }
            try {
                // An exception thrown by the consumer is forwarded to the listener when one is
                // set, and is otherwise swallowed.
                function1.invoke(arrayList);
            } catch (Throwable th) {
                ErrorListener errorListener = reflectionBridge.listener;
                if (errorListener != null) {
                    ((ErrorForwarder) errorListener).onError(th);
                }
            }
        }
    }

    public final Object buildClient(Context context) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Class clientClass = (Class) ReflectionClasses.clientClass.getValue();
        Class clientBuilderClass = (Class) ReflectionClasses.clientBuilderClass.getValue();
        Object[] listenerArgs = new Object[1];
        Class clientListenerClass = (Class) ReflectionClasses.clientListenerClass.getValue();
        // The builder's static factory takes the Context. The client's listener is a proxy backed
        // by ClientListenerHandler.
        Object builder = clientClass.getMethod(MethodNames.NEW_BUILDER, Context.class).invoke(null, context);
        listenerArgs[0] = Proxy.newProxyInstance(clientListenerClass.getClassLoader(), new Class[]{clientListenerClass},
                new ClientListenerHandler(this));
        Object withListener = clientBuilderClass.getMethod(MethodNames.SET_LISTENER, clientListenerClass).invoke(builder, listenerArgs);
        // If setListener returns null, building stops and the caller gets null instead of a
        // client.
        if (withListener == null) {
            return null;
        }
        // Subclass hook applied to the builder just before build; its result is the object that
        // build is called on.
        Object configured = castService(clientBuilderClass, withListener);
        return clientBuilderClass.getMethod(MethodNames.BUILD).invoke(configured);
    }

    public abstract Object castService(Class builderClass, Object builder) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException;

    /**
     * Subclasses convert a reflected query response into a list of results.
     */
    public abstract List parseResults(Object response) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException;
}
