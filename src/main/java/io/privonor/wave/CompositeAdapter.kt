package io.privonor.wave

import java.lang.reflect.Type

/**
 * The factory of one adapter object's @ToJson/@FromJson methods: it serves the types those methods
 * name, and a direction without a method goes to the adapter of the factories after this one.
 */
internal class CompositeAdapter(
        private val toJsonAdapters: List<MethodInvoker>,
        private val fromJsonAdapters: List<MethodInvoker>
) : AdapterFactory {

    @Suppress("UNCHECKED_CAST")
    override fun create(type: Type, annotations: Set<*>, adapters: BuiltAdapters): JsonAdapter<*>? {
        val toJsonAdapter = findConflict(toJsonAdapters, type, annotations)
        val fromJsonAdapter = findConflict(fromJsonAdapters, type, annotations)
        if (toJsonAdapter == null && fromJsonAdapter == null) return null

        val fallbackAdapter: JsonAdapter<Any?>? = if (toJsonAdapter == null || fromJsonAdapter == null) {
            try {
                adapters.resolve(this, type, annotations as Set<Annotation>)
            } catch (e: IllegalArgumentException) {
                val missing = if (toJsonAdapter == null) "@ToJson" else "@FromJson"
                throw IllegalArgumentException(
                        "No $missing adapter for ${JsonAnnotations.typeToString(type)} annotated $annotations", e)
            }
        } else {
            null
        }
        toJsonAdapter?.bindArguments(adapters, this)
        fromJsonAdapter?.bindArguments(adapters, this)
        return NullableJsonAdapter(toJsonAdapter, fallbackAdapter, adapters, fromJsonAdapter, annotations, type)
    }
}

/** The invoker among [invokers] for [type] with exactly [annotations], or null. */
internal fun findConflict(invokers: List<MethodInvoker>, type: Type, annotations: Set<*>): MethodInvoker? =
        invokers.firstOrNull { Types.typesEqual(it.resultType, type) && it.annotations == annotations }
