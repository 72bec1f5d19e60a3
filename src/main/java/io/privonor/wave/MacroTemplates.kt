/*
 * Fills the error code, timestamp and cache-busting tokens into an Error URL.
 */
package io.privonor.wave

/** Fills the VAST macros an Error URL may carry. */
class MacroTemplates {
    /**
     * [TIMESTAMP] stays literal when formatTimestamp gives null, and cache busting is a random
     * eight-digit number.
     */
    fun resolve(url: String, type: ErrorType): String = url
        .replace("[ERRORCODE]", type.code.toString())
        .replace("[TIMESTAMP]", TimeUtils.formatTimestamp(System.currentTimeMillis())?.let(::encode) ?: "[TIMESTAMP]")
        .replace("[CACHEBUSTING]", (10000000..99999999).random().toString())

    private fun encode(value: String): String = java.net.URLEncoder.encode(value, "UTF-8")
}
