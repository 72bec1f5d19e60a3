package io.privonor.wave

import java.lang.reflect.Method
import java.lang.reflect.Type

/** A `R fromJson(JsonReader reader, JsonAdapter<..> delegates...)` method: it reads the value itself. */
internal class FromJsonWithDelegates(
        endIndex: Int, target: Any, method: Method, type: Type, annotations: Set<Annotation>
) : MethodInvoker(1, type, endIndex, annotations, target, method, true) {

    override fun readFrom(reader: JsonReader): Any? {
        return invoke(reader)
    }
}
