/*
 * Registration and lookup go through the reified helpers, which key by the type's exact class and
 * an optional name.
 */
package com.unity3d.services.core.di

import java.util.concurrent.ConcurrentHashMap

/** Services by key, each made once, on first use. */
class ServicesRegistry {
    private val services = ConcurrentHashMap<ServiceKey, Lazy<Any>>()

    fun <T : Any> single(key: ServiceKey, factory: () -> T) {
        // The default lazy is synchronized: concurrent first lookups build a service once, and a
        // throwing factory is retried on the next lookup.
        services[key] = lazy(factory)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> resolveService(key: ServiceKey): T =
        (services[key] ?: throw IllegalStateException("No service registered for $key")).value as T
}

inline fun <reified T : Any> ServicesRegistry.single(named: String = "", noinline factory: () -> T) =
    single(ServiceKey(named, T::class), factory)

inline fun <reified T : Any> ServicesRegistry.get(named: String = ""): T = resolveService(ServiceKey(named, T::class))
