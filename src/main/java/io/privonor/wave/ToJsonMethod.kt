package io.privonor.wave

import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * A `R toJson(T value)` method: the value goes through the method, and its result is written with
 * the adapter of [type] (the return type).
 */
internal class ToJsonMethod(
        val paramAnnotations: Set<Annotation>, target: Any, method: Method, nullable: Boolean,
        val types: Array<Type>, val type: Type, val returnAnnotations: Set<Annotation>,
        parameterType: Type, endIndex: Int
) : MethodInvoker(1, parameterType, endIndex, paramAnnotations, target, method, nullable) {

    lateinit var delegate: JsonAdapter<Any?>

    override fun bindArguments(adapters: BuiltAdapters, factory: AdapterFactory) {
        super.bindArguments(adapters, factory)
        delegate = if (Types.typesEqual(types[0], type) && paramAnnotations == returnAnnotations) {
            adapters.resolve(factory, type, returnAnnotations)
        } else {
            adapters.adapter(type, returnAnnotations, null)
        }
    }

    override fun writeTo(writer: JsonWriter, value: Any?) {
        delegate.writeJson(writer, invoke(value))
    }
}
