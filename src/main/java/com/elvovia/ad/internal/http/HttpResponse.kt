/*
 * Holds an HTTP status with either decoded text or raw bytes as content, never both. The
 * constructor used decides which, and the status-only constructor leaves both null.
 */
package com.elvovia.ad.internal.http

import java.nio.charset.StandardCharsets

class HttpResponse {
    val statusCode: Int
    val rawContents: ByteArray?
    @JvmField
    val contentAsString: String?

    constructor(statusCode: Int, url: String, contentAsString: String) {
        this.statusCode = statusCode
        this.rawContents = null
        this.contentAsString = contentAsString
    }

    /**
     * Kotlin code reading the contentAsString property gets the stored field directly, without
     * this fallback to raw bytes.
     */
    fun getContentAsString(): String? {
        // Falls back to decoding the raw bytes as UTF-8 when no text content was stored
        return this.contentAsString ?: this.rawContents?.toString(StandardCharsets.UTF_8)
    }

    constructor(url: String, statusCode: Int) {
        this.statusCode = statusCode
        this.rawContents = null
        this.contentAsString = null
    }

    constructor(url: String, statusCode: Int, rawContents: ByteArray) {
        this.statusCode = statusCode
        this.rawContents = rawContents
        this.contentAsString = null
    }
}
