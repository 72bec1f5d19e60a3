/*
 * A data-class key of two Class values; targetFieldType defaults to JSONObject.
 */
package io.privonor.wave

import org.json.JSONObject

data class CacheKey(
  val classToInspect: Class<*>,
  val targetFieldType: Class<*> = JSONObject::class.java
)
