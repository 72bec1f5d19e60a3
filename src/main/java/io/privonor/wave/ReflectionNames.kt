package io.privonor.wave

import android.content.IntentFilter
import java.lang.reflect.Field
import java.lang.reflect.Method

// The names below are hidden in the SDK and this build holds none of them: each is the hidden
// text as TextConstants decodes it, so a lookup by such a name fails the way a missing class or
// member does, and the callers' error paths take over.
private fun hiddenName(): String = TextConstants.decodeText(ByteArray(0))

private fun hiddenClass(): Lazy<Class<*>> = lazy { Class.forName(hiddenName()) }

/** Method names of the client library reached through reflection. */
object MethodNames {
    @JvmField val NEW_BUILDER: String = hiddenName()
    @JvmField val BUILD: String = hiddenName()
    @JvmField val SET_TYPE: String = hiddenName()
    @JvmField val SET_ID: String = hiddenName()
    @JvmField val SET_ITEM_LIST: String = hiddenName()
    @JvmField val SET_LISTENER: String = hiddenName()
    @JvmField val GET_IDS: String = hiddenName()
    @JvmField val GET_NAME: String = hiddenName()
    @JvmField val GET_KEY: String = hiddenName()
    @JvmField val GET_FALLBACK_KEY: String = hiddenName()
    @JvmField val GET_TIME: String = hiddenName()
    @JvmField val GET_STATE: String = hiddenName()
    @JvmField val GET_QUANTITY: String = hiddenName()
    @JvmField val GET_FLAG: String = hiddenName()
    @JvmField val QUERY_ITEMS: String = hiddenName()
    @JvmField val QUERY_BY_TYPE: String = hiddenName()
    @JvmField val newBuilder: String = hiddenName()
    @JvmField val build: String = hiddenName()
    @JvmField val configureBuilder: String = hiddenName()
    @JvmField val applyParams: String = hiddenName()
    @JvmField val resultList: String = hiddenName()
}

/** Classes of the client library, looked up by their hidden names on first use. */
object ReflectionClasses {
    @JvmField val clientClass: Lazy<Class<*>> = hiddenClass()
    @JvmField val clientBuilderClass: Lazy<Class<*>> = hiddenClass()
    @JvmField val clientListenerClass: Lazy<Class<*>> = hiddenClass()
    @JvmField val itemClass: Lazy<Class<*>> = hiddenClass()
    @JvmField val itemBuilderClass: Lazy<Class<*>> = hiddenClass()
    @JvmField val listListenerClass: Lazy<Class<*>> = hiddenClass()
    @JvmField val listParamsClass: Lazy<Class<*>> = hiddenClass()
    @JvmField val listParamsBuilderClass: Lazy<Class<*>> = hiddenClass()
    @JvmField val singleListenerClass: Lazy<Class<*>> = hiddenClass()
    @JvmField val singleParamsClass: Lazy<Class<*>> = hiddenClass()
    @JvmField val singleParamsBuilderClass: Lazy<Class<*>> = hiddenClass()
    @JvmField val paramsClass: Lazy<Class<*>> = hiddenClass()
    @JvmField val builderClass: Lazy<Class<*>> = hiddenClass()
    @JvmField val resultClass: Lazy<Class<*>> = hiddenClass()
}

/**
 * Classes, members and the version of the mediation SDK read for impression data. The ones the
 * callers test for null resolve to null when the lookup fails.
 */
object ReflectionCache {
    @JvmField val receiverClass: Lazy<Class<*>> = hiddenClass()
    @JvmField val receiverMethod: Lazy<Method> = lazy {
        Class.forName(hiddenName()).getMethod(hiddenName(), receiverClass.value, IntentFilter::class.java)
    }
    @JvmField val alVersion: Lazy<String?> = lazy {
        runCatching { Class.forName(hiddenName()).getField(hiddenName()).get(null) as? String }.getOrNull()
    }
    @JvmField val wrapperField: Lazy<Field?> = lazy { findField() }
    @JvmField val adField: Lazy<Field?> = lazy { findField() }
    @JvmField val getStringMethod: Lazy<Method?> = lazy { findMethod() }
    @JvmField val responseNameMethod: Lazy<Method?> = lazy { findMethod() }
    @JvmField val responseNumberMethod: Lazy<Method?> = lazy { findMethod() }
    @JvmField val waterfallMethod: Lazy<Method?> = lazy { findMethod() }
    @JvmField val networkResponsesMethod: Lazy<Method?> = lazy { findMethod() }

    private fun findField(): Field? =
        runCatching { Class.forName(hiddenName()).getDeclaredField(hiddenName()).apply { isAccessible = true } }.getOrNull()

    private fun findMethod(): Method? = runCatching { Class.forName(hiddenName()).getMethod(hiddenName()) }.getOrNull()
}

/** Getter name of the reflected list adapter. */
object ReflectionNames {
    @JvmField val getterName: String = hiddenName()
}

/** Reads a getter's result as the type the caller wants, or null when it is of another type. */
object ReflectionReads {
    @JvmStatic fun readString(target: Any, method: Method): String? = method.invoke(target) as? String
    @JvmStatic fun readLong(target: Any, method: Method): Long? = method.invoke(target) as? Long
    @JvmStatic fun readInt(target: Any, method: Method): Int? = method.invoke(target) as? Int
    @JvmStatic fun readBoolean(target: Any, method: Method): Boolean? = method.invoke(target) as? Boolean
}

/** Names of the outside service that ServiceClient binds to. */
object ServiceConstants {
    @JvmField val serviceDescriptor: String = hiddenName()
    @JvmField val queryDescriptor: String = hiddenName()
    @JvmField val authority: String = hiddenName()
    @JvmField val callMethod: String = hiddenName()
    @JvmField val action: String = hiddenName()
    @JvmField val actionKey: String = hiddenName()
    @JvmField val intentKey: String = hiddenName()
    @JvmField val packageName: String = hiddenName()
}

/** Finds ProxyBridge's listener interface by its hidden name. */
object ListenerClassProvider : () -> Class<*> {
    override fun invoke(): Class<*> = Class.forName(hiddenName())
}
