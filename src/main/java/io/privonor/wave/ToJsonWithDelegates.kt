package io.privonor.wave

import java.lang.reflect.Method
import java.lang.reflect.Type

/** A `void toJson(JsonWriter writer, T value, JsonAdapter<..> delegates...)` method: it writes the value itself. */
internal class ToJsonWithDelegates(
        endIndex: Int, target: Any, method: Method, type: Type, annotations: Set<Annotation>
) : MethodInvoker(2, type, endIndex, annotations, target, method, true) {

    override fun writeTo(writer: JsonWriter, value: Any?) {
        invokeBoth(writer, value)
    }
}
