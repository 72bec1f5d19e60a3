package com.ogury.core.internal

import org.json.JSONArray
import org.json.JSONObject

/**
 * Deep merge of a JSON override onto a base, returning a new value and leaving both inputs unchanged.
 * Objects merge key by key and arrays index by index: where both sides hold an object (or both an
 * array) at the same place they merge, otherwise the override's value replaces the base's. A
 * [JSONObject.NULL] under an object key removes that key; array indices past the base's end are appended.
 */
object JsonMerger {

    fun merge(base: JSONObject, override: JSONObject): JSONObject {
        val out = JSONObject()
        base.keys().forEach { out.put(it, base.get(it)) }
        override.keys().forEach { key ->
            val value = override.get(key)
            if (value == JSONObject.NULL) out.remove(key) else out.put(key, mergeValue(out.opt(key), value))
        }
        return out
    }

    fun merge(base: JSONArray, override: JSONArray): JSONArray {
        val out = JSONArray()
        for (i in 0 until base.length()) out.put(base.get(i))
        for (i in 0 until override.length()) {
            out.put(i, mergeValue(if (i < base.length()) base.get(i) else null, override.get(i)))
        }
        return out
    }

    private fun mergeValue(base: Any?, override: Any): Any = when {
        base is JSONObject && override is JSONObject -> merge(base, override)
        base is JSONArray && override is JSONArray -> merge(base, override)
        else -> override
    }
}
