/*
 * Reads any JSON value into a List, Map, String, Double, Boolean or null by peeking at the next
 * token and handing off to an adapter fetched once from moshi. Writing instead asks moshi, on each
 * call, for the adapter of the value's runtime class.
 */
package io.privonor.wave

internal class ObjectJsonAdapter(private val moshi: BuiltAdapters) : JsonAdapter<Any>() {
    
    private val listAdapter: JsonAdapter<Any> = moshi.adapter(List::class.java)
    private val mapAdapter: JsonAdapter<Any> = moshi.adapter(Map::class.java)
    private val stringAdapter: JsonAdapter<Any> = moshi.adapter(String::class.java)
    private val doubleAdapter: JsonAdapter<Any> = moshi.adapter(Double::class.javaPrimitiveType!!)
    private val booleanAdapter: JsonAdapter<Any> = moshi.adapter(Boolean::class.javaPrimitiveType!!)

        override fun readJson(reader: JsonReader): Any? {
            // Tokens that cannot start a value, such as an end of array or a name, fall to the
            // error that names the reader's path.
            when (reader.peek()) {
                JsonToken.BEGIN_ARRAY -> return listAdapter.readJson(reader)
                JsonToken.BEGIN_OBJECT -> return mapAdapter.readJson(reader)
                JsonToken.STRING -> return stringAdapter.readJson(reader)
                // Every number comes back as a Double, so 3 reads as 3.0.
                JsonToken.NUMBER -> return doubleAdapter.readJson(reader)
                JsonToken.BOOLEAN -> return booleanAdapter.readJson(reader)
                JsonToken.NULL -> {
                    reader.nextNull()
                    return null
                }
                else -> throw IllegalStateException(
                    "Expected a value but was ${reader.peek()} at path ${reader.path}")
            }
        }

        override fun writeJson(writer: JsonWriter, value: Any?) {
            var valueClass: Class<*> = value!!.javaClass
            // A plain Object is written as an empty JSON object
            if (valueClass == Any::class.java) {
                writer.beginObject()
                writer.endObject()
                return
            }
            // A HashMap or ArrayList is widened to Map or Collection, so the general container
            // adapter writes it instead of one looked up for the concrete class.
            if (Map::class.java.isAssignableFrom(valueClass)) {
                valueClass = Map::class.java
            } else if (Collection::class.java.isAssignableFrom(valueClass)) {
                valueClass = Collection::class.java
            }
            moshi.adapter<Any>(valueClass, JsonAnnotations.NO_ANNOTATIONS, null).writeJson(writer, value)
        }

        override fun toString(): String = "JsonAdapter(${"Object"})"
    
}
