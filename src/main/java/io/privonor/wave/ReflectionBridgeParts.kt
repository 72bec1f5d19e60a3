package io.privonor.wave

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicInteger

/*
 * The pieces ReflectionBridge hands to the reflected client library: the proxies' handlers, the
 * items read from its replies and the cache they go into.
 */

/** Marks the bridges to the reflected client library. */
interface BridgeContract

/** Told of failures inside the bridge's callbacks. */
interface ErrorListener {
    fun onError(error: Throwable)
}

/** An [ErrorListener] that hands each failure to a function. */
class ErrorForwarder(private val onFailure: (Throwable) -> Unit) : ErrorListener {
    override fun onError(error: Throwable) = onFailure(error)
}

/** An item as the bridge caches it, under each of its ids. */
interface CachedItem {
    val ids: List<*>
}

/** One item read from the library's reply; zero or negative time and quantity are null. */
data class ItemDetails(
    override val ids: List<*>,
    @JvmField val name: String?,
    @JvmField val key: String?,
    @JvmField val time: Long?,
    @JvmField val state: Int?,
    @JvmField val quantity: Int?,
    @JvmField val flag: Boolean?,
) : CachedItem

private fun ReflectionBridge.store(items: List<*>) {
    for (item in items) {
        item as CachedItem
        item.ids.forEach { cache[it as String] = item }
    }
}

/** Answers the Object methods a proxy is asked for; null for any other method. */
private fun Any.objectMethod(proxy: Any, method: Method, args: Array<out Any?>?): Any? = when (method.name) {
    "equals" -> proxy === args?.getOrNull(0)
    "hashCode" -> System.identityHashCode(proxy)
    "toString" -> javaClass.simpleName
    else -> null
}

/** Caches the items one query brought, then counts that query as finished. */
class PendingRequestCallback(
    private val pending: AtomicInteger,
    private val ids: Set<*>,
    private val bridge: ReflectionBridge,
    private val onItems: (Any?) -> Any?,
) : (Any?) -> Unit {
    override fun invoke(items: Any?) {
        bridge.store(items as List<*>)
        ReflectionBridge.onRequestFinished(pending, ids, bridge, onItems)
    }
}

/** The item-list listener of a query: reads the items of the reply for [callback]. */
class ItemsResultHandler(private val bridge: ReflectionBridge, private val callback: PendingRequestCallback) :
    InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.declaringClass == Any::class.java) return objectMethod(proxy, method, args)
        val items = try {
            ReflectionBridge.readItems(bridge, args?.let { arrayOf(*it) })
        } catch (e: Throwable) {
            bridge.listener?.onError(e)
            emptyList<Any>()
        }
        callback.invoke(items)
        return null
    }
}

/** The listener of a query by type: hands the parsed reply to [onResult] with its type. */
class TypeResultHandler(
    private val bridge: ReflectionBridge,
    private val type: String,
    private val onResult: (Any?, Any?) -> Any?,
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.declaringClass == Any::class.java) return objectMethod(proxy, method, args)
        try {
            onResult(type, bridge.parseResults(args?.getOrNull(1)))
        } catch (e: Throwable) {
            bridge.listener?.onError(e)
        }
        return null
    }
}

/** The client's own listener: items it reports unasked go into the cache. */
class ClientListenerHandler(private val bridge: ReflectionBridge) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.declaringClass == Any::class.java) return objectMethod(proxy, method, args)
        try {
            bridge.store(ReflectionBridge.readItems(bridge, args?.let { arrayOf(*it) }))
        } catch (e: Throwable) {
            bridge.listener?.onError(e)
        }
        return null
    }
}
