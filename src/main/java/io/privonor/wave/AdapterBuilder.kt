/*
 * Keeps an ordered list of AdapterFactory entries and turns objects with annotated methods into
 * factories before handing itself to BuiltAdapters. addAdapter walks the object's class chain and
 * sorts each @ToJson and @FromJson method into an invoker kind by its signature. It rejects
 * malformed signatures and clashing methods, then registers all the invokers it found as one
 * CompositeAdapter through add. Every factory is inserted at position, so add and addAdapter keep
 * their call order.
 */
package io.privonor.wave

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Configures and creates adapters.
 */
public class AdapterBuilder {
  /**
   * This list is public and mutable. Items appended to it directly end up after every factory
   * later inserted through add, because add uses position and not the end of the list. For
   * example, add(A), add(B), entries.add(C), add(D) gives [A, B, D, C].
   */
  public val entries = ArrayList<AdapterFactory>()
  public var position = 0
    private set

  /** Add a factory that handles a type. */
  public fun add(factory: AdapterFactory): AdapterBuilder = apply {
    entries.add(position++, factory)
  }

  /**
   * Adds a factory built from the methods of [adapter] and its superclasses that are annotated
   * with [ToJsonAnnotation] or [FromJsonAnnotation].
   */
  public fun addAdapter(adapter: Any): AdapterBuilder = apply {
    val toJsonAdapters = mutableListOf<MethodInvoker>()
    val fromJsonAdapters = mutableListOf<MethodInvoker>()

    // Starts at the concrete class and follows superclass until it is null, so inherited methods
    // are scanned too, subclass methods first. declaredMethods includes non-public methods, which
    // is why isAccessible is set before use.
    for (c in generateSequence<Class<*>>(adapter::class.java) { it.superclass }) {
      for (method in c.declaredMethods) {
        if (method.isAnnotationPresent(ToJsonAnnotation::class.java)) {
          method.isAccessible = true

          val returnType: Type = method.genericReturnType
          val parameterTypes: Array<Type> = method.genericParameterTypes
          val parameterAnnotations: Array<Array<Annotation>> = method.parameterAnnotations

          // The delegate form needs at least two parameters, JsonWriter exactly as the first type,
          // and a void return. A raw JsonAdapter fails because it is not a ParameterizedType. void
          // toJson(JsonWriter, Point) passes with length 2, because the range starting at 2 is
          // empty.
          val parameterTypesLength = parameterTypes.size
          // Every parameter after the writer and the value must be a JsonAdapter delegate.
          val delegateAnnotationsDestination = parameterTypesLength >= 2
              && parameterTypes[0] == JsonWriter::class.java
              && returnType == Void.TYPE &&
              (2 until parameterTypesLength).all { i ->
                val type = parameterTypes[i]
                type is ParameterizedType && type.rawType == JsonAdapter::class.java
              }

          val jsonAdapterMethodInvoker = when {

            delegateAnnotationsDestination -> {
              // For this form the qualifiers come from the value parameter at index 1, not from
              // the method.
              val annotations = JsonAnnotations.qualifiersOf(parameterAnnotations[1])
              ToJsonWithDelegates(
                  parameterTypesLength,
                  adapter,
                  method,
                  parameterTypes[1],
                  annotations
              )
            }

            // Anything outside the delegate form must take exactly one parameter and return a
            // value. For example, R toJson(JsonWriter, T) misses the delegate form because it
            // returns a value, and it throws here because it has two parameters.
            parameterTypes.size != 1 || returnType == Void.TYPE -> {
              throw IllegalArgumentException(
                  """
              Unexpected signature for $method.
              @ToJson method signatures may have one of the following structures:
                  <any access modifier> void toJson(JsonWriter writer, T value) throws <any>;
                  <any access modifier> void toJson(JsonWriter writer, T value, JsonAdapter<any> delegate, <any more delegates>) throws <any>;
                  <any access modifier> R toJson(T value) throws <any>;

            """.trimIndent()
              )
            }

            else -> {
              val type = returnType
              val annotations = JsonAnnotations.qualifiersOf(method.annotations)
              // A parameter counts as nullable if any of its annotations has the simple class name
              // Nullable, whatever package that annotation comes from.
              val nullability = parameterAnnotations[0].any {
                it.annotationClass.java.simpleName == "Nullable"
              }
              val parameterAnnotationsSet = JsonAnnotations.qualifiersOf(parameterAnnotations[0])
              val parameterTypeValue = parameterTypes[0]
              val parameterTypesLengthValue = parameterTypes.size
              ToJsonMethod(
                  parameterAnnotationsSet,
                  adapter,
                  method,
                  nullability,
                  parameterTypes,
                  type,
                  annotations,
                  parameterTypeValue,
                  parameterTypesLengthValue
              )
            }
          }
          // findConflict sees only the invokers accepted so far on this adapter object. A non-null
          // answer makes check throw IllegalStateException naming both methods.
          val conflict = findConflict(toJsonAdapters, jsonAdapterMethodInvoker.resultType,
              jsonAdapterMethodInvoker.annotations)
          check(conflict == null) {
            "Conflicting @ToJson methods:\n" +
                "    ${conflict?.method}\n" +
                "    ${jsonAdapterMethodInvoker.method}"
          }
          toJsonAdapters.add(jsonAdapterMethodInvoker)
        }
        // This is a separate if and not an else, so a method carrying both annotations is
        // registered on both sides.
        if (method.isAnnotationPresent(FromJsonAnnotation::class.java)) {
          method.isAccessible = true

          val returnType = method.genericReturnType
          // For both accepted @FromJson forms, the result qualifiers come from the method's own
          // annotations.
          val annotations = JsonAnnotations.qualifiersOf(method.annotations)
          val parameterTypes = method.genericParameterTypes
          val parameterAnnotations = method.parameterAnnotations
          // The delegate form needs JsonReader as the first type and a non-void return. With only
          // the reader, the range below is empty and all returns true, so R fromJson(JsonReader)
          // qualifies.
          val parameterTypesLength = parameterTypes.size

          // Every parameter after the reader must be a JsonAdapter delegate.
          val delegateAnnotationsDestination = parameterTypes.isNotEmpty()
              && parameterTypes[0] == JsonReader::class.java
              && returnType != Void.TYPE &&
              (1 until parameterTypesLength).all { i ->
                val type = parameterTypes[i]
                type is ParameterizedType && type.rawType == JsonAdapter::class.java
              }

          val jsonAdapterMethodInvoker = when {

            delegateAnnotationsDestination -> {
              FromJsonWithDelegates(
                  parameterTypesLength,
                  adapter,
                  method,
                  returnType,
                  annotations
              )
            }

            // Otherwise the method needs exactly one parameter and a return value, e.g. Point
            // fromJson(String). A method with no parameters also lands here and throws.
            parameterTypes.size != 1 || returnType == Void.TYPE -> {
              throw IllegalArgumentException(
                  """
              Unexpected signature for $method.
              @FromJson method signatures may have one of the following structures:
                  <any access modifier> R fromJson(JsonReader jsonReader) throws <any>;
                  <any access modifier> R fromJson(JsonReader jsonReader, JsonAdapter<any> delegate, <any more delegates>) throws <any>;
                  <any access modifier> R fromJson(T value) throws <any>;

            """.trimIndent()
              )
            }

            else -> {
              val parameterAnnotationsSet = JsonAnnotations.qualifiersOf(parameterAnnotations[0])
              val nullability = parameterAnnotations[0].any {
                it.annotationClass.java.simpleName == "Nullable"
              }
              val parameterTypesLengthValue = parameterTypes.size
              SingleArgMethodInvoker(
                  returnType,
                  annotations,
                  adapter,
                  method,
                  nullability,
                  parameterTypes,
                  parameterAnnotationsSet,
                  parameterTypesLengthValue
              )
            }
          }

          val conflict = findConflict(fromJsonAdapters, jsonAdapterMethodInvoker.resultType,
              jsonAdapterMethodInvoker.annotations)
          check(conflict == null) {
            "Conflicting @FromJson methods:\n" +
                "    ${conflict?.method}\n" +
                "    ${jsonAdapterMethodInvoker.method}"
          }
          fromJsonAdapters.add(jsonAdapterMethodInvoker)
        }
      }
    }

    // This runs after the whole class chain has been scanned. An object with no annotated methods
    // raises IllegalArgumentException, and nothing is added.
    require(toJsonAdapters.isNotEmpty() || fromJsonAdapters.isNotEmpty()) {
      "Expected at least one @ToJson or @FromJson method on ${adapter::class.java.name}"
    }

    // Both lists go in as a single factory, inserted at the current position like any other add
    // call.
    add(CompositeAdapter(toJsonAdapters, fromJsonAdapters))
  }

  public fun build(): BuiltAdapters = BuiltAdapters(this)
}
