/*
 * Wraps a reflected method on a target object. Callers supply the values for the leading
 * parameters, and bindArguments fills one adapter for each parameter from firstArgIndex on; invoke
 * and invokeBoth pass those adapters after the supplied values. Until bindArguments runs, nulls
 * are passed in those slots.
 */
package io.privonor.wave

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal abstract class MethodInvoker(
        firstArgIndex: Int, type: Type, endIndex: Int, annotations: Set<Annotation>, target: Any,
        method: Method, nullable: Boolean
) {

    val firstArgIndex: Int
    val annotations: Set<Annotation>
    val target: Any
    val method: Method
    @JvmField val nullable: Boolean
    val resultType: Type
    val argumentBindings: Array<JsonAdapter<Any?>?>

    init {
        this.firstArgIndex = firstArgIndex
        this.annotations = annotations
        this.target = target
        this.method = method
        this.nullable = nullable
        resultType = Types.rawTypeOf(type)
        // One slot for each parameter from firstArgIndex up to endIndex.
        argumentBindings = arrayOfNulls(endIndex - firstArgIndex)
    }

    open fun bindArguments(adapters: BuiltAdapters, factory: AdapterFactory) {
        if (argumentBindings.isEmpty()) {
            return
        }
        val genericParameterTypes = method.getGenericParameterTypes()
        val parameterAnnotations = method.getParameterAnnotations()
        var index: Int = firstArgIndex
        val length: Int = genericParameterTypes.size
        while (index < length) {
            // Every bound parameter must be a parameterized type, or this cast throws
            // ClassCastException; its first type argument is the type the adapter is looked up
            // for.
            val type = (genericParameterTypes[index] as ParameterizedType).actualTypeArguments[0]
            val set: Set<Annotation> =
                JsonAnnotations.qualifiersOf(parameterAnnotations[index])
            // When that type equals the raw result type and the qualifiers match, the lookup goes
            // through adapters.resolve with the factory instead of adapters.adapter.
            argumentBindings[index - firstArgIndex] = if (Types.typesEqual(
                    resultType,
                    type
                ) && annotations == set
            ) adapters.resolve(
                factory, type, set
            ) else adapters.adapter(type, set, null)
            ++index
        }
    }

    /**
     * IllegalAccessException becomes AssertionError, while an InvocationTargetException from the
     * method propagates to the caller.
     */
    operator fun invoke(arg: Any?): Any? {
        val args =
            arrayOfNulls<Any>(argumentBindings.size + 1)
        args[0] = arg
        System.arraycopy(argumentBindings, 0, args, 1, argumentBindings.size)
        try {
            return method.invoke(target, *args)
        } catch (e: IllegalAccessException) {
            throw AssertionError()
        }
    }

    fun invokeBoth(arg1: Any?, arg2: Any?) {
        val args =
            arrayOfNulls<Any>(argumentBindings.size + 2)
        args[0] = arg1
        args[1] = arg2
        System.arraycopy(argumentBindings, 0, args, 2, argumentBindings.size)
        try {
            method.invoke(target, *args)
        } catch (e: IllegalAccessException) {
            throw AssertionError()
        }
    }

    /**
     * writeTo and readFrom both throw unless a subclass overrides them.
     */
    @Throws(InvocationTargetException::class)
    open fun writeTo(writer: JsonWriter, value: Any?) {
        throw AssertionError()
    }

    @Throws(InvocationTargetException::class)
    open fun readFrom(reader: JsonReader): Any? {
        throw AssertionError()
    }
}
