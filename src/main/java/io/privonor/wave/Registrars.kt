package io.privonor.wave

import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Registers a listener with an outside SDK, known by [key]. The SDK's classes and members are
 * found by hidden names, so in this build a registration ends in [Callback.onError].
 */
abstract class BaseRegistrar(@JvmField val key: String) {
   abstract fun register(callback: Callback)

   /** Whether a reported event is recent enough to send; the registrars that limit it say how. */
   open fun isFresh(loggerEventData: LoggerEventData): Boolean = true
}

/** Told, on the main thread, what a registrar's listener was called with, or why it failed. */
interface Callback {
   fun onEvent(args: Array<Any?>?)

   fun onError(error: Throwable)
}

/** Where the receiver registrar's impression data comes from. */
interface AlImpressionSource

/** One reported outside-SDK event, as [LoggerEventReporter] sends it. */
class LoggerEventData(
   @JvmField val timestamp: Long,
   @JvmField val deviceId: String?,
   @JvmField val userId: String?,
   @JvmField val appId: String?,
   @JvmField val adUnitId: String?,
   @JvmField val placementType: String?,
   @JvmField val appBundle: String?,
   @JvmField val appVersion: String?,
   @JvmField val os: AdOptions?,
   @JvmField val adsVersion: String?,
   @JvmField val sdkCommit: String?,
   @JvmField val sdkKind: String?,
   @JvmField val events: List<LoggerEvent>?,
)

/** One session entry of a [LoggerEventData]. */
class LoggerEvent(
   @JvmField val deviceId: String?,
   @JvmField val appId: String?,
   @JvmField val sessionId: String?,
   @JvmField val userAgent: String?,
   @JvmField val country: String?,
   @JvmField val durationMs: Double?,
   @JvmField val locale: String?,
   @JvmField val timestamp: Long?,
   @JvmField val sequence: Long?,
)

// Each hidden name is the hidden text as TextConstants decodes it (this build holds none).
private fun hidden(): String = TextConstants.decodeText(ByteArray(0))

private fun hiddenMethod(owner: Class<*>, vararg parameterTypes: Class<*>): Method = owner.getMethod(hidden(), *parameterTypes)

private fun hiddenField(owner: Class<*>): Field = owner.getDeclaredField(hidden()).apply { isAccessible = true }

/** ProxyBridge's static register method, taking its listener interface. */
class RegisterMethodProvider(private val bridge: ProxyBridge) : () -> Method {
   override fun invoke(): Method = hiddenMethod(Class.forName(hidden()), bridge.listenerClass.value as Class<*>)
}

object CallbackMethodNameProvider : () -> String {
   override fun invoke(): String = hidden()
}

object HashCodeMethodNameProvider : () -> String {
   override fun invoke(): String = hidden()
}

/** The class of the result the bridge's listener is called with. */
object SharedLookupProvider : () -> Class<*> {
   override fun invoke(): Class<*> = Class.forName(hidden())
}

class ResultLookupProvider(private val bridge: ProxyBridge) : () -> Method {
   override fun invoke(): Method = hiddenMethod(bridge.sharedLookup.value as Class<*>)
}

class ValueLookupProvider(private val bridge: ProxyBridge) : () -> Method {
   override fun invoke(): Method = hiddenMethod(bridge.sharedLookup.value as Class<*>)
}

class DetailLookupProvider(private val bridge: ProxyBridge) : () -> Method {
   override fun invoke(): Method = hiddenMethod(bridge.sharedLookup.value as Class<*>)
}

class StatusLookupProvider(private val bridge: ProxyBridge) : () -> Method {
   override fun invoke(): Method = hiddenMethod(bridge.sharedLookup.value as Class<*>)
}

class ErrorLookupProvider(private val bridge: ProxyBridge) : () -> Method {
   override fun invoke(): Method = hiddenMethod(bridge.sharedLookup.value as Class<*>)
}

/** Hands the bridge listener's arguments to the callback (posted to the main thread). */
class CallbackDispatchTask(
   @JvmField val bridge: ProxyBridge,
   private val args: Array<Any?>?,
   private val callback: Callback,
) : () -> Unit {
   override fun invoke() = callback.onEvent(args)
}

/** ProxyInterceptorHook's listener interface. */
object WidthInterfaceInitializer : () -> Class<*> {
   override fun invoke(): Class<*> = Class.forName(hidden())
}

/** ProxyInterceptorHook's static install method on its host class, taking the listener. */
class InitMethodInitializer(private val hook: ProxyInterceptorHook) : () -> Method {
   override fun invoke(): Method =
      hiddenMethod(ProxyInterceptorHook.getHostClass(hook), hook.widthInterface.value as Class<*>)
}

object CallbackMethodNameInitializer : () -> String {
   override fun invoke(): String = hidden()
}

object RandomMethodNameInitializer : () -> String {
   override fun invoke(): String = hidden()
}

object HostClassInitializer : () -> Class<*> {
   override fun invoke(): Class<*> = Class.forName(hidden())
}

class RegistrarClassInitializer(private val hook: ProxyInterceptorHook) : () -> Class<*> {
   override fun invoke(): Class<*> = Class.forName(hidden(), false, ProxyInterceptorHook.getHostClass(hook).classLoader)
}

class RegistrarFieldInitializer(private val hook: ProxyInterceptorHook) : () -> Field {
   override fun invoke(): Field = hiddenField(hook.registrarClass.value as Class<*>)
}

class RegistrarNameInitializer(private val hook: ProxyInterceptorHook) : () -> Method {
   override fun invoke(): Method = hiddenMethod(hook.registrarClass.value as Class<*>)
}

class WidthClassInitializer(private val hook: ProxyInterceptorHook) : () -> Class<*> {
   override fun invoke(): Class<*> = Class.forName(hidden(), false, ProxyInterceptorHook.getHostClass(hook).classLoader)
}

class WidthFieldInitializer(private val hook: ProxyInterceptorHook) : () -> Field {
   override fun invoke(): Field = hiddenField(hook.widthClass.value as Class<*>)
}

class WidthNameInitializer(private val hook: ProxyInterceptorHook) : () -> Method {
   override fun invoke(): Method = hiddenMethod(hook.widthClass.value as Class<*>)
}

/** Hands the hook listener's arguments to the callback (posted to the main thread). */
class CallbackInvocationTask(
   @JvmField val hook: ProxyInterceptorHook,
   private val args: Array<Any?>?,
   private val callback: Callback,
) : () -> Unit {
   override fun invoke() = callback.onEvent(args)
}

/** Runs a receiver callback with the receiver's arguments (posted to the main thread). */
class ReceiverCallbackTask(
   private val callback: Function1<Array<Any?>?, *>,
   private val args: Array<Any?>?,
) : () -> Unit {
   override fun invoke() {
      callback(args)
   }
}

/** The registrar's first receiver: hands what it received to the callback. */
class ScreenStateCallback(
   @JvmField val registrar: ReceiverRegistrar,
   private val callback: Callback,
) : (Array<Any?>?) -> Unit {
   override fun invoke(args: Array<Any?>?) = callback.onEvent(args)
}

/** The registrar's second receiver: hands what it received to the callback. */
class ReceiverEventCallback(private val callback: Callback) : (Array<Any?>?) -> Unit {
   override fun invoke(args: Array<Any?>?) = callback.onEvent(args)
}
