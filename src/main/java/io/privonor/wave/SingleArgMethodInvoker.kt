/*
 * Binds a method whose first parameter comes from JSON. bindArguments picks delegate for types[0],
 * and readFrom decodes one value with it and passes that value as the first argument. Calling
 * readFrom before bindArguments throws, because delegate is lateinit.
 */
package io.privonor.wave

import java.lang.reflect.Method
import java.lang.reflect.Type

internal class SingleArgMethodInvoker(
        val type: Type, val annotations2: Set<Annotation>, target: Any,
        method: Method, nullable: Boolean, val types: Array<Type>, val paramAnnotations: Set<Annotation>,
        endIndex: Int
) : MethodInvoker(1, type, endIndex, annotations2, target, method, nullable) {

    lateinit var delegate: JsonAdapter<Any?>

    override fun bindArguments(adapters: BuiltAdapters, factory: AdapterFactory) {
        super.bindArguments(adapters, factory)
        delegate = if (Types.typesEqual(types.get(0), type) && paramAnnotations == annotations2) {
            adapters.resolve(factory, types.get(0), paramAnnotations)
        } else {
            adapters.adapter(types.get(0), paramAnnotations, null)
        }
    }

    override fun readFrom(reader: JsonReader): Any? {
        return invoke(delegate.readJson(reader))
    }

}
